/*
 * Shows one full-width banner picture on a background color, choosing the phone or tablet image
 * view by Utility.isTablet() and hiding the other. The chosen picture path is turned into a .webp
 * URL. Tapping the banner starts the intent Utility.convertStringUrlToIntent builds from the model
 * URL; if none is returned, the tap does nothing.
 */
package com.bradeto.digipostal.Home.Section;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Home.ISection;
import com.bradeto.digipostal.Home.ISectionAction;
import com.bradeto.digipostal.Home.Model.OneBigPictureModel;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentHomeOneBigPictureBinding;

public class SectionOneBigPicture implements ISection {
    private Activity mActivity;
    private OneBigPictureModel mData;

    @Override
    public void setData(String data) {
        mData = new Gson().fromJson(data, OneBigPictureModel.class);
    }

    @Override
    public View onCreateView(Activity activity) {
        mActivity = activity;
        FragmentHomeOneBigPictureBinding binding = FragmentHomeOneBigPictureBinding.inflate(LayoutInflater.from(activity));

        // Both branches do the same work, each with its own picture (desktop or mobile) and its
        // own image view.
        if (Utility.isTablet()) {
            binding.imageView.setVisibility(View.GONE);
            binding.imageViewTablet.setBackgroundColor(Color.parseColor(mData.getBackgroundColor()));

            String fallbackUrl = GlobalValue.SERVER_URL + mData.getPictureDesktop() + ".webp";
            // A path containing "/resources/" is rewritten to "/assets/" on the data server, so
            // "/resources/a/b" loads getServerDataUrl() + "/assets/a/b.webp". Any other path is
            // appended to SERVER_URL. replace rewrites every occurrence, not only the first.
            String serverUrl = mData.getPictureDesktop().contains("/resources/") ? GlobalValue.getServerDataUrl() + mData.getPictureDesktop().replace("/resources/", "/assets/") + ".webp" : fallbackUrl;

            Glide.with(mActivity.getApplicationContext()).load(serverUrl).into(binding.imageViewTablet);

            binding.imageViewTablet.setOnClickListener(v -> {
                Intent myIntent = Utility.convertStringUrlToIntent(mActivity, mData.getUrl());
                if (myIntent != null) mActivity.startActivity(myIntent);
            });
        } else {
            binding.imageViewTablet.setVisibility(View.GONE);
            binding.imageView.setBackgroundColor(Color.parseColor(mData.getBackgroundColor()));

            String fallbackUrl = GlobalValue.SERVER_URL + mData.getPictureMobile() + ".webp";
            // Same rule as the tablet branch, applied to the mobile picture path.
            String serverUrl = mData.getPictureMobile().contains("/resources/") ? GlobalValue.getServerDataUrl() + mData.getPictureMobile().replace("/resources/", "/assets/") + ".webp" : fallbackUrl;

            Glide.with(mActivity.getApplicationContext()).load(serverUrl).into(binding.imageView);

            binding.imageView.setOnClickListener(v -> {
                Intent myIntent = Utility.convertStringUrlToIntent(mActivity, mData.getUrl());
                if (myIntent != null) mActivity.startActivity(myIntent);
            });
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void setActionListener(ISectionAction action) {

    }
}
