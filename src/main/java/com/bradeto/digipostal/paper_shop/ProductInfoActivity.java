/*
 * Shows one product's details: a swipeable image gallery, its size, material, weight, description
 * and price. The product id arrives in the launching Intent, and the data is fetched through
 * ProductService. The select button hands that id back to the caller with RESULT_OK and closes the
 * screen. Back leaves without a result.
 */
package com.bradeto.digipostal.paper_shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.utils.AppUtils;
import com.bradeto.digipostal.utils.StoragePaths;
import com.bradeto.digipostal.views.CirclePageIndicator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoActivity extends AppCompatActivity {


    /**
     * Callers pass this code to startActivityForResult and match it in onActivityResult; the
     * chosen id comes back under idExtraKey.
     */
    public static int requestCode = 44235;
    public static String idExtraKey = "id";

    private AppCompatActivity activity;
    private int productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_info);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, and productId also stays 0 when
            // there are no extras at all.
            productId = extras.getInt(idExtraKey);
        }

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ProductService.getProduct(activity, productId, new ProductService.ProductCallback() {
            @Override
            public void onProductLoaded(final Product product) {
                showProduct(product);
            }
        });

        findViewById(R.id.btnSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the id read from the extras, not from the loaded product, so selecting
                // works even before the fetch completes.
                Intent intent = new Intent();
                intent.putExtra(idExtraKey, productId);
                activity.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The first gallery page is the main product image at product/<id>.jpg, followed by one page
     * per extraImages name under extra/. For example, extraImages ["a.jpg","b.jpg"] gives three
     * pages.
     */
    private void showProduct(Product product){
        ViewPager viewPager = findViewById(R.id.viewPager);
        CirclePageIndicator circlePageIndicator = findViewById(R.id.indicator);

        SliderAdapter sliderAdapter = new SliderAdapter(activity);
        viewPager.setAdapter(sliderAdapter);
        circlePageIndicator.setViewPager(viewPager);

        List<String> urls = new ArrayList<>();
        urls.add(StoragePaths.getShopUrl(activity) + "product/" + product.id + ".jpg");
        for (String s : product.extraImages){
            urls.add(StoragePaths.getShopUrl(activity) + "extra/" + s);
        }

        sliderAdapter.addImages(urls);

        TextView txtActivityTitle = findViewById(R.id.txtActivityTitle);
        TextView txtProductSize = findViewById(R.id.txtProductSize);
        TextView txtProductMaterial = findViewById(R.id.txtProductMaterial);
        TextView txtProductWeight = findViewById(R.id.txtProductWeight);
        TextView txtDetail = findViewById(R.id.txtDetail);
        TextView txtPrice = findViewById(R.id.txtPrice);

        txtActivityTitle.setText(product.title);
        txtProductSize.setText(product.size);
        txtProductMaterial.setText(product.material);
        txtProductWeight.setText(product.weight);
        txtDetail.setText(AppUtils.formatText(product.detail));
        txtPrice.setText(AppUtils.formatPrice(product.price));
    }

    /**
     * Pager adapter whose page list starts empty and only grows through addImages; each page is
     * one image URL.
     */
    public class SliderAdapter extends PagerAdapter {
        private Context context;
        private List<String> imageUrls;

        public SliderAdapter(Context context){
            this.context = context;
            imageUrls = new ArrayList<>();
        }


        public void  addImages(List<String> urls){
            for(int i = 0 ; i < urls.size() ; i++){
                this.imageUrls.add(urls.get(i));
            }
            // Notifies the adapter so the ViewPager and the attached indicator pick up the new
            // page count.
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String imageUrl = imageUrls.get(position);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_product_slider, container, false);

            ImageView image = view.findViewById(R.id.image);
            final RelativeLayout relativeLayout = view.findViewById(R.id.layout);
            // Only the first page, the main product image, keeps the row layout's own background;
            // every extra image sits on white.
            if(position != 0){
                relativeLayout.setBackgroundColor(Color.WHITE);
            }
            RequestCreator requestCreator = Picasso.get().load(imageUrl);
            requestCreator.h(R.drawable.placeholder_loading);
            requestCreator.into(image);
            // The inflated view is both added to the container and returned as the page key, which
            // isViewFromObject matches by identity.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page key is the inflated row view from instantiateItem; the cast relies on that
            // row's root being a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }
    }
}
