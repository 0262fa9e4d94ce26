/*
 * Shows a grid of tappable icon tiles parsed from a JSON array, each with a title and an image. A
 * tap starts whatever intent Utility.convertStringUrlToIntent builds from the tile's group and
 * URL. setData fills mData before onCreateView attaches the adapter, which reads mData and
 * mActivity on every bind.
 */
package com.bradeto.digipostal.Home.Section;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Home.ISection;
import com.bradeto.digipostal.Home.ISectionAction;
import com.bradeto.digipostal.Home.Model.IconWithTitleModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentHomeSliderBinding;
import com.bradeto.digipostal.databinding.ItemHomeIconWithTitleBinding;

import java.util.Arrays;
import java.util.List;

public class SectionIconWithTitle implements ISection {
    private Activity mActivity;
    private List<IconWithTitleModel> mData;

    @Override
    public void setData(String data) {
        // Gson parses the JSON array into an array, and Arrays.asList wraps it as a fixed-size
        // list in the server's order.
        mData = Arrays.asList(new Gson().fromJson(data, IconWithTitleModel[].class));
    }

    @Override
    public View onCreateView(Activity activity) {
        mActivity = activity;
        FragmentHomeSliderBinding binding = FragmentHomeSliderBinding.inflate(LayoutInflater.from(activity));

        int padding = mActivity.getResources().getDimensionPixelSize(R.dimen.space_small);
        // Tablets get 4 columns and other devices 2, so 6 tiles fill 2 rows on a tablet and 3 rows
        // on a phone.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(mActivity, Utility.isTablet() ? 4 : 2));
        binding.recyclerView.setAdapter(new Adapter());
        // Padding is horizontal only, space_small on each side, to inset the grid from the screen
        // edges.
        binding.recyclerView.setPadding(padding, 0, padding, 0);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public void setActionListener(ISectionAction action) {

    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemHomeIconWithTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final IconWithTitleModel model = mData.get(position);

            holder.binding.txtTitle.setText(model.getTitle());

            // Picture "x" loads getServerDataUrl() + "/assets/images/other/2x/x.png".
            Glide.with(mActivity.getApplicationContext())
                    .load(GlobalValue.getServerDataUrl() + "/assets/images/other/2x/" + model.getPicture() + ".png")
                    .into(holder.binding.imageView);

            holder.binding.getRoot().setOnClickListener(v -> {
                Intent myIntent = Utility.convertStringUrlToIntent(mActivity, model.getGroup(), model.getUrl());
                // When no intent is returned, the tap does nothing.
                if (myIntent != null) mActivity.startActivity(myIntent);
            });
        }

        @Override
        public int getItemViewType(int position) {
            // A distinct view type per position keeps each holder tied to its own position when
            // RecyclerView recycles views.
            return position;
        }

        @Override
        public int getItemCount() {
            if (mData != null) {
                return mData.size();
            }
            return 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemHomeIconWithTitleBinding binding;

            ViewHolder(ItemHomeIconWithTitleBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
