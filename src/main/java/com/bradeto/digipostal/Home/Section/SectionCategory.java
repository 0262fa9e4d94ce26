/*
 * Renders the type 4 home section: a vertical list of categories that setData parses from a JSON
 * array with Gson. Each row shows the category title and an icon loaded from the server and tinted
 * with the category's color. Tapping a row opens CardInCategoryActivity with group "category" plus
 * that category's url and title. The more button reports ACTION_SHOW_ALL_CATEGORY to the listener
 * set through setActionListener, if there is one.
 */
package com.bradeto.digipostal.Home.Section;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.bradeto.digipostal.CardInCategory.CardInCategoryActivity;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Home.ISection;
import com.bradeto.digipostal.Home.ISectionAction;
import com.bradeto.digipostal.Home.Model.CategoryModel;
import com.bradeto.digipostal.databinding.FragmentHomeCategoryBinding;
import com.bradeto.digipostal.databinding.ItemHomeCategoryBinding;

import java.util.Arrays;
import java.util.List;

public class SectionCategory implements ISection {
    /**
     * Key sent to the host when the more button is tapped, always paired with an empty value.
     */
    public static final String ACTION_SHOW_ALL_CATEGORY = "showAllCategory";
    private Activity mActivity;
    private List<CategoryModel> mData;
    /**
     * Null until setActionListener is called, and taps on the more button are ignored until then.
     */
    private ISectionAction mListener;

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void setData(String jsonData) {
        // Arrays.asList gives a fixed-size list backed by the parsed array, so entries can be read
        // and replaced but not added or removed.
        mData = Arrays.asList(new Gson().fromJson(jsonData, CategoryModel[].class));
    }

    @Override
    public View onCreateView(Activity activity) {
        mActivity = activity;

        FragmentHomeCategoryBinding binding = FragmentHomeCategoryBinding.inflate(LayoutInflater.from(activity));

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new Adapter());

        binding.btnMore.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.setActionListener(ACTION_SHOW_ALL_CATEGORY, "");
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setActionListener(ISectionAction listener) {
        mListener = listener;
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(ItemHomeCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            CategoryModel item = mData.get(position);
            holder.binding.txtTitle.setText(item.getTitle());
            holder.binding.getRoot().setTag(position);

            // The icon url is the server data url plus "/assets/category_icon/", the icon name and
            // ".webp", and the listener recolors the icon once it loads.
            Glide.with(mActivity.getApplicationContext())
                    .load(GlobalValue.getServerDataUrl() + "/assets/category_icon/" + item.getIcon() + ".webp")
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide's default
                            // behaviour.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning true when the activity is finishing or destroyed tells
                            // Glide the result was handled, so nothing is put into the view.
                            if (mActivity.isFinishing() || mActivity.isDestroyed()) return true;
                            Drawable d = DrawableCompat.wrap(resource);
                            // The color field holds hex digits without the leading hash, so
                            // "FF5722" becomes "#FF5722", and a value Color.parseColor cannot read
                            // throws.
                            DrawableCompat.setTint(d, Color.parseColor("#" + item.getColor()));
                            holder.binding.imageView.setImageDrawable(d);
                            // Returning false lets Glide still pass the resource to the image view
                            // target after the tinted drawable was set.
                            return false;
                        }
                    })
                    .into(holder.binding.imageView);

            holder.binding.getRoot().setOnClickListener(view -> {
                Intent intent = new Intent(mActivity, CardInCategoryActivity.class);
                intent.putExtra(CardInCategoryActivity.EXTRA_GROUP, "category");
                intent.putExtra(CardInCategoryActivity.EXTRA_URL, item.getUrl());
                intent.putExtra(CardInCategoryActivity.EXTRA_TITLE, item.getTitle());
                mActivity.startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            if (mData != null)
                return mData.size();
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so holders are not shared between rows.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemHomeCategoryBinding binding;

            ViewHolder(ItemHomeCategoryBinding b) {
                super(b.getRoot());
                binding = b;
            }
        }
    }
}
