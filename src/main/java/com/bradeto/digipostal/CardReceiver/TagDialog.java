/*
 * Shows a bottom sheet for adding, editing or deleting one receiver tag, made of a name and a
 * color index into the receiver tag color palette. The caller passes a request key and, when
 * editing, the tag; a tag with id 0 is treated as new. Submit or delete sends the tag's id, name
 * and color index to the server through the API service. On success the dialog publishes the
 * updated tag and an insert, update or delete action under the caller's request key, then closes.
 * The color grid and the submit handler share the selected color index held on the fragment.
 */
package com.bradeto.digipostal.CardReceiver;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.CardReceiver.Model.TagModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.databinding.FragmentTagBinding;
import com.bradeto.digipostal.databinding.ItemTagColorBinding;

import retrofit2.Call;

/**
 * Delete is expressed as a save with an empty name, so every server change goes through the
 * setReceiverTag call.
 */
public class TagDialog extends BottomSheetDialogFragment {
    public static final String ARG_TAG = "tag";
    public static final String ARG_REQUEST_KEY = "tagDialog";
    /**
     * Two request keys let more than one listener, such as the tag manager, tell apart the results
     * of dialogs they opened.
     */
    public static final String REQUEST_KEY_1 = "tagDialog1";
    public static final String REQUEST_KEY_2 = "tagDialog2";
    public static final String ARG_ACTION = "action";
    public static final String ACTION_INSERT = "insert";
    public static final String ACTION_UPDATE = "update";
    public static final String ACTION_DELETE = "delete";
    @NonNull
    private final Api mApiService;
    /**
     * Index into the palette from Utility.getReceiverTagColors(); the color grid writes it and
     * submit copies it into the tag.
     */
    private int mSelectedColorIndex;
    private TagModel mTag;
    private String mRequestKey;
    private Context mContext;
    /**
     * Kept so that onDestroy can cancel a request that is still running.
     */
    private Call<JsonResult<Integer>> mCall;

    public TagDialog() {
        // Required empty public constructor
        mApiService = ApiService.getInstance();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static TagDialog newInstance(String requestKey, TagModel tag) {
        TagDialog fragment = new TagDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TAG, tag);
        args.putString(ARG_REQUEST_KEY, requestKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the dialog in add mode: id 0 makes the title read "add", the empty name hides the
     * delete button, and picture id -1 makes onCreateView choose a random color.
     */
    public static TagDialog newInstance(String requestKey) {
        return newInstance(requestKey,
                new TagModel()
                        .setId(0)
                        .setName("")
                        .setPictureId(-1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag is read from the arguments, which Android keeps when it recreates the fragment,
        // rather than being held only in a field.
        Bundle args = getArguments();
        if (args != null) {
            mTag = args.getParcelable(ARG_TAG);
            mRequestKey = args.getString(ARG_REQUEST_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        FragmentTagBinding binding = FragmentTagBinding.inflate(inflater, container, false);
        binding.btnBack.setOnClickListener(view -> dismiss());
        binding.txtTitle.setText(mTag.getId() == 0 ? R.string.abc_add_tag : R.string.abc_edit_tag);
        String[] colors = Utility.getReceiverTagColors();
        // A picture id of -1 means no color has been chosen yet, so a random palette index is used
        // in its place.
        mSelectedColorIndex = mTag.getPictureId();
        if (mSelectedColorIndex == -1) {
            mSelectedColorIndex = Utility.getRandomNumber(0, colors.length - 1);
        }
        binding.txtName.setText(mTag.getName());
        // The delete button shows only when the tag already has a name, so a new tag cannot be
        // deleted.
        binding.btnDelete.setVisibility(mTag.getName().equals("") ? View.GONE : View.VISIBLE);
        binding.btnDelete.setOnClickListener(view -> {
            // Clearing the name before the save makes onSuccess report the change as a delete.
            mTag.setName("");
            setReceiverTag();
        });
        // The palette grid has 8 columns on a tablet and 5 elsewhere.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, Utility.isTablet() ? 8 : 5));
        binding.recyclerView.setAdapter(new Adapter(colors));
        binding.btnSubmit.setOnClickListener(view -> {
            // A blank or all-space name is rejected and the save is not sent.
            String tagName = binding.txtName.getText() != null ? binding.txtName.getText().toString().trim() : "";
            if (tagName.equals("")) {
                binding.txtName.setError(String.format(getString(R.string.abc_enter_the), binding.txtName.getHint()));
                binding.txtName.requestFocus();
                return;
            }
            // The chosen color is written to the tag only on submit, so tapping colors alone
            // changes nothing on the server.
            mTag.setName(tagName).setPictureId(mSelectedColorIndex);
            setReceiverTag();
        });

        if (getDialog() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return binding.getRoot();
    }

    /**
     * Shows a loading dialog that cannot be cancelled and sends the tag to the server; the server
     * returns the tag's id as an integer.
     */
    private void setReceiverTag() {
        LoadingDialog proDialog = new LoadingDialog(mContext);
        proDialog.setCancelable(false);
        proDialog.show();
        mCall = mApiService.setReceiverTag(mTag.getId(), mTag.getName(), mTag.getPictureId());
        mCall.enqueue(new ServiceCallback<JsonResult<Integer>>() {

            @Override
            public void onSuccess(JsonResult<Integer> result) {
                proDialog.safeDismiss(getActivity());
                // Both flags are read before setId replaces the id. For example, a new tag with id
                // 0 that the server saves as id 42 is still reported as an insert.
                boolean isInsert = mTag.getId() == 0;
                boolean isNameEmpty = mTag.getName().equals("");
                int id = result.getData();
                mTag.setId(id);

                Bundle bundle = new Bundle();
                bundle.putParcelable(ARG_TAG, mTag);
                if (isInsert)
                    bundle.putString(ARG_ACTION, ACTION_INSERT);
                else if (isNameEmpty)
                    bundle.putString(ARG_ACTION, ACTION_DELETE);
                else
                    bundle.putString(ARG_ACTION, ACTION_UPDATE);

                // Listeners registered on the parent fragment manager under mRequestKey receive
                // the tag and the action.
                getParentFragmentManager().setFragmentResult(mRequestKey, bundle);
                dismiss();
            }

            @Override
            public void onError(String messageError, int statusCode) {
                proDialog.safeDismiss(getActivity());
                // A status code of -1 shows the network error message, and any other code shows
                // the generic error. The dialog stays open so the user can try again.
                Toast.makeText(mContext, statusCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request that is still running when the fragment is destroyed.
        if (mCall != null)
            mCall.cancel();
    }

    /**
     * Draws each palette color as a button and puts a check icon on the button at the selected
     * index.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        String[] colors;

        Adapter(String[] colors) {
            super();
            this.colors = colors;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemTagColorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int color = Color.parseColor(colors[position]);
            if (position == mSelectedColorIndex) {
                holder.binding.btnColor.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_check));
            } else {
                holder.binding.btnColor.setIcon(null);
            }
            holder.binding.btnColor.setBackgroundColor(color);
            holder.binding.btnColor.setOnClickListener(view -> {
                // The old position is refreshed to clear its check, and the new position is
                // refreshed to draw one. For example, with 2 selected, tapping 4 rebinds item 2
                // without an icon and item 4 with the check.
                notifyItemChanged(mSelectedColorIndex);
                mSelectedColorIndex = holder.getBindingAdapterPosition();
                notifyItemChanged(mSelectedColorIndex);
            });
        }

        @Override
        public int getItemCount() {
            return colors != null ? colors.length : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemTagColorBinding binding;

            ViewHolder(@NonNull ItemTagColorBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
