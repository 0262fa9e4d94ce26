/*
 * Lets the user pick a paper product and a pattern for a card passed in the launching Intent,
 * preview them as an envelope mock-up, and add the choice to the shopping cart. The card thumbnail
 * loads at once, and the envelope area is sized after the first layout pass. The product list,
 * pattern list, price and order buttons are wired only when ProductService returns the product
 * list. Two fields, selectedProductId and selectedPatternId, hold the current choice. List taps,
 * the pattern dialog and results from ProductInfoActivity or SelectProductActivity update them,
 * and the add-to-order button reads them when it builds the cart item.
 */
package com.bradeto.digipostal.paper_shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.model.Card;
import com.bradeto.digipostal.model.CardItem;
import com.bradeto.digipostal.utils.AppUtils;
import com.bradeto.digipostal.utils.StoragePaths;
import com.bradeto.digipostal.views.AspectImageView;
import com.bradeto.digipostal.views.AspectStaticImageView;
import com.bradeto.digipostal.views.RoundedButton;
import com.bradeto.digipostal.views.RoundedImageView;
import com.bradeto.digipostal.views.snap.GravitySnapHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PatternDialog.OnPatternSelectedListener so that a pick made in the dialog opened by
 * the more-patterns button comes back through onPatternSelected.
 */
public class OrderProductActivity extends AppCompatActivity  implements PatternDialog.OnPatternSelectedListener {

    /**
     * Extra key under which the Parcelable Card is expected. The screen needs it, because the
     * thumbnail URL and every cart item are built from the card.
     */
    public static String cardExtraKey = "card";

    private AppCompatActivity activity;
    private Card card;

    private RelativeLayout envelopeCover;
    private RelativeLayout envelope;

    private LinearLayout cardCover;
    private AspectImageView envelopeImage;
    private RoundedImageView patternImage;
    private ImageView patternBorder;

    private AspectStaticImageView cardImage;
    private LinearLayout presentButton;
    private RoundedButton addOrderButton;

    private TextView priceText;

    /**
     * Stays 0 until the product list loads. It is then set to the first shown product and later
     * replaced by ids returned in onActivityResult.
     */
    private int selectedProductId = 0;
    /**
     * Set to the first pattern when the list loads, then changed by pattern row taps and by
     * onPatternSelected; loadPatternBackground reads it.
     */
    private int selectedPatternId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_product);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Kept as a field so the anonymous listeners and adapters can use this activity as their
        // Context.
        activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            card = extras.getParcelable(cardExtraKey);
        }

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.btnOrderCart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart screen opens only when CartManager reports stored items; otherwise a
                // short toast is shown and nothing is launched.
                if (CartManager.hasItems(activity)) {
                    Intent intent = new Intent(activity, ShoppingCartActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(activity, R.string.abc_empty_cart, Toast.LENGTH_SHORT).show();
                }
            }
        });

        cardImage = findViewById(R.id.imgCard);
        envelopeImage = findViewById(R.id.imgEnvelope);
        patternImage = findViewById(R.id.imgProductPattern);
        patternBorder = findViewById(R.id.imgProductPatternBorder);
        presentButton = findViewById(R.id.btnPresent);
        envelopeCover = findViewById(R.id.layoutEnvelopeCover);
        envelope = findViewById(R.id.layoutEnvelope);
        cardCover = findViewById(R.id.imgCardCover);
        priceText = findViewById(R.id.txtPrice);
        addOrderButton = findViewById(R.id.btnAddOrder);


        // User-made cards load from the user storage path under cards/, and all other card types
        // load from the shared thumbnail folder under files/card/thumb/.
        RequestCreator requestCreator = Picasso.get().load((card.type.equals("user") ? StoragePaths.getUserUrl(activity) + "cards/" : StoragePaths.getBaseUrl(activity) + "files/card/thumb/") + card.image);
        requestCreator.g();
        requestCreator.into(cardImage);

        // Every view that depends on product data is filled inside this callback, and its work is
        // posted with runOnUiThread because it touches views.
        ProductService.getProducts(activity, new ProductService.ProductListCallback(){
            @Override
            public void onProductListLoaded(final ProductService.ProductList productList) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Keep the first ten real products, skipping title rows
                        List<Product> products = new ArrayList<>();
                        for (Product product: productList.products){
                            if(product.id == 0)continue;
                            // The check runs before adding, so at most ten products are kept and
                            // the loop stops at the eleventh real product. For example, 15 real
                            // products give a list of the first 10.
                            if(products.size() >= 10)break;
                            products.add(product);
                        }

                        // With no product or no pattern there is nothing to preselect or price, so
                        // the screen closes itself.
                        if(products.size() == 0 || productList.patterns.size() == 0){
                            activity.finish();
                            return;
                        }

                        // The first product and first pattern are the defaults, and the shown
                        // price belongs to that first product.
                        selectedProductId = products.get(0).id;
                        selectedPatternId = productList.patterns.get(0).id;
                        priceText.setText(AppUtils.formatPrice(products.get(0).price));

                        // Product images follow the shop URL plus product/<id>.jpg, the same
                        // scheme used by the list rows and by onActivityResult.
                        RequestCreator requestCreator = Picasso.get().load(StoragePaths.getShopUrl(activity) + "product/" + selectedProductId + ".jpg");
                        requestCreator.g();
                        requestCreator.into(envelopeImage);

                        loadPatternBackground();

                        // setup product list
                        setupProductList(products);
                        setupPatternList(productList.patterns);

                        presentButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.openLink(activity, productList.presentLink, -1);
                            }
                        });

                        addOrderButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Searches the full productList.products rather than the capped
                                // list of ten, because an id returned from SelectProductActivity
                                // may lie beyond the first ten. If no product matches, nothing is
                                // added.
                                Product product = null;
                                for (Product pr : productList.products){
                                    if(pr.id == selectedProductId){
                                        product = pr;
                                        break;
                                    }
                                }
                                if(product == null)return;

                                CartManager.CartItem cartItem = new CartManager.CartItem();
                                // Each cart line gets its own id from AppUtils.randomString(10),
                                // so adding the same product twice makes two separate lines.
                                cartItem.id =  AppUtils.randomString(10);
                                cartItem.productId = selectedProductId;
                                cartItem.patternId = selectedPatternId;
                                cartItem.quantity = 1;
                                cartItem.price = product.price;
                                cartItem.title = product.title;
                                cartItem.cardId = card.id;
                                cartItem.defaultImage = true;

                                // For user cards the image comes from the item whose index is 0. A
                                // non-empty customImage is used and clears defaultImage; otherwise
                                // that item's stock image is used. If no item has index 0, the
                                // image is left unset. Other card types use card.image.
                                if(card.type.equals("user")){
                                    for(CardItem cardItem: card.items){
                                        if(cardItem.index == 0){
                                            if(cardItem.customImage != null && !cardItem.customImage.equals("")){
                                                cartItem.image = cardItem.customImage;
                                                cartItem.defaultImage = false;
                                            }else {
                                                cartItem.image = cardItem.image;
                                            }
                                            break;
                                        }
                                    }
                                }else {
                                    cartItem.image = card.image;
                                }

                                // After the item is stored, the user is taken straight to the
                                // cart.
                                CartManager.addItem(activity, cartItem);

                                Intent intent = new Intent(activity, ShoppingCartActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        });

        // Runs outside the product callback, so the envelope is sized without waiting for the
        // network.
        setupEnvelopeLayout();
    }

    /**
     * The sizing is posted to envelopeCover so that it runs after layout, when getWidth returns
     * the real measured width instead of 0.
     */
    private void setupEnvelopeLayout(){

        // Setup Envelope Layout
        envelopeCover.post(new Runnable() {
            @Override
            public void run() {
                int height = (int) AppUtils.dpToPx(200, activity);
                // The envelope height is 200dp capped at the cover's width. If 200dp were 600px
                // and the cover 1080px wide, height stays 600; on a 500px-wide cover it drops to
                // 500.
                if(height >= envelopeCover.getWidth())height = envelopeCover.getWidth();
                // Integer division truncates before scaling: a height of 600 gives 600/10*9 = 540,
                // and a height of 605 gives 60*9 = 540 as well.
                int width = height / 10 * 9;

                // Envelope
                RelativeLayout.LayoutParams paramsEnvelope = new RelativeLayout.LayoutParams(width, height);
                paramsEnvelope.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                envelope.setLayoutParams(paramsEnvelope);

                // Card Cover
                int w = width / 10 * 6;
                RelativeLayout.LayoutParams paramsCardCover = new RelativeLayout.LayoutParams(w,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Passing -1 as the rule's subject is the same as RelativeLayout.TRUE.
                paramsCardCover.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
                paramsCardCover.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                cardCover.setLayoutParams(paramsCardCover);

                // Envelope Image
                w = width / 4 * 3;
                RelativeLayout.LayoutParams paramsEnvelopeImage = new RelativeLayout.LayoutParams(w,  RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsEnvelopeImage.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
                paramsEnvelopeImage.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                envelopeImage.setLayoutParams(paramsEnvelopeImage);

                // Any postponed enter transition is resumed only after the card cover has been
                // laid out with its new size, so the transition starts from the final layout.
                cardCover.post(new Runnable() {
                    @Override
                    public void run() {
                        supportStartPostponedEnterTransition();
                    }
                });
            }
        });
    }

    /**
     * Reads selectedPatternId, so callers must update the field before calling. The border
     * drawable is rebuilt on every call.
     */
    private void loadPatternBackground(){
        // Load Selected Pattern into Pattern Image
        RequestCreator requestCreator = Picasso.get().load(StoragePaths.getShopUrl(activity) + "pattern/" + selectedPatternId + ".jpg");
        requestCreator.g();
        requestCreator.into(patternImage);

        // Set Pattern Border
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.BR_TL,
                new int[]{Color.parseColor("#F0F2F7"), Color.parseColor("#F0F2F7")});
        shape.setCornerRadius(AppUtils.dpToPx(22, activity));
        patternBorder.setBackground(shape);
    }

    private void setupProductList(List<Product> list){

        RecyclerView rvProducts = findViewById(R.id.recyclerViewProduct);
        // A horizontal list with a start-gravity snap helper, so scrolling settles with a row
        // aligned to the start edge.
        rvProducts.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        ProductAdapter adapter = new ProductAdapter(list);
        rvProducts.setAdapter(adapter);
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(rvProducts);


        // Sends the current product id to SelectProductActivity; its result arrives in
        // onActivityResult under SelectProductActivity.requestCode.
        findViewById(R.id.btnMoreProduct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SelectProductActivity.class);
                intent.putExtra(SelectProductActivity.idExtraKey, selectedProductId);
                startActivityForResult(intent, SelectProductActivity.requestCode);
            }
        });
    }

    private void setupPatternList(List<Pattern> list){

        RecyclerView rvPattern = findViewById(R.id.recyclerViewProductPattern);
        rvPattern.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        PatternAdapter adapter2 = new PatternAdapter(list);
        rvPattern.setAdapter(adapter2);
        GravitySnapHelper snapHelper2 = new GravitySnapHelper(Gravity.START);
        snapHelper2.attachToRecyclerView(rvPattern);


        findViewById(R.id.btnMorePattern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is opened with the current pattern id, and the user's pick comes back
                // through onPatternSelected.
                PatternDialog.newInstance(selectedPatternId).u(getSupportFragmentManager(), "");
            }
        });
    }

    @Override
    public void onPatternSelected(int id, String tag) {
        selectedPatternId = id;
        loadPatternBackground();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both request codes are handled the same way. Both activities put the id under the key
        // "id", so reading it with ProductInfoActivity.idExtraKey also works for
        // SelectProductActivity's result. Cancelled results and results without data change
        // nothing.
        if((requestCode == ProductInfoActivity.requestCode && resultCode == Activity.RESULT_OK && data != null) ||
                (requestCode == SelectProductActivity.requestCode && resultCode == Activity.RESULT_OK && data != null)) {
            // Falls back to product 1001 when the result has no id extra.
            selectedProductId = data.getIntExtra(ProductInfoActivity.idExtraKey, 1001);
            RequestCreator requestCreator = Picasso.get().load(StoragePaths.getShopUrl(activity) + "product/" + selectedProductId + ".jpg");
            requestCreator.g();
            requestCreator.into(envelopeImage);

            // Only the price is fetched again for the new product; the selected pattern is kept.
            ProductService.getProduct(activity, selectedProductId, new ProductService.ProductCallback() {
                @Override
                public void onProductLoaded(final Product product) {
                    priceText.setText(AppUtils.formatPrice(product.price));
                }
            });
        }
    }

    /**
     * Binds the capped product list as image tiles. A tap opens the product details and does not
     * change the selection by itself.
     */
    public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<Product> products;

        ProductAdapter(List<Product> products) {
            this.products = products;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_paper_product, parent, false);
            return new ProductViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final Product product = products.get(position);
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            productViewHolder.bindProduct(position, product);
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return products != null ? products.size() : 0;
        }

        class ProductViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;

            ProductViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.imgIcon);
            }

            void bindProduct(final int position, final Product product){

                RequestCreator requestCreator = Picasso.get().load(StoragePaths.getShopUrl(activity) + "product/" + product.id + ".jpg");
                requestCreator.g();
                requestCreator.h(R.drawable.placeholder_loading);
                requestCreator.into(icon);

                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(activity, ProductInfoActivity.class);
                        i.putExtra(ProductInfoActivity.idExtraKey, product.id);
                        // The selection changes only when ProductInfoActivity returns RESULT_OK,
                        // which onActivityResult handles.
                        startActivityForResult(i, ProductInfoActivity.requestCode);
                    }
                });
            }
        }
    }

    /**
     * Binds patterns as rounded tiles. Unlike products, a tap here changes the selection at once,
     * without a confirmation screen.
     */
    public class PatternAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<Pattern> patterns;

        PatternAdapter(List<Pattern> patterns) {
            this.patterns = patterns;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_paper_product_pattern, parent, false);
            return new PatternViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final Pattern pattern = patterns.get(position);
            PatternViewHolder patternViewHolder = (PatternViewHolder) holder;
            patternViewHolder.bindPattern(position, pattern);
        }

        @Override
        public int getItemCount() {
            return patterns != null ? patterns.size() : 0;
        }

        class PatternViewHolder extends RecyclerView.ViewHolder {
            RoundedImageView icon;

            PatternViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.imgIcon);
            }

            void bindPattern(final int position, final Pattern pattern){

                RequestCreator requestCreator = Picasso.get().load(StoragePaths.getShopUrl(activity) + "pattern/" + pattern.id + ".jpg");
                requestCreator.g();
                requestCreator.into(icon);

                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the field before reloading, because loadPatternBackground reads
                        // selectedPatternId.
                        selectedPatternId = pattern.id;
                        loadPatternBackground();
                    }
                });
            }
        }
    }
}
