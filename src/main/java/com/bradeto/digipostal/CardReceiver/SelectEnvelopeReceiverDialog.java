/*
 * Dialog that lists a card's envelopes, each with its receiver count fetched from the server, and
 * hands off to SelectReceiverDialog for the chosen envelope. newInstance stores the card URL in
 * the arguments, onCreate reads it, and onCreateView starts getData, which requests the counts for
 * that URL. On success a grid adapter reads mData directly. Tapping a cell dismisses this dialog
 * and opens the receiver picker with that envelope's own URL. The pending request is kept in mCall
 * so onDestroy can cancel it.
 */
package com.bradeto.digipostal.CardReceiver;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.CardReceiver.Model.EnvelopeReceiverModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentSelectEnvelopeReceiverBinding;
import com.bradeto.digipostal.databinding.ItemSelectEnvelopeReceiverBinding;

import java.util.List;

import retrofit2.Call;

public class SelectEnvelopeReceiverDialog extends DialogFragment {

    public static final String ARG_URL = "url";
    public static final String ARG_IDS = "ids";
    public static final String REQUEST_KEY = "selectEnvelopeReceiver";

    private FragmentSelectEnvelopeReceiverBinding binding;

    /**
     * Shared API client from ApiService.
     */
    private final Api mApiService = ApiService.getInstance();

    private Context mContext;
    /**
     * Card URL taken from the arguments and sent with the count request.
     */
    private String mUrl;
    private List<EnvelopeReceiverModel> mData;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private Call<JsonResult<List<EnvelopeReceiverModel>>> mCall;

    public SelectEnvelopeReceiverDialog() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.mContext = context;
    }

    /**
     * create new envelope receiver selection instance
     *
     * @return A new instance of fragment SelectEnvelopeReceiverDialog.
     */
    public static SelectEnvelopeReceiverDialog newInstance(String Url) {

        SelectEnvelopeReceiverDialog fragment = new SelectEnvelopeReceiverDialog();
        Bundle args = new Bundle();

        args.putString(ARG_URL, Url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Get existing layout params for the window
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null) {
            // Assign window properties to fill the parent
            Point size = new Point();

            // Uses the display size in pixels to set the width to 95%, for example 1080 px gives
            // 1026 px.
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            if (dialog.getWindow() != null)
                dialog.getWindow().setLayout((int) (size.x * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null) {
            mUrl = arg.getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSelectEnvelopeReceiverBinding.inflate(inflater, container, false);

        binding.btnBack.setOnClickListener(v -> dismiss());

        getData();

        return binding.getRoot();
    }

    private void getData() {

        // Hides the list and the empty message and shows the loader until the server replies.
        binding.txtEmptyMessage.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);

        // Get receiver counts per envelope from server
        mCall = mApiService.getEnvelopeReceiverCount(mUrl);
        mCall.enqueue(new ServiceCallback<>() {
            @Override
            public void onSuccess(JsonResult<List<EnvelopeReceiverModel>> result) {

                binding.loadingView.setVisibility(View.GONE);

                // The result's data is used as a non-null list; an empty list shows the empty
                // message instead of the grid.
                mData = result.getData();

                if (!mData.isEmpty()) {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    // The grid has 3 columns on tablets and 2 elsewhere.
                    binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, Utility.isTablet() ? 3 : 2));
                    // The adapter is only attached once data has arrived, and it reads mData
                    // directly.
                    binding.recyclerView.setAdapter(new Adapter());
                } else binding.txtEmptyMessage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String message, int errorCode) {
                binding.loadingView.setVisibility(View.GONE);
                // errorCode -1 shows the network-error message; every other code shows the generic
                // error.
                Toast.makeText(mContext, errorCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
            }
        });
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        @Override
        public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(ItemSelectEnvelopeReceiverBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(final Adapter.ViewHolder holder, int position) {

            EnvelopeReceiverModel item = mData.get(position);

            // Builds the thumbnail path from the cover and lining ids, for example cover 3 and
            // lining 7 give ".../envelope_thumbnails/3/7-2x.webp".
            Glide.with(mContext)
                    .load(GlobalValue.getServerDataUrl() + "/assets/envelope_thumbnails/" + item.getCoverId() + "/" + item.getLiningId() + "-2x.webp")
                    .dontAnimate()
                    .into(holder.binding.imgEnvelope);

            // An item with an empty server URL falls back to the main server; the picture URL is
            // appended to whichever base is used.
            String url = item.getServerUrl().isEmpty() ? GlobalValue.SERVER_URL : item.getServerUrl();
            Glide.with(mContext)
                    .load(url + item.getPictureUrl())
                    .dontAnimate()
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                            holder.binding.imgCard.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

            // Shows the count followed by the localized guest label.
            holder.binding.txtGuestCount.setText(item.getCount() + " " + getString(R.string.abc_guest_format));

            // change guest count icon
            if (item.getCount() == 1)
                holder.binding.imgGuestCount.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_account));
            if (item.getCount() == 2)
                holder.binding.imgGuestCount.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_account_multiple));
            if (item.getCount() > 2)
                holder.binding.imgGuestCount.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_account_group));

            // Closes this dialog first, then opens the receiver list for the tapped envelope's URL
            // on the same parent fragment manager.
            holder.binding.getRoot().setOnClickListener(v -> {
                // close dialog
                dismiss();

                // show select receiver
                SelectReceiverDialog.newInstance(item.getUrl()).show(getParentFragmentManager(), "");
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so RecyclerView never
            // reuses a holder between different rows.
            return position;
        }

        @Override
        public int getItemCount() {
            // Returns 0 until data has arrived.
            return mData != null ? mData.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ItemSelectEnvelopeReceiverBinding binding;

            ViewHolder(ItemSelectEnvelopeReceiverBinding binding) {
                super(binding.getRoot());

                this.binding = binding;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the count request if it is still pending when the fragment is destroyed.
        if (mCall != null)
            mCall.cancel();
    }
}
