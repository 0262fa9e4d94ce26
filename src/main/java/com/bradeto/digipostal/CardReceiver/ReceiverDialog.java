/*
 * Dialog for adding or editing one receiver: name, mobile number with a prefix dropdown, role,
 * guest count and a set of tag chips. newInstance packs the model, the prefix list and the tag
 * list into arguments, and onCreate unpacks them, so the dialog must be built through newInstance
 * before onCreateView reads them. Submit runs setResult, which validates the fields, copies them
 * into the model and posts it to the parent under REQUEST_KEY; "submit and continue" posts the
 * entry and then clears the form for another. The selected tags live in mSelectedTags and are
 * re-read from the checked chips each time the add-tag or manage-tags dialogs report back. A tag
 * change is announced to the parent on dismiss.
 */
package com.bradeto.digipostal.CardReceiver;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.chip.Chip;
import com.bradeto.digipostal.CardReceiver.Model.ReceiverModel;
import com.bradeto.digipostal.CardReceiver.Model.TagModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentReceiverBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link ReceiverDialog#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReceiverDialog extends DialogFragment {

    /**
     * Argument keys for newInstance; ARG_DATA is also the key under which the edited model is sent
     * back in the REQUEST_KEY result.
     */
    public static final String ARG_DATA = "data";
    public static final String ARG_PREFIX = "prefix";
    public static final String ARG_TAGS = "tags";
    /**
     * REQUEST_KEY carries each submitted receiver, while REQUEST_KEY_CHANGE_TAGS is an empty
     * signal sent on dismiss after the tag manager has reported back.
     */
    public static final String REQUEST_KEY = "receiver";
    public static final String REQUEST_KEY_CHANGE_TAGS = "changeTags";

    private FragmentReceiverBinding binding;

    private ReceiverModel mData;
    private ArrayList<String> mPrefixes;
    private ArrayList<TagModel> mTags;
    /**
     * Starts empty so checkSelected can run before onCreateView assigns the model's tag ids.
     */
    private int[] mSelectedTags = new int[0];
    private Context mContext;
    /**
     * Set when the tag manager dialog returns; onDismiss reads it.
     */
    private boolean mTagChanged;

    public ReceiverDialog() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.mContext = context;
    }

    /**
     * create new receiver dialog instance for adding a receiver
     *
     * @return A new instance of fragment ReceiverDialog.
     */
    public static ReceiverDialog newInstance(ArrayList<String> prefix, ArrayList<TagModel> tags, int[] selectedTags) {
        // The add case builds a blank model with the given pre-selected tags, so adding and
        // editing share one path; the empty name is what makes the submit-and-continue button
        // visible.
        return newInstance(prefix, tags, new ReceiverModel()
                .setName("").setMobile("").setUrl("").setCreateDate("").setViewDate("").setTagIds(selectedTags));
    }

    public static ReceiverDialog newInstance(ArrayList<String> prefix, ArrayList<TagModel> tags, ReceiverModel data) {
        ReceiverDialog fragment = new ReceiverDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, data);
        args.putStringArrayList(ARG_PREFIX, prefix);
        args.putParcelableArrayList(ARG_TAGS, tags);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null) {
            // onCreateView dereferences mData and mPrefixes without null checks, so arguments are
            // a precondition.
            mData = arg.getParcelable(ARG_DATA);
            mPrefixes = arg.getStringArrayList(ARG_PREFIX);
            mTags = arg.getParcelableArrayList(ARG_TAGS);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Get existing layout params for the window
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                ViewGroup.LayoutParams params = window.getAttributes();
                // Sets the window width as a fraction of the screen width, for example 1080 px ×
                // 0.98 = 1058 px on a phone and 1600 px × 0.7 = 1120 px on a tablet.
                double factor = 0.98f;
                if (Utility.isTablet())
                    factor = 0.7f;

                params.width = (int) (getResources().getDisplayMetrics().widthPixels * factor);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;

                // getAttributes returns WindowManager.LayoutParams, so the cast holds.
                window.setAttributes((android.view.WindowManager.LayoutParams) params);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentReceiverBinding.inflate(inflater, container, false);

        binding.btnBack.setOnClickListener(v -> dismiss());

        binding.txtName.setText(mData.getName());
        binding.txtMobile.setText(mData.getMobile());
        binding.txtRole.setText(mData.getRole());
        // A guest count of 0 shows an empty field rather than "0".
        binding.txtGuestCount.setText(mData.getGuestCount() != 0 ? String.valueOf(mData.getGuestCount()) : "");

        // The extra fields start collapsed only when none of them holds a value, and a guest count
        // of 1 counts as the default. For example, a count of 3 expands them and hides the More
        // button.
        if (mData.getMobile().isEmpty() && mData.getRole().isEmpty() && mData.getGuestCount() <= 1) {
            binding.layoutMore.setVisibility(View.GONE);
        } else {
            binding.layoutMore.setVisibility(View.VISIBLE);
            binding.btnMore.setVisibility(View.GONE);
        }

        binding.btnMore.setOnClickListener(v -> {
            binding.layoutMore.setVisibility(View.VISIBLE);
            binding.btnMore.setVisibility(View.GONE);
        });

        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(
                mContext, android.R.layout.simple_dropdown_item_1line, mPrefixes);
        binding.drdPrefix.setAdapter(mAdapter);
        // Stores the position in the prefix list, not the prefix text.
        binding.drdPrefix.setOnItemClickListener((parent, view, position, id) -> mData.setPrefix(position));
        // Preselects only an index that lies inside the list. With 3 prefixes, an index of -1 or 5
        // leaves the field blank.
        if (mData.getPrefix() >= 0 && mData.getPrefix() <= mPrefixes.size() - 1) {
            binding.drdPrefix.setText(mPrefixes.get(mData.getPrefix()), false);
        }

        // Only a new receiver, which has an empty name, can be submitted and continued.
        binding.btnSubmitAndContinue.setVisibility(mData.getName().isEmpty() ? View.VISIBLE : View.GONE);
        binding.btnSubmitAndContinue.setOnClickListener(v -> {
            // setResult has already posted the current entry; a fresh model takes its place for
            // the next one. Checked chips are left as they are.
            if (setResult()) {
                // reset for add new
                mData = new ReceiverModel();
                // Shows the prefix for the fresh model's default index, or blank when there are no
                // prefixes.
                binding.drdPrefix.setText(mPrefixes.isEmpty() ? "" : mPrefixes.get(mData.getPrefix()), false);
                binding.txtName.requestFocus();
                binding.txtName.setText("");
                binding.txtMobile.setText("");
                binding.txtRole.setText("");
                binding.txtGuestCount.setText("");
            }
        });

        binding.btnSubmit.setOnClickListener(v -> {
            if (setResult())
                dismiss();
        });

        // Seeds the selection from the model so that the first createChipGroup checks the model's
        // tags.
        mSelectedTags = mData.getTagIds();
        // Result from the TagDialog opened by btnAddTag. An "insert" puts the new tag at the
        // front. The checked chips are read before the chips are rebuilt, so the user's current
        // choices survive removeAllViews.
        getParentFragmentManager().setFragmentResultListener("tagDialog1", this, (requestKey, result) -> {
            String type = result.getString("action");
            TagModel model = result.getParcelable("tag");

            if (type != null && type.equals("insert"))
                mTags.add(0, model);

            // get selected tags
            mSelectedTags = getSelectedTags();

            createChipGroup();
        });

        // Result from the tag manager, which was given mTags: the chips are rebuilt with the
        // current selection kept, and mTagChanged tells the parent on dismiss.
        getParentFragmentManager().setFragmentResultListener("tagManage2", this, (requestKey, result) -> {
            //get selected tags
            mSelectedTags = getSelectedTags();
            mTagChanged = true;

            createChipGroup();
        });

        binding.btnAddTag.setOnClickListener(v -> TagDialog.newInstance("tagDialog1").show(getParentFragmentManager(), ""));

        binding.btnManageTags.setOnClickListener(v -> TagManageDialog.newInstance("tagManage2", mTags, false)
                .show(getParentFragmentManager(), ""));

        createChipGroup();

        // Resizes the window for the soft keyboard so that the lower fields stay reachable.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }

    /**
     * Recreates every chip from mTags. Each chip's view id is its tag id, which lets
     * getSelectedTags map checked chips back to tags. The checked state comes from mSelectedTags,
     * so callers refresh that field first.
     */
    private void createChipGroup() {

        int textSize = getResources().getDimensionPixelSize(R.dimen.text_small);
        int textColor = Color.WHITE;

        binding.chipGroup.removeAllViews();

        for (TagModel tag : mTags) {
            Chip chip = new Chip(mContext);

            chip.setId(tag.getId());
            chip.setText(tag.getName());

            chip.setEnsureMinTouchTargetSize(false);

            int color = Utility.getReceiverTagColor(tag.getPictureId());

            chip.setChipBackgroundColor(ColorStateList.valueOf(color));
            chip.setTextColor(textColor);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            chip.setCheckable(true);
            chip.setChecked(checkSelected(tag.getId()) != -1);

            // If the font resource is missing, the chip keeps its default typeface.
            try {
                Typeface font = ResourcesCompat.getFont(mContext, GlobalValue.MAIN_TYPE_FACE);
                chip.setTypeface(Typeface.create(font, Typeface.NORMAL));
            } catch (Resources.NotFoundException ignore) {
            }

            binding.chipGroup.addView(chip);
        }
    }

    /**
     * Copies the ChipGroup's checked ids, which are tag ids, into an array; with nothing checked
     * the array is empty.
     */
    private int[] getSelectedTags() {
        List<Integer> selectedTagIds = binding.chipGroup.getCheckedChipIds();

        int[] tagIds = new int[selectedTagIds.size()];
        for (int i = 0; i <= selectedTagIds.size() - 1; i++) {
            tagIds[i] = selectedTagIds.get(i);
        }

        return tagIds;
    }

    /**
     * Linear search that returns the position in mSelectedTags, or -1; callers only compare the
     * result with -1.
     */
    private int checkSelected(int tagId) {
        for (int i = 0; i <= mSelectedTags.length - 1; i++)
            if (mSelectedTags[i] == tagId)
                return i;

        return -1;
    }

    /**
     * Returns false and leaves an error on the offending field; on success it updates mData and
     * posts it.
     */
    private boolean setResult() {
        String name = binding.txtName.getText() != null ? binding.txtName.getText().toString().trim() : "";
        String mobile = binding.txtMobile.getText() != null ? binding.txtMobile.getText().toString().trim() : "";
        String role = binding.txtRole.getText() != null ? binding.txtRole.getText().toString().trim() : "";
        // Null text falls back to "1", and any text that doesn't parse becomes 1: "4" gives 4,
        // while "" and "abc" give 1. "0" stays 0.
        String guestCount = binding.txtGuestCount.getText() != null ? binding.txtGuestCount.getText().toString().trim() : "1";

        int guest;
        try {
            guest = Integer.parseInt(guestCount);
        } catch (Exception ignore) {
            guest = 1;
        }

        if (name.isEmpty()) {
            binding.txtName.setError(String.format(getString(R.string.abc_enter_the), binding.txtName.getHint()));
            binding.txtName.requestFocus();
            return false;
        }

        // The mobile number is optional and is only validated when it has been filled in.
        if (!mobile.isEmpty() && !Utility.isValidMobileNumber(mobile)) {
            binding.txtMobile.requestFocus();
            binding.txtMobile.setError(String.format(getString(R.string.abc_enter_correctly), getString(R.string.abc_mobile_number)));
            return false;
        }

        // The prefix is not set here, because the dropdown listener already stored its index in
        // mData.
        mData.setName(name)
                .setMobile(mobile)
                .setTagIds(getSelectedTags())
                .setGuestCount(guest)
                .setRole(role);

        Bundle result = new Bundle();
        result.putParcelable(ARG_DATA, mData);
        // A parent listening on REQUEST_KEY receives one result for each successful submit,
        // including each submit-and-continue.
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);

        return true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The bundle is empty; the key alone is the signal.
        if (mTagChanged) {
            Bundle result = new Bundle();
            getParentFragmentManager().setFragmentResult(REQUEST_KEY_CHANGE_TAGS, result);
        }
    }
}
