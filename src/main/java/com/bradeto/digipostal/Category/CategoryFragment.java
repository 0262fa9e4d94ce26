/*
 * Shows every category from Api.getCategory in a grid of two columns, or four on tablets.
 * onCreateView builds the grid and starts the request. The callback either swaps in the new list
 * and refreshes the adapter, or swaps the progress bar for the error layout. A tap goes through
 * select, which acts on the isPicker argument read in onCreate. It either hands the category's
 * title and url to the parent fragment manager, or opens CardInCategoryActivity for that category.
 * onDestroy cancels the request if it is still pending.
 */
package com.bradeto.digipostal.Category;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradeto.digipostal.CardInCategory.CardInCategoryActivity;
import com.bradeto.digipostal.Category.Model.CategoryModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentCategoryBinding;
import com.bradeto.digipostal.databinding.ItemCategoryBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * All categories in a grid. Picking one opens its cards, or, when the fragment was created for
 * picking, posts "SelectCategory" {title, url} to the parent fragment manager.
 */
public class CategoryFragment extends Fragment {
    /**
     * A listener registered under this key on the parent fragment manager receives the picked
     * category as the "title" and "url" strings of the result bundle.
     */
    public final static String REQUEST_KEY = "SelectCategory";
    /**
     * Argument key read in onCreate; when there are no arguments or no such key, the fragment
     * opens card lists instead of picking.
     */
    public static String ARG_IS_PICKER = "isPicker";
    private final Api mApiService = ApiService.getInstance();
    private FragmentCategoryBinding binding;
    private Context mContext;
    /**
     * Kept only so onDestroy can cancel the request.
     */
    private Call<JsonResult<List<CategoryModel>>> mCall;
    /**
     * Starts empty so the grid shows zero items before the answer arrives; on success it is
     * replaced rather than filled, and it may become null if the result carries no data.
     */
    private List<CategoryModel> mItems = new ArrayList<>();
    private boolean mIsPicker;

    /**
     * The flag goes into the arguments bundle rather than a field, so it survives the system
     * recreating the fragment.
     */
    public static CategoryFragment newInstance(boolean isPicker) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_PICKER, isPicker);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Used for the layout manager, Glide and the Intent; onAttach runs before onCreateView, so
        // it is set by then.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIsPicker = getArguments().getBoolean(ARG_IS_PICKER, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCategoryBinding.inflate(getLayoutInflater());
        binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, Utility.isTablet() ? 4 : 2));
        binding.recyclerView.setAdapter(new Adapter());
        // Runs each time the view is created, and loads into the adapter set on the line above.
        getData();
        return binding.getRoot();
    }

    private void getData() {
        // Hides an earlier error before showing the progress bar, so only one of them is visible
        // at a time.
        binding.layoutError.getRoot().setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        mCall = mApiService.getCategory();
        mCall.enqueue(new ServiceCallback<JsonResult<List<CategoryModel>>>() {
            @Override
            public void onSuccess(JsonResult<List<CategoryModel>> result) {
                binding.progressBar.setVisibility(View.GONE);
                // The whole list changes, so every position is refreshed at once.
                mItems = result.getData();
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String message, int errorCode) {
                binding.progressBar.setVisibility(View.GONE);
                binding.layoutError.getRoot().setVisibility(View.VISIBLE);
                // An errorCode of -1 shows the network error text; any other code shows the
                // general error.
                binding.layoutError.textView.setText(errorCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCall != null) mCall.cancel();
    }

    /**
     * The same tap either returns the category to the caller or opens its card list, depending on
     * mIsPicker.
     */
    private void select(CategoryModel item) {
        if (mIsPicker) {
            Bundle result = new Bundle();
            result.putString("title", item.getTitle());
            result.putString("url", item.getUrl());
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
        } else {
            Intent intent = new Intent(mContext, CardInCategoryActivity.class);
            // The card list gets the group "category" plus the category's url and title as extras.
            intent.putExtra(CardInCategoryActivity.EXTRA_GROUP, "category");
            intent.putExtra(CardInCategoryActivity.EXTRA_URL, item.getUrl());
            intent.putExtra(CardInCategoryActivity.EXTRA_TITLE, item.getTitle());
            startActivity(intent);
        }
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CategoryModel item = mItems.get(position);
            holder.binding.txtTitle.setText(item.getTitle());
            // For example, icon "flower" loads <server data url>/assets/category_icon/flower.webp.
            // The application context keeps the load out of the fragment's lifecycle.
            Glide.with(mContext.getApplicationContext())
                    .load(GlobalValue.getServerDataUrl() + "/assets/category_icon/" + item.getIcon() + ".webp")
                    .into(holder.binding.imageView);
            // color is hex without "#", so "FF5722" becomes "#FF5722"; a value that is not a valid
            // color makes parseColor throw.
            holder.binding.imageView.setColorFilter(Color.parseColor("#" + item.getColor()));
            // Each bind captures its own item, so a recycled holder selects the category it now
            // shows.
            holder.binding.getRoot().setOnClickListener(view -> select(item));
        }

        @Override
        public int getItemCount() {
            // A null list, as left by a result without data, counts as empty.
            return mItems == null ? 0 : mItems.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemCategoryBinding binding;

            ViewHolder(ItemCategoryBinding b) {
                super(b.getRoot());
                binding = b;
            }
        }
    }
}
