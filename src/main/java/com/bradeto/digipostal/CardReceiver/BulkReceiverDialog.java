/*
 * Dialog where the user pastes many receivers, one per line, picks tags as chips and sends
 * everything in one request. Its arguments carry the URL, the tag list and one preselected tag id.
 * The chip group is rebuilt from mTags and mSelectedTags whenever the tag dialogs report back
 * through fragment results. On success the returned receivers are posted under REQUEST_KEY. If
 * tags were managed, REQUEST_KEY_CHANGE_TAGS is posted when the dialog is dismissed.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.chip.Chip;
import com.bradeto.digipostal.CardReceiver.Model.ReceiverModel;
import com.bradeto.digipostal.CardReceiver.Model.TagModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.databinding.FragmentReceiverBulkBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BulkReceiverDialog extends DialogFragment {
    /**
     * Result key whose bundle holds the created receivers under ARG_DATA.
     */
    public static final String REQUEST_KEY = "bulkReceiver";
    /**
     * Result key sent with an empty bundle on dismiss, only after the manage-tags dialog has
     * reported back.
     */
    public static final String REQUEST_KEY_CHANGE_TAGS = "changeTags";
    public static final String ARG_URL = "url";
    public static final String ARG_TAGS = "tags";
    public static final String ARG_SELECTED_TAG_ID = "selectedTagId";
    public static final String ARG_DATA = "data";
    private String mUrl;
    private ArrayList<TagModel> mTags;
    /**
     * Ids of the chips to check when the group is rebuilt. It starts with the single id from the
     * arguments and is later refreshed from the chip group.
     */
    private List<Integer> mSelectedTags;
    /**
     * Set by the manage-tags result and read in onDismiss.
     */
    private boolean mTagChanged;
    private Context mContext;
    private final Api mApiService = ApiService.getInstance();
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private Call<JsonResult<ArrayList<ReceiverModel>>> mCall;
    private FragmentReceiverBulkBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * The selected tag is stored as a one-item selection. createChipGroup iterates tags, so a null
     * list fails once the view is built.
     */
    public static BulkReceiverDialog newInstance(String url, ArrayList<TagModel> tags, int selectedTag) {
        BulkReceiverDialog fragment = new BulkReceiverDialog();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putParcelableArrayList(ARG_TAGS, tags);
        args.putInt(ARG_SELECTED_TAG_ID, selectedTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // mTags and mSelectedTags are set only here, so the dialog must be created through
        // newInstance before createChipGroup can read them.
        if (args != null) {
            mUrl = args.getString(ARG_URL);
            mTags = args.getParcelableArrayList(ARG_TAGS);
            mSelectedTags = new ArrayList<>();
            mSelectedTags.add(args.getInt(ARG_SELECTED_TAG_ID));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog == null) return;
        final Window window = dialog.getWindow();
        if (window == null) return;
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is 70% of the screen on tablets and 98% otherwise, so a 1080 px phone gets
        // (int)(1080 × 0.98) = 1058 px. The height wraps the content. This is done in onStart,
        // once the dialog window exists.
        double percent = Utility.isTablet() ? 0.7 : 0.98f;
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * percent);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReceiverBulkBinding.inflate(inflater, container, false);

        binding.btnBack.setOnClickListener(v -> dismiss());
        binding.btnSubmit.setOnClickListener(v -> {
            binding.txtReceivers.setError(null);
            List<String> receivers = new ArrayList<>();
            // Each line is one receiver. Commas are removed because the list is sent comma-joined,
            // blank lines are skipped and exact duplicates are dropped after trimming. For
            // example, "a,b", " a b", "" and "ab" become ["ab", "a b"].
            String[] rawValues = binding.txtReceivers.getText().toString().trim().split("\n");
            for (String rw : rawValues) {
                String item = rw.replace(",", "").trim();
                if (item.isEmpty()) continue;
                // Entries are cut to their first 100 characters before the duplicate test, so two
                // lines that share their first 100 characters merge into one.
                if (item.length() >= 100) {
                    item = item.substring(0, 100);
                }
                if (!receivers.contains(item)) receivers.add(item);
            }

            if (receivers.isEmpty()) {
                binding.txtReceivers.setError(getString(R.string.abc_enter_your_recipient_list));
                binding.txtReceivers.requestFocus();
                return;
            }

            // More than 200 distinct receivers are refused. The error is shown, but focus is not
            // moved.
            if (receivers.size() > 200) {
                binding.txtReceivers.setError(getString(R.string.abc_add_receiver_bulk_error));
                return;
            }

            // The checked chip ids are tag ids, because createChipGroup gives each chip its tag's
            // id.
            addBulkReceiver(receivers, binding.chipGroup.getCheckedChipIds());
        });

        // Handles the add-tag dialog's result: an "insert" action puts the new tag first. Current
        // checks are read before rebuilding, because createChipGroup removes all chips. The
        // listener is tied to this fragment's lifecycle.
        getParentFragmentManager().setFragmentResultListener("tagDialog1", this, (requestKey, bundle) -> {
            final String method = bundle.getString("action");
            TagModel tagModel = bundle.getParcelable("tag");
            if (method != null && method.equals("insert")) mTags.add(0, tagModel);
            mSelectedTags = binding.chipGroup.getCheckedChipIds();
            createChipGroup();
        });
        // Handles the manage-tags dialog's result: it rebuilds the chips while keeping the current
        // checks, and flags mTagChanged so the parent is told on dismiss.
        getParentFragmentManager().setFragmentResultListener("tagManage2", this, (requestKey, bundle) -> {
            mSelectedTags = binding.chipGroup.getCheckedChipIds();
            mTagChanged = true;
            createChipGroup();
        });

        binding.btnAddTag.setOnClickListener(v -> {
            // These request keys must match the listeners registered above, or the results are
            // never received.
            TagDialog tagDialog = TagDialog.newInstance("tagDialog1");
            tagDialog.show(getParentFragmentManager(), "");
        });
        binding.btnManageTags.setOnClickListener(v -> {
            TagManageDialog tagDialog = TagManageDialog.newInstance("tagManage2", mTags, false);
            tagDialog.show(getParentFragmentManager(), "");
        });

        createChipGroup();

        // ADJUST_RESIZE makes the keyboard resize the dialog instead of covering the receiver
        // field.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return binding.getRoot();
    }

    /**
     * Shows a loading dialog that can't be cancelled and sends the receivers and tag ids as
     * comma-joined strings. On success it posts the returned list and closes. On error it only
     * shows a toast, so the typed text stays for another try.
     */
    private void addBulkReceiver(List<String> receivers, List<Integer> tagsId) {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        mCall = mApiService.setReceiverBulk(mUrl, String.join(",", receivers), getJoinedTagIds(tagsId));
        mCall.enqueue(new ServiceCallback<JsonResult<ArrayList<ReceiverModel>>>() {
            @Override
            public void onSuccess(JsonResult<ArrayList<ReceiverModel>> body) {
                loadingDialog.safeDismiss(getActivity());
                ArrayList<ReceiverModel> raws = body.getData();
                Bundle result = new Bundle();
                result.putParcelableArrayList(ARG_DATA, raws);
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
                dismiss();
            }

            @Override
            public void onError(String errorBody, int errorCode) {
                loadingDialog.safeDismiss(getActivity());
                // An errorCode of -1 picks the network-error message; any other code picks the
                // generic one.
                int msg = errorCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred;
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending when the fragment is destroyed.
        if (mCall != null) mCall.cancel();
    }

    /**
     * Rebuilds every chip from mTags, checking the ones whose id is in mSelectedTags. If the font
     * resource is missing, the chip keeps its default typeface.
     */
    private void createChipGroup() {
        int textSize = getResources().getDimensionPixelSize(R.dimen.text_small);
        binding.chipGroup.removeAllViews();
        for (TagModel tag : mTags) {
            Chip chip = new Chip(mContext);
            // The view id doubles as the tag id, which is what getCheckedChipIds later returns.
            chip.setId(tag.getId());
            chip.setText(tag.getName());
            chip.setEnsureMinTouchTargetSize(false);
            chip.setChipBackgroundColor(ColorStateList.valueOf(Utility.getReceiverTagColor(tag.getPictureId())));
            chip.setTextColor(Color.WHITE);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            chip.setCheckable(true);
            chip.setChecked(checkSelected(tag.getId()) != -1);

            try {
                Typeface typeface = Typeface.create(ResourcesCompat.getFont(mContext, GlobalValue.MAIN_TYPE_FACE), Typeface.NORMAL);
                chip.setTypeface(typeface);
            } catch (Resources.NotFoundException e) {
            }

            binding.chipGroup.addView(chip);
        }
    }

    /**
     * Joins ids with commas, so [4, 9] gives "4,9" and an empty list gives "".
     */
    public String getJoinedTagIds(List<Integer> tagsId) {
        if (tagsId.isEmpty()) return "";
        String[] rawTags = new String[tagsId.size()];
        for (int i = 0; i <= tagsId.size() - 1; i++) {
            rawTags[i] = String.valueOf(tagsId.get(i));
        }
        return String.join(",", rawTags);
    }

    /**
     * Returns the index of id in mSelectedTags, or -1 if absent. Each Integer is unboxed, so the
     * comparison is by value.
     */
    private int checkSelected(int id) {
        for (int i = 0; i <= mSelectedTags.size() - 1; i++) {
            if (mSelectedTags.get(i) == id) return i;
        }
        return -1;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Notifies the parent only when tags were managed during this dialog's life, whatever
        // closed it.
        if (mTagChanged) {
            getParentFragmentManager().setFragmentResult(REQUEST_KEY_CHANGE_TAGS, new Bundle());
        }
    }
}
