/*
 * Shows the stored shopping cart, lets the buyer change each row's quantity, product and pattern,
 * collects delivery details and submits the order. onCreate binds views and starts fetching the
 * seller's product list. setupViews and updatePrices run only when that callback delivers the
 * list, because both read seller. setupViews loads the first saved cart into the shared cart
 * field, which CartAdapter, the row listeners, RemoveConfirmListener and the result callbacks all
 * change in place. Each row edit saves the cart with CartManager.saveCart and then calls
 * updatePrices; submitOrder copies the form into cart.buyer, validates it and hands the cart to
 * CartManager.placeOrder.
 */
package com.bradeto.digipostal.paper_shop;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.utils.AppUtils;
import com.bradeto.digipostal.utils.StoragePaths;
import com.bradeto.digipostal.views.AspectImageView;
import com.bradeto.digipostal.views.LoadingDialog;
import com.bradeto.digipostal.views.RoundedButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

public class ShoppingCartActivity extends AppCompatActivity implements PatternDialog.PatternSelectListener {
    /**
     * Holds this activity so that inner classes and the separate listener classes can use it as
     * their Context.
     */
    AppCompatActivity activity;
    /**
     * Stays null until setupViews finds a stored cart; it has package visibility so
     * RemoveConfirmListener can edit its items.
     */
    CartManager.Cart cart;

    /**
     * The list and its adapter are created only when a stored cart exists, so both remain null
     * otherwise.
     */
    private RecyclerView recyclerView;
    private CartAdapter adapter;

    private TextView postPriceView;
    private TextView priceView;
    private TextView finalPriceView;
    private TextView postMessageView;
    private TextView sellerEmailView;
    private TextView sellerTelView;
    private TextView logoMessageView;
    /**
     * Set only by the product fetch callback; every seller read below assumes it has already
     * loaded.
     */
    private ProductService.ProductList seller;

    private EditText nameEdit;
    private EditText mobileEdit;
    private EditText emailEdit;
    private EditText addressEdit;
    private EditText provinceEdit;
    private EditText cityEdit;
    private EditText postalCodeEdit;

    private ImageView samandehiImage;
    private ImageView enamadImage;
    private AspectImageView emptyCartImage;
    private TextView emptyCartText;

    private RoundedButton contactButton;
    private RoundedButton faqButton;
    private RoundedButton paymentButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_shopping_cart);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        activity = this;
        postPriceView = findViewById(R.id.txtPostPrice);
        priceView = findViewById(R.id.txtPrice);
        finalPriceView = findViewById(R.id.txtFinalPrice);
        postMessageView = findViewById(R.id.txtPostMessage);
        sellerEmailView = findViewById(R.id.txtSellerEmail);
        sellerTelView = findViewById(R.id.txtSellerTel);
        logoMessageView = findViewById(R.id.txtLogoMessage);
        nameEdit = findViewById(R.id.txtName);
        mobileEdit = findViewById(R.id.txtMobile);
        emailEdit = findViewById(R.id.txtEmail);
        addressEdit = findViewById(R.id.txtAddress);
        provinceEdit = findViewById(R.id.txtProvince);
        cityEdit = findViewById(R.id.txtCity);
        postalCodeEdit = findViewById(R.id.txtPostalCode);
        samandehiImage = findViewById(R.id.imgSamandehi);
        enamadImage = findViewById(R.id.imgEnamad);
        emptyCartImage = findViewById(R.id.imgEmptyCart);
        emptyCartText = findViewById(R.id.txtEmptyCart);
        contactButton = findViewById(R.id.btnContact);
        faqButton = findViewById(R.id.btnFAQ);
        paymentButton = findViewById(R.id.btnPayment);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The rest of setup waits for the seller data, so the views that need seller fields and
        // the totals are filled in from this callback rather than here.
        ProductService.fetchProducts(activity, new ProductService.ProductListCallback() {
            @Override
            public void onLoaded(ProductService.ProductList productList) {
                seller = productList;
                // setupViews must run first because it assigns cart, which updatePrices sums.
                setupViews();
                updatePrices();
            }
        });
    }

    /**
     * Totals the cart as the sum of price times quantity per item, then adds the seller's postage;
     * for example two items at 50000 and one at 30000 give 130000, plus postage 20000 gives 130000
     * plus 20000, shown as 150000. Needs seller set, so it may run only after the
     * product fetch has loaded.
     */
    final void updatePrices() {
        int price = 0;
        // With no stored cart the subtotal stays 0.
        if (cart != null)
        for (CartManager.CartItem item : cart.items)
            price += item.price * item.quantity;
        // Postage is always shown on its own line, even when the final total leaves it out; with
        // an empty cart the lines read postage 20000, subtotal 0 and total 0.
        postPriceView.setText(AppUtils.formatPrice(seller.postPrice));
        priceView.setText(AppUtils.formatPrice(price));
        // Shipping is only charged for a non-empty cart
        if (price != 0)
            price += seller.postPrice;
        finalPriceView.setText(AppUtils.formatPrice(price));
    }

    /**
     * Runs from the product-list callback, so seller is never null here. Only the first saved cart
     * is shown; the buyer fields below are filled only when a cart is stored.
     */
    private void setupViews() {
        // Only index 0 of the loaded list is used; any other saved carts are ignored on this
        // screen.
        ArrayList<CartManager.Cart> carts = CartManager.loadCarts(activity, false);
        if (carts.size() != 0) {
            cart = carts.get(0);

            recyclerView = findViewById(R.id.recyclerView);
            adapter = new CartAdapter();
            // A grid with one column lays the rows out as a plain vertical list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Turning nested scrolling off keeps the list out of nested scroll handling with its
            // parent.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);

            // The empty-cart picture and text appear only for a stored cart with zero items; when
            // nothing is stored, their visibility stays as the layout sets it.
            emptyCartImage.setVisibility(cart.items.size() == 0 ? View.VISIBLE : View.GONE);
            emptyCartText.setVisibility(cart.items.size() == 0 ? View.VISIBLE : View.GONE);
        }

        findViewById(R.id.btnSeller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(activity, seller.sellerPageUrl, -1);
            }
        });

        // Seller texts go through AppUtils.localize, except the email, which is shown as received.
        postMessageView.setText(AppUtils.localize(seller.postMessage));
        sellerEmailView.setText(seller.sellerEmail);
        sellerTelView.setText(AppUtils.localize(seller.sellerTel));
        logoMessageView.setText(AppUtils.localize(seller.logoMessage));
        // Form fields are prefilled from the saved buyer only when a cart exists; otherwise they
        // keep their layout text.
        if (cart != null) {
            nameEdit.setText(cart.buyer.name);
            mobileEdit.setText(cart.buyer.mobile);
            emailEdit.setText(cart.buyer.email);
            addressEdit.setText(cart.buyer.address);
            provinceEdit.setText(cart.buyer.province);
            cityEdit.setText(cart.buyer.city);
            postalCodeEdit.setText(cart.buyer.postalCode);
        }

        attachFocusListener(nameEdit);
        attachFocusListener(mobileEdit);
        attachFocusListener(emailEdit);
        attachFocusListener(addressEdit);
        attachFocusListener(provinceEdit);
        attachFocusListener(cityEdit);
        attachFocusListener(postalCodeEdit);

        sellerEmailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto Uri limits the chooser to mail apps; the subject is
                // the app name and the body is a preset string.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", seller.sellerEmail, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.abc_print_card));
                startActivity(Intent.createChooser(intent, getString(R.string.abc_email)));
            }
        });
        sellerTelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", seller.sellerTel, null));
                startActivity(intent);
            }
        });

        enamadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(activity, seller.trustSealUrl, -1);
            }
        });

        // Both seal images open the same trustSealUrl.
        samandehiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(activity, seller.trustSealUrl, -1);
            }
        });

        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(activity, seller.contactUrl, -1);
            }
        });

        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(activity, seller.faqUrl, -1);
            }
        });

        paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    /**
     * Copies every form field, email included, into cart.buyer and saves the cart. cart must be
     * non-null, which submitOrder checks before calling this.
     */
    private void saveCartInfo() {
        cart.buyer.name = nameEdit.getText().toString();
        cart.buyer.mobile = mobileEdit.getText().toString();
        cart.buyer.email = emailEdit.getText().toString();
        cart.buyer.address = addressEdit.getText().toString();
        cart.buyer.province = provinceEdit.getText().toString();
        cart.buyer.city = cityEdit.getText().toString();
        cart.buyer.postalCode = postalCodeEdit.getText().toString();
        CartManager.saveCart(activity, cart);
    }

    private void attachFocusListener(TextView textView) {
        textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    private void submitOrder() {
        // A missing or empty cart stops here with a toast, before saveCartInfo could touch a null
        // cart.
        if (cart == null || cart.items.size() == 0) {
            Toast.makeText(activity, R.string.abc_empty_cart, Toast.LENGTH_SHORT).show();
            return;
        }
        // The form is saved before validation, so typed data is kept even when a check below
        // rejects the order.
        saveCartInfo();
        // Name, mobile, address, province, city and postal code are required; email is not
        // checked. Trimming makes a field holding only spaces count as empty.
        if (cart.buyer.name.trim().equals("") ||
                cart.buyer.mobile.trim().equals("") ||
                cart.buyer.address.trim().equals("") ||
                cart.buyer.province.trim().equals("") ||
                cart.buyer.city.trim().equals("") ||
                cart.buyer.postalCode.trim().equals("")) {
            Toast.makeText(activity, R.string.abc_complete_user_info, Toast.LENGTH_SHORT).show();
            return;
        }

        // The whole value must match: an optional +98 or 0, then 9, then exactly nine digits.
        // 09121234567 and +989121234567 pass; 0912123456 has only eight digits after the 9 and
        // fails. The value is not trimmed here, so surrounding spaces also make it fail.
        if (!cart.buyer.mobile.matches("(\\+98|0)?9\\d{9}")) {
            Toast.makeText(activity, R.string.abc_phone_number_not_valid, Toast.LENGTH_SHORT).show();
            return;
        }

        LoadingDialog loadingDialog = LoadingDialog.newInstance("در حال بارگذاری تصویر", false);
        loadingDialog.u(getSupportFragmentManager(), "");
        // The result is a success flag plus a message, which is a URL on success and error text on
        // failure.
        CartManager.placeOrder(activity, cart, new CartManager.OrderCallback() {
            @Override
            public void onResult(boolean success, String message) {
                // UI work is posted to the main thread, so handling is correct whichever thread
                // delivers the result.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.o();
                        if (success) {
                            // On success the activity finishes and the returned URL is opened; on
                            // failure the screen stays open and shows the message as a long toast.
                            activity.finish();
                            AppUtils.openUrl(activity, message, -1);
                        } else {
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives the row tag that the change-pattern button gives PatternDialog along with the
     * current pattern id; the first item with an equal tag takes the new pattern. If no tag
     * matches, nothing changes, but the cart is still saved and the list redrawn.
     */
    @Override
    public void onPatternSelected(int patternId, String tag) {
        for (CartManager.CartItem item : cart.items) {
            if (item.tag.equals(tag)) {
                item.patternId = patternId;
                break;
            }
        }
        CartManager.saveCart(activity, cart);
        // The whole list is refreshed because the position of the changed row is not tracked.
        adapter.notifyDataSetChanged();
        updatePrices();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only SelectProductActivity results are handled; the ProductInfoActivity request started
        // from a row gets no handling here.
        if (requestCode == SelectProductActivity.requestCode && resultCode == RESULT_OK && intent != null) {
            String tag = intent.getStringExtra(SelectProductActivity.tagExtraKey);
            // A missing id extra falls back to 0, which is then stored as the item's productId.
            int productId = intent.getIntExtra(SelectProductActivity.idExtraKey, 0);
            for (CartManager.CartItem item : cart.items) {
                if (item.tag.equals(tag)) {
                    item.productId = productId;
                    break;
                }
            }
            CartManager.saveCart(activity, cart);
            adapter.notifyDataSetChanged();
            updatePrices();
        }
    }

    /**
     * Inner class that reads the outer cart on every call, so items removed through cart show up
     * at the next count or bind.
     */
    public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return cart.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int v) {
            // Inflated with attachToRoot false because RecyclerView attaches rows itself; viewType
            // is ignored since every row uses one layout.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_shopping_cart, viewGroup, false);
            return new CartViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int pos) {
            // The listeners below capture this item object rather than pos, so they edit the right
            // item even after rows shift.
            final CartManager.CartItem item = cart.items.get(pos);
            final CartViewHolder holder = (CartViewHolder) viewHolder;
            holder.titleView.setText(item.title);

            // Images are loaded by id under the storage image root: productId 12 loads
            // product/12.jpg, and patternId 3 loads pattern/3.jpg.
            RequestCreator creator = Picasso.get().load(StoragePaths.getImageRoot(activity) + "product/" + item.productId + ".jpg");
            creator.g();
            creator.into(holder.productImage);

            creator = Picasso.get().load(StoragePaths.getImageRoot(activity) + "pattern/" + item.patternId + ".jpg");
            creator.g();
            creator.into(holder.productPatternImage);

            // Two equal colours make the gradient a flat fill; only the 16dp corner radius,
            // converted to pixels, shapes the border.
            GradientDrawable border = new GradientDrawable(GradientDrawable.Orientation.BR_TL, new int[]{Color.parseColor("#F0F2F7"), Color.parseColor("#F0F2F7")});
            border.setCornerRadius(AppUtils.dpToPx(16, activity));
            holder.productPatternBorder.setBackground(border);

            // Custom items store a relative path. A bare name such as a.jpg loads
            // files/card/thumb/a.jpg under the files root, while a name with a slash such as
            // 2/a.jpg loads cards/2/a.jpg under the data root.
            if (item.isCustom) {
                String cartPath = StoragePaths.getFilesRoot(activity) + "files/card/thumb/" + item.imagePath;
                if (item.imagePath.contains("/"))
                    cartPath = StoragePaths.getDataRoot(activity) + "cards/" + item.imagePath;
                creator = Picasso.get().load(cartPath);
                creator.g();
                creator.into(holder.cardImage);
            } else {
                // Other items store a full file path, which is decoded directly on the calling
                // thread only if the file exists; otherwise the image view is left as it was.
                String cardPath = item.imagePath;
                File file = new File(cardPath);
                if (file.exists())
                    holder.cardImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }

            holder.itemPriceView.setText(AppUtils.formatPrice(item.price));
            holder.quantityView.setText(AppUtils.formatNumber(item.quantity));

            holder.layoutProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ProductInfoActivity.class);
                    intent.putExtra(ProductInfoActivity.idExtraKey, item.productId);
                    startActivityForResult(intent, ProductInfoActivity.requestCode);
                }
            });

            holder.changeProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SelectProductActivity.class);
                    intent.putExtra(SelectProductActivity.idExtraKey, item.productId);
                    intent.putExtra(SelectProductActivity.tagExtraKey, item.tag);
                    startActivityForResult(intent, SelectProductActivity.requestCode);
                }
            });

            holder.changePatternButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PatternDialog.newInstance(item.patternId).u(getSupportFragmentManager(), item.tag);
                }
            });

            holder.marketInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openUrl(activity, seller.sellerPageUrl, -1);
                }
            });

            // Minus shows only above quantity 1, and remove shows at 1 or less. At 2, one minus
            // gives 1, which hides minus and shows remove.
            holder.minusButton.setVisibility(item.quantity > 1 ? View.VISIBLE : View.GONE);
            holder.removeButton.setVisibility(item.quantity > 1 ? View.GONE : View.VISIBLE);

            holder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plus edits the item and this row's views in place without notifying the
                    // adapter, then saves the cart and reprices.
                    item.quantity++;
                    holder.quantityView.setText(AppUtils.formatNumber(item.quantity));
                    holder.minusButton.setVisibility(item.quantity > 1 ? View.VISIBLE : View.GONE);
                    holder.removeButton.setVisibility(item.quantity > 1 ? View.GONE : View.VISIBLE);

                    CartManager.saveCart(activity, cart);
                    updatePrices();
                }
            });

            holder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus can only be clicked while quantity is above 1, so the lowest value it
                    // reaches is 1.
                    item.quantity--;
                    holder.quantityView.setText(AppUtils.formatNumber(item.quantity));
                    holder.minusButton.setVisibility(item.quantity > 1 ? View.VISIBLE : View.GONE);
                    holder.removeButton.setVisibility(item.quantity > 1 ? View.GONE : View.VISIBLE);

                    CartManager.saveCart(activity, cart);
                    updatePrices();
                }
            });

            // Removal goes through a confirm dialog; the listener keeps this adapter, the
            // activity, the holder and the item for RemoveConfirmListener to use.
            holder.removeButton.setOnClickListener(new RemoveItemClickListener(this, ShoppingCartActivity.this, viewHolder, item));
        }

        /**
         * Looks up each row's views once per inflated row, so binding does not repeat
         * findViewById.
         */
        class CartViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout layoutProduct;
            ImageView productImage;
            ImageView cardImage;
            ImageView productPatternBorder;
            ImageView productPatternImage;
            TextView titleView;
            LinearLayout changeProductButton;
            LinearLayout changePatternButton;
            LinearLayout marketInfoButton;
            ImageView plusButton;
            ImageView minusButton;
            ImageView removeButton;
            TextView quantityView;
            TextView itemPriceView;

            CartViewHolder(View itemView) {
                super(itemView);
                layoutProduct = itemView.findViewById(R.id.layoutProduct);
                productImage = itemView.findViewById(R.id.imgProduct);
                cardImage = itemView.findViewById(R.id.imgCard);
                productPatternBorder = itemView.findViewById(R.id.imgProductPatternBorder);
                productPatternImage = itemView.findViewById(R.id.imgProductPattern);
                titleView = itemView.findViewById(R.id.txtTitle);
                changeProductButton = itemView.findViewById(R.id.btnChangeProduct);
                changePatternButton = itemView.findViewById(R.id.btnChangeProductPattern);
                marketInfoButton = itemView.findViewById(R.id.btnMarketInfo);
                plusButton = itemView.findViewById(R.id.btnPlus);
                minusButton = itemView.findViewById(R.id.btnMinus);
                removeButton = itemView.findViewById(R.id.btnRemove);
                quantityView = itemView.findViewById(R.id.txtNumber);
                // The lookup is scoped to itemView, so R.id.txtPrice here is the row's price and
                // not the activity's subtotal view that shares the id.
                itemPriceView = itemView.findViewById(R.id.txtPrice);
            }
        }
    }
}
