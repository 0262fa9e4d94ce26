/*
 * Shows a dialog that lists receivers fetched from the API for a given URL, where the user can
 * toggle rows and drill into a tag's receivers by tapping its chip. getData requests a list, with
 * tag 0 as the top-level list, and stores the response in mData. The inner Adapter reads mData
 * directly for its item count, row binding, prefix lookup and tag lookup. Each row's toggle is
 * stored on its ReceiverModel through setShowLoading. The submit button gathers the ids of toggled
 * models into a comma-joined string, posts it as a fragment result under REQUEST_KEY and
 * dismisses. The dialog should be built with newInstance so that onCreate can read the URL before
 * onCreateView starts the first load.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.CardReceiver.Model.ReceiverDataModel;
import com.bradeto.digipostal.CardReceiver.Model.ReceiverModel;
import com.bradeto.digipostal.CardReceiver.Model.TagModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentSelectReceiverBinding;
import com.bradeto.digipostal.databinding.ItemSelectReceiverBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SelectReceiverDialog extends DialogFragment {
    public static final String REQUEST_KEY = "selectReceiver";
    public static final String ARG_URL = "url";
    public static final String ARG_IDS = "ids";
    /**
     * Taken from the ApiService singleton in the constructor; every list load goes through it.
     */
    private final Api mApiService;
    private Context mContext;
    private FragmentSelectReceiverBinding binding;
    /**
     * Latest loaded response, replaced on every successful load. Submit reads only this, so
     * toggles made in a list that has since been replaced are not submitted.
     */
    private ReceiverDataModel mData;
    private String mUrl;
    /**
     * Reassigned by each getData call; onDestroy cancels whichever request is stored here last.
     */
    private Call<JsonResult<ReceiverDataModel>> mCall;

    public SelectReceiverDialog() {
        mApiService = ApiService.getInstance();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the layout manager, toasts, drawables and chips created after the view exists.
        mContext = context;
    }

    /**
     * Puts the URL in the fragment arguments so it is kept when the fragment is re-created;
     * onCreate reads it back into mUrl.
     */
    public static SelectReceiverDialog newInstance(String url) {
        SelectReceiverDialog fragment = new SelectReceiverDialog();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null) {
            Point size = new Point();
            // The width comes from the display size, so a 1080 px wide screen gives a 1026 px
            // dialog (1080 × 0.95); the height wraps the content. The dialog's window only exists
            // from onStart on, which is why this runs here.
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(
                        (int) (size.x * 0.95),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentSelectReceiverBinding.inflate(inflater, container, false);
        // Tag id 0 loads the unfiltered list and sets up the close button.
        getData(0, "");
        binding.btnSubmit.setOnClickListener(v -> {
            List<String> ids = new ArrayList<>();
            if (mData != null && mData.getReceivers() != null) {
                for (ReceiverModel model : mData.getReceivers()) {
                    // The showLoading flag serves as the row's selected state and is flipped by
                    // row taps in the adapter.
                    if (model.isShowLoading()){
                        ids.add(String.valueOf(model.getId()));
                    }
                }
            }
            // Ids 4 and 9 give "4,9". With nothing selected no result is posted, but the dialog is
            // still dismissed.
            if (!ids.isEmpty()){
                Bundle bundle = new Bundle();
                bundle.putString(ARG_IDS, String.join(",", ids));
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
            }
            dismiss();
        });
        return binding.getRoot();
    }

    /**
     * With tagId 0 the title is the default text and the back button closes the dialog. With any
     * other id the title is the tag name and the back button reloads the top-level list. Both
     * paths hide the list and the empty message and show the loading view until the callback runs.
     */
    private void getData(int tagId, String tagName) {
        if (tagId == 0) {
            binding.txtTitle.setText(R.string.abc_add_receiver_previous);
            if (binding.btnBack.getIcon() != null) {
                binding.btnBack.getIcon().setIcon(CommunityMaterial.Icon.cmd_close);
            }
            binding.btnBack.setOnClickListener(view -> dismiss());
        } else {
            binding.txtTitle.setText(tagName);
            if (binding.btnBack.getIcon() != null) {
                binding.btnBack.getIcon().setIcon(CommunityMaterial.Icon.cmd_arrow_left);
            }
            binding.btnBack.setOnClickListener(view -> getData(0, ""));
        }
        binding.txtEmptyMessage.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);

        // The tag id and the stored URL select which receivers the server returns.
        mCall = mApiService.getReceiverEnvelope(tagId, mUrl, false);
        mCall.enqueue(new ServiceCallback<JsonResult<ReceiverDataModel>>() {
            @Override
            public void onSuccess(JsonResult<ReceiverDataModel> result) {
                binding.loadingView.setVisibility(View.GONE);
                mData = result.getData();
                // Each successful load gets a new Adapter, so the list shows the new mData. An
                // empty receiver list shows the empty message instead.
                if (!mData.getReceivers().isEmpty()) {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    Adapter adapter = new Adapter();
                    binding.recyclerView.setAdapter(adapter);
                } else {
                    binding.txtEmptyMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String message, int statusCode) {
                binding.loadingView.setVisibility(View.GONE);
                // A status code of -1 gives the network-error text and any other code gives the
                // generic error. The list and empty message stay hidden.
                int mSMessageId = (statusCode == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred;
                Toast.makeText(mContext, mSMessageId, Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last request if one was started before the fragment goes away.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * Reads the enclosing dialog's mData on every call, so it always reflects the most recently
     * loaded response.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            ItemSelectReceiverBinding itemBinding = ItemSelectReceiverBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            ReceiverModel model = mData.getReceivers().get(position);

            holder.binding.txtPrefix.setText(getPrefixTitle(model.getPrefix()));
            holder.binding.txtTitle.setText(model.getName());
            // A tap flips the row's flag and rebinds only that row so its checkbox icon updates.
            // The holder's current position is used rather than the captured one.
            holder.binding.getRoot().setOnClickListener(v -> {
                model.setShowLoading(!model.isShowLoading());
                this.notifyItemChanged(holder.getBindingAdapterPosition());
            });
            // Selected rows get a filled check in the primary colour and unselected rows an
            // outline in gray, both at the icon_large size.
            if (model.isShowLoading()) {
                holder.binding.checkBox.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_checkbox_marked_circle).apply(
                        iconicsDrawable -> {
                            iconicsDrawable.setColorList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                            iconicsDrawable.setSizeXPx(getResources().getDimensionPixelSize(R.dimen.icon_large));
                            iconicsDrawable.setSizeYPx(getResources().getDimensionPixelSize(R.dimen.icon_large));
                            return null;
                        }));
            }else{
                holder.binding.checkBox.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_checkbox_blank_circle_outline).apply(
                        iconicsDrawable -> {
                            iconicsDrawable.setColorList(ColorStateList.valueOf(getResources().getColor(R.color.colorGray)));
                            iconicsDrawable.setSizeXPx(getResources().getDimensionPixelSize(R.dimen.icon_large));
                            iconicsDrawable.setSizeYPx(getResources().getDimensionPixelSize(R.dimen.icon_large));
                            return null;
                        }));
            }
            int mTextSize = getResources().getDimensionPixelSize(R.dimen.text_small);
            // An empty tag id array hides the chip group entirely.
            holder.binding.chipGroup.setVisibility(model.getTagIds().length > 0 ? View.VISIBLE : View.GONE);
            // Clears old chips first, because notifyItemChanged rebinds the same holder and would
            // otherwise add the chips a second time.
            holder.binding.chipGroup.removeAllViews();
            for (int id : model.getTagIds()) {
                // Tag ids with no matching tag in the response are skipped without a chip.
                TagModel tag = getTag(id);
                if (tag != null) {
                    Chip chip = new Chip(mContext);
                    chip.setText(tag.getName());
                    chip.setEnsureMinTouchTargetSize(false);
                    chip.setChipBackgroundColor(ColorStateList.valueOf(Utility.getReceiverTagColor(tag.getPictureId())));
                    chip.setTextColor(Color.WHITE);
                    chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                    try {
                        Typeface font = ResourcesCompat.getFont(mContext, GlobalValue.MAIN_TYPE_FACE);
                        chip.setTypeface(Typeface.create(font, Typeface.NORMAL));
                    } catch (Resources.NotFoundException e) {
                        // Font missing: keep the chip's default typeface
                    }
                    // Tapping a chip reloads the dialog with that tag's receivers and switches the
                    // back button to return to the top-level list.
                    chip.setOnClickListener(l -> getData(tag.getId(), tag.getName()));
                    holder.binding.chipGroup.addView(chip);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (mData != null && mData.getReceivers() != null) {
                return mData.getReceivers().size();
            } else {
                return 0;
            }
        }

        /**
         * Treats prefix as an index into the response's prefix list. With three prefixes, 1
         * returns the second entry, while 3 or -1 return "".
         */
        private String getPrefixTitle(int prefix) {
            if (mData != null && mData.getReceivers() != null) {
                if (prefix < 0 || prefix > (mData.getPrefixes().size() - 1)) {
                    return "";
                }
                return mData.getPrefixes().get(prefix);
            }
            return "";
        }

        /**
         * Linear search that returns the first tag with a matching id, or null when nothing
         * matches or no data is loaded.
         */
        private TagModel getTag(int tagId) {
            if (mData != null && mData.getTags() != null) {
                for (TagModel tag : mData.getTags()) {
                    if (tag.getId() == tagId) {
                        return tag;
                    }
                }
            }
            return null;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemSelectReceiverBinding binding;

            ViewHolder(ItemSelectReceiverBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so RecyclerView does not
            // reuse a holder across positions.
            return position;
        }
    }

}
