/*
 * Shows both sides of a two-sided card in a bottom sheet, where the user can set an auto-flip
 * time, swap the sides or delete either side; the choices go to the parent fragment manager under
 * REQUEST_KEY. Arguments carry the two image paths, flip time, swap flag and a manage mode. Manage
 * mode hides the swap controls and submit, so from there the sheet can only delete or go back.
 * Submit and both confirmed deletions go through setResult, which folds the checkbox and seek bar
 * into one flip time and dismisses. setPicture redraws both previews at creation and whenever the
 * swap flag changes.
 */
package com.bradeto.digipostal.DesignCard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentTwosideSettingBinding;

import java.io.File;

public class TwoSideSettingDialog extends BottomSheetDialogFragment {

    public static final String REQUEST_KEY = "TwoSideSetting";
    public static final String ARG_PICTURE = "picture";
    public static final String ARG_PICTURE2 = "picture2";
    public static final String ARG_AUTO_FLIP_TIME = "autoFlipTime";
    public static final String ARG_IS_SWAP = "isSwap";
    public static final String ARG_MANAGE_MODE = "manageMode";
    public static final String ARG_IS_DELETE_FRONT = "isDeleteBack";
    public static final String ARG_IS_DELETE_BACK = "isDeleteFront";
    private FragmentTwosideSettingBinding binding;

    private Context mContext;
    /**
     * Image file paths. A path that names no existing file leaves that preview white.
     */
    private String mPicture = "", mPicture2 = "";
    /**
     * 0 means auto-flip is off; a positive value is the interval shown on the seek bar.
     */
    private int mAutoFlipTime;
    private boolean mIsSwap, mIsDeleteFront = false, mIsDeleteBack = false, mManageMode;

    public TwoSideSettingDialog() { }

    /**
     * No arguments are set, so every field keeps its default.
     */
    public static TwoSideSettingDialog newInstance() {
        return new TwoSideSettingDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Editing mode, with the swap and submit controls visible.
     */
    public static TwoSideSettingDialog newInstance(String picture, String picture2, int autoFlipTime, boolean isSwap) {
        return newInstance(picture, picture2, autoFlipTime, isSwap, false);
    }

    /**
     * Manage mode: no flip time and no swap, leaving only delete and back.
     */
    public static TwoSideSettingDialog newInstance(String picture, String picture2) {
        return newInstance(picture, picture2, 0, false, true);
    }

    public static TwoSideSettingDialog newInstance(String picture, String picture2, int autoFlipTime, boolean isSwap, boolean manageMode) {
        TwoSideSettingDialog fragment = new TwoSideSettingDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PICTURE, picture);
        args.putString(ARG_PICTURE2, picture2);
        args.putInt(ARG_AUTO_FLIP_TIME, autoFlipTime);
        args.putBoolean(ARG_IS_SWAP, isSwap);
        args.putBoolean(ARG_MANAGE_MODE, manageMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mPicture = bundle.getString(ARG_PICTURE, "");
            mPicture2 = bundle.getString(ARG_PICTURE2, "");
            mAutoFlipTime = bundle.getInt(ARG_AUTO_FLIP_TIME, 0);
            mIsSwap = bundle.getBoolean(ARG_IS_SWAP, false);
            mManageMode = bundle.getBoolean(ARG_MANAGE_MODE, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTwosideSettingBinding.inflate(inflater, container, false);

        setPicture();
        // Without a saved time the bar starts at 5 but stays hidden until the box is ticked. For
        // example, a time of 8 shows the bar at 8, while 0 hides it at 5.
        binding.chkAutoFlip.setChecked(mAutoFlipTime > 0);
        binding.txtAutoFlip.setVisibility(mAutoFlipTime > 0 ? View.VISIBLE : View.GONE);
        binding.seekBarAutoFlip.setVisibility(mAutoFlipTime > 0 ? View.VISIBLE : View.GONE);
        binding.txtAutoFlip.setText(String.format(getString(R.string.abc_auto_flip_format), mAutoFlipTime > 0 ? mAutoFlipTime : 5));
        binding.seekBarAutoFlip.setProgress(mAutoFlipTime > 0 ? mAutoFlipTime : 5);

        // Only visibility changes here; the flip time is read from the box and bar when the result
        // is built.
        binding.chkAutoFlip.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            binding.txtAutoFlip.setVisibility(binding.chkAutoFlip.isChecked() ? View.VISIBLE : View.GONE);
            binding.seekBarAutoFlip.setVisibility(binding.chkAutoFlip.isChecked() ? View.VISIBLE : View.GONE);
        });

        binding.seekBarAutoFlip.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.txtAutoFlip.setText(String.format(getString(R.string.abc_auto_flip_format), progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // The swap changes only the local previews; the flag reaches the parent with the result.
        binding.btnSwap.setOnClickListener(v -> {
            mIsSwap = !mIsSwap;
            setPicture();
        });

        // A confirmed delete returns at once with the front flag set, together with the current
        // flip and swap settings.
        binding.btnDelete.setOnClickListener(v -> Utility.showDeleteConfirm(mContext, R.string.abc_delete_message, () -> {
            mIsDeleteFront = true;
            setResult();
        }));

        binding.btnDelete2.setOnClickListener(v -> Utility.showDeleteConfirm(mContext, R.string.abc_delete_message, () -> {
            mIsDeleteBack = true;
            setResult();
        }));

        binding.btnBack.setOnClickListener(v -> dismiss());

        binding.btnSubmit.setOnClickListener(v -> setResult());

        // In manage mode only the delete buttons and back remain.
        binding.layoutSwap.setVisibility(mManageMode ? View.GONE : View.VISIBLE);
        binding.btnSwap.setVisibility(mManageMode ? View.GONE : View.VISIBLE);
        binding.btnSubmit.setVisibility(mManageMode ? View.GONE : View.VISIBLE);

        return binding.getRoot();
    }

    /**
     * A ticked box with progress below 2 is raised to 2, so a positive result is always at least
     * 2: progress 1 gives 2, and progress 7 gives 7. An unticked box gives 0 whatever the bar
     * shows.
     */
    private void setResult() {
        if (binding.chkAutoFlip.isChecked()) {
            mAutoFlipTime = binding.seekBarAutoFlip.getProgress();
            mAutoFlipTime = mAutoFlipTime < 2 ? 2 : mAutoFlipTime;
        } else {
            mAutoFlipTime = 0;
        }

        // Prepare a result bundle for back
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_AUTO_FLIP_TIME, mAutoFlipTime);
        bundle.putBoolean(ARG_IS_SWAP, mIsSwap);
        bundle.putBoolean(ARG_IS_DELETE_FRONT, mIsDeleteFront);
        bundle.putBoolean(ARG_IS_DELETE_BACK, mIsDeleteBack);

        // Send the result back to source fragment
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);

        dismiss();
    }

    private void setPicture() {
        // Clear old display picture
        binding.imgCard.setBackground(null);
        binding.imgCard2.setBackground(null);
        binding.imgCard.setBackgroundColor(Color.WHITE);
        binding.imgCard2.setBackgroundColor(Color.WHITE);

        // Create a new display picture
        File file = new File(mPicture);
        if (file.exists()) {
            Drawable d = Drawable.createFromPath(file.getAbsolutePath());
            // When swapped, the first picture is drawn in the second slot and the second in the
            // first; the stored paths themselves never change.
            if (mIsSwap) {
                binding.imgCard2.setBackground(d);
            } else {
                binding.imgCard.setBackground(d);
            }
        }

        file = new File(mPicture2);
        if (file.exists()) {
            Drawable d = Drawable.createFromPath(file.getAbsolutePath());
            if (mIsSwap) {
                binding.imgCard.setBackground(d);
            } else {
                binding.imgCard2.setBackground(d);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
