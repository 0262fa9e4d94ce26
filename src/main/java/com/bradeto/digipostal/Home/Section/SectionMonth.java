/*
 * Shows a horizontal strip of month cards parsed from a JSON array and scrolls it so the current
 * month's position is brought into view. That position comes from the Persian calendar when
 * GlobalValue.LANG is "fa" and from the device Calendar otherwise. The list is indexed by
 * zero-based month number. mSlideGap, read in onCreateView, is used by the adapter on every bind
 * to space the cards, and taps go through Utility.convertStringUrlToIntent.
 */
package com.bradeto.digipostal.Home.Section;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Home.ISection;
import com.bradeto.digipostal.Home.ISectionAction;
import com.bradeto.digipostal.Home.Model.MonthModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.GravitySnapHelper.GravitySnapHelper;
import com.bradeto.digipostal.databinding.FragmentHomeSliderBinding;
import com.bradeto.digipostal.databinding.ItemHomeMonthBinding;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import saman.zamani.persiandate.PersianDate;

public class SectionMonth implements ISection {
    private Activity mActivity;
    private List<MonthModel> mData;
    private int mSlideGap;

    @Override
    public void setData(String data) {
        mData = Arrays.asList(new Gson().fromJson(data, MonthModel[].class));
    }

    @Override
    public View onCreateView(Activity activity) {
        mActivity = activity;

        FragmentHomeSliderBinding binding = FragmentHomeSliderBinding.inflate(LayoutInflater.from(activity));

        // getDimension returns a float in pixels, and the cast truncates it, so 8.75 becomes 8.
        mSlideGap = (int) mActivity.getResources().getDimension(R.dimen.space_small);

        RecyclerView recyclerView = binding.recyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(Gravity.END);
        gravitySnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new Adapter());

        // Start at the current month, in the Persian calendar for Persian language
        int monthId;
        if (GlobalValue.LANG.equals("fa")) {
            // getShMonth counts from 1, so subtracting 1 gives a zero-based index like
            // Calendar.MONTH; the third Persian month maps to position 2.
            monthId = new PersianDate().getShMonth() - 1;
        } else {
            monthId = Calendar.getInstance().get(Calendar.MONTH);
        }
        // Runs after the adapter is set and jumps to the position without a scroll animation.
        layoutManager.scrollToPosition(monthId);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public void setActionListener(ISectionAction action) {

    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemHomeMonthBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final MonthModel model = mData.get(position);

            holder.binding.txtTitle.setText(model.getTitle());
            Glide.with(mActivity.getApplicationContext())
                    .load(GlobalValue.getServerDataUrl() + "/assets/images/birthday-month/2x/" + model.getPicture() + ".png")
                    .into(holder.binding.imageView);

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.binding.getRoot().getLayoutParams();
            // Every card gets the gap on its start side, and only the last also gets it on its end
            // side. With 12 cards this makes 13 gaps: one before each card and one after the last.
            if (position == getItemCount() - 1) {
                lp.setMarginStart(mSlideGap);
                lp.setMarginEnd(mSlideGap);
            } else {
                lp.setMarginStart(mSlideGap);
                lp.setMarginEnd(0);
            }
            // Both margins are rewritten on every bind, so a recycled holder never keeps the
            // margins of the position it showed before.
            holder.binding.getRoot().setLayoutParams(lp);

            holder.binding.getRoot().setOnClickListener(v -> {
                Intent myIntent = Utility.convertStringUrlToIntent(mActivity, model.getGroup(), model.getUrl());
                if (myIntent != null) mActivity.startActivity(myIntent);
            });
        }

        @Override
        public int getItemViewType(int position) {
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
            ItemHomeMonthBinding binding;

            ViewHolder(ItemHomeMonthBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
