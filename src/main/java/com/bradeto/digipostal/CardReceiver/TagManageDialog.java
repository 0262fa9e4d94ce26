/*
 * Shows a dialog that lists receiver tags as colored chips. Tapping a chip opens TagDialog to edit
 * that tag, and the add button, shown only when allowed, opens TagDialog to create one. Both use
 * REQUEST_KEY_2, and this fragment listens on that key to change its own list and rebuild the
 * chips. Deletes and updates also send an empty result under the caller's request key so the
 * caller can reload. The list, the binding and the context are set in onAttach, onCreate and
 * onCreateView before any chip is built.
 */
package com.bradeto.digipostal.CardReceiver;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.chip.Chip;
import com.bradeto.digipostal.CardReceiver.Model.TagModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentTagManageBinding;

import java.util.ArrayList;

public class TagManageDialog extends DialogFragment {
    public static final String ARG_TAGS = "tags";
    public static final String ARG_ALLOW_ADD = "allowAdd";
    public static final String ARG_REQUEST_KEY = "tagManage";
    /**
     * Two request keys let different callers tell apart results from this dialog.
     */
    public static final String REQUEST_KEY_1 = "tagManage1";
    public static final String REQUEST_KEY_2 = "tagManage2";

    private ArrayList<TagModel> mTags;
    private boolean mAllowAdd;
    private String mRequestKey;
    private FragmentTagManageBinding binding;
    private Context mContext;

    public TagManageDialog() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Sizes the dialog to 95% of the screen width, for example 1026 px on a 1080 px wide
        // display. This is done in onStart because the dialog's window is ready by then.
        if (dialog != null && getActivity() != null) {
            Point size = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            int width = (int) (size.x * 0.95);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static TagManageDialog newInstance(String requestKey, ArrayList<TagModel> tags, boolean allowAdd) {
        TagManageDialog fragment = new TagManageDialog();
        Bundle args = new Bundle();
        args.putString(ARG_REQUEST_KEY, requestKey);
        args.putParcelableArrayList(ARG_TAGS, tags);
        args.putBoolean(ARG_ALLOW_ADD, allowAdd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mRequestKey = args.getString(ARG_REQUEST_KEY);
            mTags = args.getParcelableArrayList(ARG_TAGS);
            mAllowAdd = args.getBoolean(ARG_ALLOW_ADD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentTagManageBinding.inflate(inflater, container, false);
        binding.btnBack.setOnClickListener(view -> dismiss());
        binding.layoutAddTag.setVisibility(mAllowAdd ? View.VISIBLE : View.GONE);
        // Registered with this fragment as the lifecycle owner, so results from TagDialog are only
        // handled while this dialog is alive.
        getParentFragmentManager().setFragmentResultListener(TagDialog.REQUEST_KEY_2, this, (requestKey, result) -> {
            String action = result.getString(TagDialog.ARG_ACTION);
            TagModel tag = result.getParcelable(TagDialog.ARG_TAG);
            boolean needUpdate = false;
            if (action.equals(TagDialog.ACTION_INSERT)) {
                // A new tag is placed at the front of the list, so it is shown as the first chip.
                mTags.add(0, tag);
            } else if (action.equals(TagDialog.ACTION_DELETE)) {
                int index = findTagIndex(tag.getId());
                // A tag that is not found in the list is skipped, but the caller is still
                // notified.
                if (index != -1) mTags.remove(index);
                needUpdate = true;
            } else if (action.equals(TagDialog.ACTION_UPDATE)) {
                int index = findTagIndex(tag.getId());
                if (index != -1) mTags.get(index).setPictureId(tag.getPictureId()).setName(tag.getName());
                needUpdate = true;
            }
            createChipGroup();
            // Only deletes and updates notify the caller; an insert changes only this dialog's own
            // list.
            if (needUpdate) {
                Bundle bundle = new Bundle();
                getParentFragmentManager().setFragmentResult(mRequestKey, bundle);
            }
        });
        binding.btnAddTag.setOnClickListener(view -> {
            TagDialog.newInstance(TagDialog.REQUEST_KEY_2).show(getParentFragmentManager(), "");
        });
        createChipGroup();
        if (getDialog() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return binding.getRoot();
    }

    /**
     * Linear search by tag id that returns the first matching position, or -1 when no tag has that
     * id.
     */
    private int findTagIndex(int id) {
        for (int i = 0; i <= mTags.size() - 1; i++)
            if (mTags.get(i).getId() == id) return i;
        return -1;
    }

    /**
     * Removes all chips and rebuilds them from mTags, so the chips always follow the current list
     * after each change.
     */
    private void createChipGroup() {
        int textSize = getResources().getDimensionPixelSize(R.dimen.text_small);
        binding.chipGroup.removeAllViews();
        for (TagModel tag : mTags) {
            Chip chip = new Chip(mContext);
            // Each chip's view id is set to its tag's id.
            chip.setId(tag.getId());
            chip.setText(tag.getName());
            chip.setEnsureMinTouchTargetSize(false);
            chip.setChipBackgroundColor(ColorStateList.valueOf(Utility.getReceiverTagColor(tag.getPictureId())));
            chip.setTextColor(Color.WHITE);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The lambda captures this tag object, so the edit dialog opens with the tag as it was
            // when the chip was built.
            chip.setOnClickListener(view -> {
                TagDialog.newInstance(TagDialog.REQUEST_KEY_2, tag).show(getParentFragmentManager(), "");
            });
            try {
                chip.setTypeface(Typeface.create(ResourcesCompat.getFont(mContext, GlobalValue.MAIN_TYPE_FACE), Typeface.NORMAL));
            } catch (Resources.NotFoundException ignored) {
            }
            binding.chipGroup.addView(chip);
        }
    }
}
