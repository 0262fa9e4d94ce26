/*
 * Shows a horizontally scrolling, snapping row of image slides built from a JSON array. setData
 * parses that JSON into SliderModel items, and the adapter reads them at bind time. onCreateView
 * stores the Activity and works out the slide width and gap that every bind then uses. Tapping a
 * slide turns its URL into an Intent and starts it when one can be built.
 */
package com.bradeto.digipostal.Home.Section;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Home.ISection;
import com.bradeto.digipostal.Home.ISectionAction;
import com.bradeto.digipostal.Home.Model.SliderModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.GravitySnapHelper.GravitySnapHelper;
import com.bradeto.digipostal.databinding.FragmentHomeSliderBinding;
import com.bradeto.digipostal.databinding.ItemHomeSliderBinding;

import java.util.Arrays;
import java.util.List;

public class SectionSlider implements ISection {

    /**
     * Slide width and start margin in pixels; both are set in onCreateView and read by the adapter
     * for each item.
     */
    private int mSlideSize, mSlideGap;
    private List<SliderModel> mData;
    private Activity mActivity;

    @Override
    public void setData(String rawData) {
        // Arrays.asList wraps the parsed array as a fixed-size list, so items cannot be added or
        // removed later.
        mData = Arrays.asList(
                new Gson().fromJson(rawData, SliderModel[].class)
        );
    }

    @Override
    public View onCreateView(Activity activity) {
        mActivity = activity;

        FragmentHomeSliderBinding binding = FragmentHomeSliderBinding.inflate(LayoutInflater.from(activity));
        // The slide width is a share of the whole display, not of the container. For example, a
        // 1080 px wide phone gives 1080 * 0.85 = 918 px, so part of the next slide stays visible;
        // tablets use 0.6 so more of it shows.
        float viewWeight = Utility.isTablet() ? 0.6f : 0.85f;
        mSlideSize = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * viewWeight);
        mSlideGap = (int) mActivity.getResources().getDimension(R.dimen.space_medium);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        // Snapping is anchored to Gravity.END, so a fling settles on a slide edge instead of
        // stopping between slides.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.END);
        snapHelper.attachToRecyclerView(recyclerView);
        Adapter adapter = new Adapter();
        recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public int getType() {
        // Fixed type id that this section reports through ISection.
        return 3;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setActionListener(ISectionAction iSectionAction) {

    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {

            ItemHomeSliderBinding binding;

            ViewHolder(ItemHomeSliderBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemHomeSliderBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            ));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final SliderModel data = mData.get(position);

            // With a picture of "/resources/a", the load URL becomes getServerDataUrl() +
            // "/assets/a.webp". Any other picture path loads SERVER_URL + picture + ".webp".
            String serverPath = GlobalValue.SERVER_URL + data.getPicture() + ".webp";
            String localData = serverPath;
            if (data.getPicture().contains("/resources/")) {
                localData = GlobalValue.getServerDataUrl() + data.getPicture().replace("/resources/", "/assets/") + ".webp";
            }

            // The background colour shows behind the image while Glide loads it. Color.parseColor
            // throws IllegalArgumentException on a string it cannot parse.
            holder.binding.imageView.setBackgroundColor(Color.parseColor(data.getBackgroundColor()));
            Glide.with(mActivity.getApplicationContext())
                    .load(localData)
                    .into(holder.binding.imageView);

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    mSlideSize,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            );
            // Every slide gets the gap as its start margin, and only the last one also gets it as
            // an end margin. With three slides and a 16 px gap, the row is 16 | slide | 16 | slide
            // | 16 | slide | 16.
            if (position == getItemCount() - 1) {
                layoutParams.setMarginStart(mSlideGap);
                layoutParams.setMarginEnd(mSlideGap);
            } else {
                layoutParams.setMarginStart(mSlideGap);
                layoutParams.setMarginEnd(0);
            }
            holder.binding.getRoot().setLayoutParams(layoutParams);

            holder.binding.getRoot().setOnClickListener(v -> {
                // A null intent means the URL could not be turned into something to launch, so the
                // tap does nothing.
                Intent intent = Utility.convertStringUrlToIntent(mActivity, data.getUrl());
                if (intent != null) {
                    mActivity.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // This returns zero before setData has run, so the list renders empty instead of
            // failing.
            if (mData != null) {
                return mData.size();
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type gives each position its own type, so
            // RecyclerView never reuses a holder from one position for another.
            return position;
        }
    }
}
