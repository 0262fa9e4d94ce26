/*
 * Presents the whole product catalogue as a three-column grid, where rows with id 0 act as
 * full-width section titles. Tapping a product opens ProductInfoActivity. When that screen returns
 * RESULT_OK, this activity passes the chosen id, together with the tag it was launched with, back
 * as its own result and finishes. Backing out of the details screen leaves the grid open.
 */
package com.bradeto.digipostal.paper_shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.utils.StoragePaths;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class SelectProductActivity extends AppCompatActivity {


    /**
     * Request code callers use to recognise this activity's result.
     */
    public static int requestCode = 9741;
    public static String idExtraKey = "id";
    /**
     * Key for an optional string that is echoed unchanged in the result next to the chosen id.
     */
    public static String tagExtraKey = "tag";

    private AppCompatActivity activity;
    /**
     * 1001 applies only when no extras arrive. With extras but no id key, Bundle.getInt yields 0.
     */
    private int productId = 1001;
    private String tag = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_product);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            productId = extras.getInt(idExtraKey);
            tag = extras.getString(tagExtraKey, "");
        }

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Receives the complete list, title rows included, unlike the capped list on the order
        // screen.
        ProductService.getProducts(activity, new ProductService.ProductListCallback(){
            @Override
            public void onProductListLoaded(final ProductService.ProductList productList) {
                showProducts(productList.products);
            }
        });
    }

    private void showProducts(final List<Product> products){
        RecyclerView rvs = findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        // Title rows (id 0) span all 3 columns, so each one starts a new line; product tiles take
        // one column each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(products.get(position).id == 0){
                    return 3;
                }else {
                    return 1;
                }
            }
        });
        rvs.setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off on the RecyclerView.
        rvs.setNestedScrollingEnabled(false);
        GridProductAdapter adapter = new GridProductAdapter(products);
        rvs.setAdapter(adapter);
    }
    /**
     * Holder for id-0 rows, which show only their title text.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TitleViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txtTitle);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        ImageViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgIcon);
        }
    }

    public class GridProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Product> products;
        GridProductAdapter(List<Product> context) {
            this.products = context;
        }
        @Override
        public int getItemCount() {
            return products.size();
        }
        /**
         * Returns 1 for title rows and 2 for products; onCreateViewHolder treats any type other
         * than 1 as a product tile.
         */
        @Override
        public int getItemViewType(int position) {
            if(products.get(position).id == 0){
                return 1;
            }else {
                return 2;
            }
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final Product product = products.get(position);
            // Dispatches on the holder's class, which onCreateViewHolder chose from
            // getItemViewType, so a title row never reaches the image branch.
            if (holder instanceof TitleViewHolder) {
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                viewHolder.title.setText(product.title);
            }else {
                final ImageViewHolder viewHolder = (ImageViewHolder) holder;
                RequestCreator requestCreator = Picasso.get().load(StoragePaths.getShopUrl(activity) + "product/" + product.id + ".jpg");
                requestCreator.g();
                requestCreator.h(R.drawable.placeholder_loading);
                requestCreator.into(viewHolder.icon);

                viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the details screen for this product; the selection is confirmed
                        // there, not by this tap.
                        Intent i = new Intent(activity, ProductInfoActivity.class);
                        i.putExtra(ProductInfoActivity.idExtraKey, product.id);
                        startActivityForResult(i, ProductInfoActivity.requestCode);
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_sticker_row_title, parent, false);
                return new TitleViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_paper_product_margin, parent, false);
                return new ImageViewHolder(view);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed choice from the details screen ends this screen; a cancelled details
        // screen returns the user to the grid.
        if(requestCode == ProductInfoActivity.requestCode && resultCode == Activity.RESULT_OK && data != null){
            // Falls back to 1001 when the result lacks an id extra.
            productId = data.getIntExtra(ProductInfoActivity.idExtraKey, 1001);

            Intent intent = new Intent();
            intent.putExtra(idExtraKey, productId);
            // The tag received at launch is passed back unchanged along with the id.
            intent.putExtra(tagExtraKey, tag);
            activity.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
