/*
 * Shows one full-width picture for a home section. newInstance stores the section's JSON in the
 * arguments, and onCreate reads it back into mData. onCreateView parses it with Gson, then keeps
 * either the tablet or the phone image view and hides the other. The view it keeps gets the
 * background color, a Picasso-loaded image and a tap handler that opens the section URL.
 */
package com.bradeto.digipostal.Home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Home.Model.SectionOneBigPictureModel;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentHomeOneBigPictureBinding;
import com.squareup.picasso.Picasso;

public class SectionOneBigPictureFragment extends Fragment {
    private static final String ARG_DATA = "arg_data";
    private String mData;

    /**
     * Passing the JSON through the arguments Bundle lets the system recreate the fragment with its
     * data.
     */
    public static SectionOneBigPictureFragment newInstance(String data) {
        SectionOneBigPictureFragment fragment = new SectionOneBigPictureFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    public SectionOneBigPictureFragment() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentHomeOneBigPictureBinding binding = FragmentHomeOneBigPictureBinding.inflate(getLayoutInflater());
        // Parsed afresh each time the view is created, so the view always matches the arguments.
        SectionOneBigPictureModel model = new Gson().fromJson(mData, SectionOneBigPictureModel.class);

        if (Utility.isTablet()) {
            binding.imageView.setVisibility(View.GONE);
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named color, and
            // throws IllegalArgumentException for anything else.
            binding.imageViewTablet.setBackgroundColor(Color.parseColor(model.getBackgroundColor()));
            // The model holds a bare image name. For example, the name "a" loads SERVER_URL +
            // "a.webp".
            Picasso.get().load(GlobalValue.SERVER_URL + model.getPictureDesktop() + ".webp").into(binding.imageViewTablet);
            binding.imageViewTablet.setOnClickListener(view -> {
                Intent intent = Utility.convertStringUrlToIntent(getActivity(), model.getUrl());
                // The URL may not map to an Intent; then the tap does nothing.
                if (intent != null) {
                    startActivity(intent);
                }
            });
        }
        else {
            binding.imageViewTablet.setVisibility(View.GONE);
            binding.imageView.setBackgroundColor(Color.parseColor(model.getBackgroundColor()));
            Picasso.get().load(GlobalValue.SERVER_URL + model.getPictureMobile() + ".webp").into(binding.imageView);
            binding.imageView.setOnClickListener(view -> {
                Intent intent = Utility.convertStringUrlToIntent(getActivity(), model.getUrl());
                if (intent != null) {
                    startActivity(intent);
                }
            });
        }

        return binding.getRoot();
    }
}
