/*
 * Shows a horizontally scrolling row of slides for a home section. newInstance packs the section
 * JSON into the arguments, onCreate restores it into mData, and onAttach keeps the Context.
 * onCreateView then computes the slide width and gap, parses the JSON as an array of
 * SectionSliderModel and hands the list to the inner Adapter. The adapter reads mSlideSize and
 * mSlideGap, so both must be set before it is attached.
 */
package com.bradeto.digipostal.Home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Home.Model.SectionSliderModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.GravitySnapHelper.GravitySnapHelper;
import com.bradeto.digipostal.databinding.FragmentHomeSliderBinding;
import com.bradeto.digipostal.databinding.ItemHomeSliderBinding;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

public class SectionSliderFragment extends Fragment {
    private static final String ARG_DATA = "arg_data";
    private String mData;
    private Context mContext;
    /**
     * Slide width in pixels, set in onCreateView.
     */
    private int mSlideSize;
    /**
     * Horizontal gap between slides in pixels, read from the space_medium dimension.
     */
    private int mSlideGap;
    public static SectionSliderFragment newInstance(String data) {
        SectionSliderFragment fragment = new SectionSliderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    public SectionSliderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mData = getArguments().getString(ARG_DATA);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateView, which runs after onAttach, to read resources and build the layout
        // manager.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentHomeSliderBinding binding = FragmentHomeSliderBinding.inflate(getLayoutInflater());
        // Each slide spans 85% of the screen width on phones and 60% on tablets.
        float slideWith = 0.85f;
        if (Utility.isTablet()) {
            slideWith = 0.6f;
        }
        // Based on the whole display width, not the container's. On a 1080-pixel-wide screen a
        // phone slide is (int)(1080 × 0.85) = 918 px, and a tablet slide of that width would be
        // 648 px.
        mSlideSize = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * slideWith);
        mSlideGap = (int) mContext.getResources().getDimension(R.dimen.space_medium);
        // The section data must be a JSON array here, unlike the single object the big-picture
        // section parses.
        List<SectionSliderModel> models = Arrays.asList(new Gson().fromJson(mData, SectionSliderModel[].class));

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        GravitySnapHelper startSnapHelper = new GravitySnapHelper(Gravity.END);
        startSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new Adapter(models));
        return binding.getRoot();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        List<SectionSliderModel> mList;
        Adapter(List<SectionSliderModel> list) {
            mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemHomeSliderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Adapter.ViewHolder holder, int position) {
            SectionSliderModel model = mList.get(position);
            holder.binding.imageView.setBackgroundColor(Color.parseColor(model.getBackgroundColor()));
            Picasso.get().load(GlobalValue.SERVER_URL + model.getPicture() + ".webp").into(holder.binding.imageView);
            // New params on every bind, so a recycled view never keeps another slide's end margin.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(mSlideSize,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every slide gets a start gap, and only the last also gets an end gap, so gaps are
            // never doubled and the row ends with the spacing it starts with. With three slides,
            // items 0 and 1 have a start margin only, and item 2 has both.
            if (position == getItemCount() - 1) {
                lp.setMarginStart(mSlideGap);
                lp.setMarginEnd(mSlideGap);
            }
            else {
                lp.setMarginStart(mSlideGap);
                lp.setMarginEnd(0);
            }
            holder.binding.getRoot().setLayoutParams(lp);
            // The listener captures this bind's model, so it opens the URL of the slide now shown.
            holder.binding.getRoot().setOnClickListener(view -> {
                Intent intent = Utility.convertStringUrlToIntent(getActivity(), model.getUrl());
                if (intent != null) {
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows no slides.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is reused only for the same
            // position.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemHomeSliderBinding binding;
            ViewHolder(ItemHomeSliderBinding itemBinding) {
                super(itemBinding.getRoot());
                binding = itemBinding;
            }
        }
    }
}
