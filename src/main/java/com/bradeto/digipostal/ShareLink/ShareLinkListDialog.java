/*
 * Lists the share links of one type for one item in a bottom sheet, and lets the user add, share
 * or delete them. mType ("receiver", "message", "checkin" or "report") picks the server endpoint,
 * the add dialog opened by btnAdd and the path of each shared URL, while mUrl names the item.
 * getData loads the list into a new Adapter, and the add dialogs report success through the
 * "requestKeyAddLink" fragment result, which runs getData again. A delete is confirmed first and
 * removes its row only after the server replies; onDestroy cancels both the load and the latest
 * delete call.
 */
package com.bradeto.digipostal.ShareLink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentShareLinkListBinding;
import com.bradeto.digipostal.databinding.ItemShareLinkBinding;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ShareLinkListDialog extends BottomSheetDialogFragment {

    public static final String ARG_TITLE = "title";
    public static final String ARG_TYPE = "type";
    public static final String ARG_URL = "url";

    private Context mContext;
    private final Api mApiService;
    private String mTitle;
    private String mType;
    private String mUrl;

    /**
     * Kept as a field because getData and its callbacks update these views after onCreateView has
     * returned, including on every reload.
     */
    private FragmentShareLinkListBinding binding;

    private Call<JsonResult<ArrayList<ShareLinkModel>>> mCall;
    /**
     * Only the most recent delete request is held here, because each confirmed delete overwrites
     * it.
     */
    private Call<JsonResult<Integer>> mCallDelete;


    public ShareLinkListDialog() {
        mApiService = ApiService.getInstance();
    }

    /**
     * All three values go into the arguments bundle, so they are restored when the system
     * recreates the fragment.
     */
    public static ShareLinkListDialog newInstance(String title, String type, String url) {
        ShareLinkListDialog fragment = new ShareLinkListDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TYPE, type);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(ARG_TITLE);
            mType = args.getString(ARG_TYPE);
            mUrl = args.getString(ARG_URL);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentShareLinkListBinding.inflate(inflater, container, false);


        binding.btnBack.setOnClickListener(view -> dismiss());

        binding.txtTitle.setText(mTitle);

        getData();

        // The add dialogs are shown on this same parent manager, and each posts its result through
        // its own getParentFragmentManager(), which is this manager. That is how the listener
        // registered below receives it.
        FragmentManager fragment = getParentFragmentManager();

        binding.btnAdd.setOnClickListener(view -> {

            // A type outside these four cases leaves the add button doing nothing.
            switch (mType) {

                case "receiver" -> {
                    // Receivers
                    ShareLinkReceiverDialog dialog = ShareLinkReceiverDialog.newInstance(mUrl);
                    dialog.show(fragment, "");
                }

                case "message" -> {
                    ShareLinkMessageDialog dialog = ShareLinkMessageDialog.newInstance(mUrl);
                    dialog.show(fragment, "");
                }

                case "checkin" -> {
                    ShareLinkCheckInDialog dialog = ShareLinkCheckInDialog.newInstance(mUrl);
                    dialog.show(fragment, "");
                }

                case "report" -> {
                    ShareLinkReportDialog dialog = ShareLinkReportDialog.newInstance(mUrl);
                    dialog.show(fragment, "");
                }
            }
        });

        // Registered with this fragment as lifecycle owner, so results arrive only while it is at
        // least started, and the listener is removed when it is destroyed.
        fragment.setFragmentResultListener("requestKeyAddLink", this, (requestKey, bundle) -> getData());

        return binding.getRoot();
    }


    /**
     * Puts the view into its loading state, then fetches the list. Each successful call installs a
     * fresh adapter, so a reload replaces all rows rather than adding to them.
     */
    private void getData() {

        binding.btnAdd.setEnabled(false);
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.txtEmptyMessage.setVisibility(View.GONE);

        mCall = mApiService.getShareLinks(mType, mUrl);
        mCall.enqueue(new ServiceCallback<JsonResult<ArrayList<ShareLinkModel>>>() {
            @Override
            public void onSuccess(JsonResult<ArrayList<ShareLinkModel>> result) {

                binding.loadingView.setVisibility(View.GONE);

                binding.btnAdd.setEnabled(true);

                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                RecyclerView recyclerView = binding.recyclerView;
                recyclerView.setLayoutManager(layoutManager);

                // The adapter accepts null data; getItemCount then reports zero rows.
                recyclerView.setAdapter(new Adapter(result.getData()));

                // Both a null list and an empty list show the empty message, which getData hid
                // before loading.
                if (result.getData() == null || result.getData().isEmpty()) {
                    binding.txtEmptyMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String message, int code) {

                binding.loadingView.setVisibility(View.GONE);

                // Code -1 comes from ServiceCallback when the host cannot be resolved; any other
                // failure gets the generic text.
                Toast.makeText(mContext, (code == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.mCall != null) {
            this.mCall.cancel();
        }

        // onFailure in ServiceCallback ignores cancelled calls, so a delete still in flight will
        // not try to change the list after destruction.
        if (this.mCallDelete != null) {
            this.mCallDelete.cancel();
        }
    }

    /**
     * An inner class, so rows use the dialog's mContext, mType, mUrl, getString and startActivity.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        /**
         * May be null when the server returned no data. Successful deletes remove entries from it
         * in place.
         */
        ArrayList<ShareLinkModel> mList;

        Adapter(ArrayList<ShareLinkModel> list) {
            mList = list;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemShareLinkBinding binding;

            ViewHolder(ItemShareLinkBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }


        @Override
        public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ItemShareLinkBinding binding = ItemShareLinkBinding.inflate(inflater, parent, false);

            return new Adapter.ViewHolder(binding);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            ShareLinkModel item = mList.get(position);

            try {

                // Reads the link's settings from its JSON string. A missing key or a wrong type
                // throws JSONException, which is caught below, leaving that row with its layout
                // defaults and no click listeners.
                JSONObject data = new JSONObject(item.data);

                String token = data.getString("token");
                String dateType = data.getString("dateType");
                String password = data.getString("password");
                String expirationDate = data.getString("expirationDate");
                boolean isExpired = data.getBoolean("expired");

                // For example, type "message", item "abc" and token "t1" give SERVER_URL +
                // "/message/abc/t1".
                String url = GlobalValue.SERVER_URL + "/" + mType + "/" + mUrl + "/" + token;

                // Expired takes precedence over password. A link that has a password and has
                // expired shows the cancel icon, not the key icon.
                CommunityMaterial.Icon2 icon = CommunityMaterial.Icon2.cmd_file_document_outline;
                if (!password.isEmpty()) {
                    icon = CommunityMaterial.Icon2.cmd_file_key_outline;
                }

                if (isExpired) {
                    icon = CommunityMaterial.Icon2.cmd_file_cancel_outline;
                }

                holder.binding.imgIcon.setIcon(new IconicsDrawable(mContext, icon));

                ShareLinkModel.DateType item2 = ShareLinkModel.getDateTypeById(mContext, dateType);
                // The date type's title is appended in parentheses only when its id is found;
                // otherwise the title is just the share-link label.
                holder.binding.txtTitle.setText(getString(R.string.abc_share_link) + (item2 != null ? " (" + item2.title + ")" : ""));

                // Both branches set the text colour and the share button's visibility, so a bound
                // row never keeps state from an earlier binding.
                if (isExpired) {
                    holder.binding.txtDetail.setText(getString(R.string.abc_expired) + ": " + expirationDate);
                    holder.binding.txtDetail.setTextColor(getResources().getColor(R.color.colorDanger));
                    holder.binding.btnShare.setVisibility(View.GONE);
                } else {
                    holder.binding.txtDetail.setText(getString(R.string.abc_expire_date) + ": " + expirationDate);
                    holder.binding.txtDetail.setTextColor(getResources().getColor(R.color.colorBlack6));
                    holder.binding.btnShare.setVisibility(View.VISIBLE);
                }

                holder.binding.btnShare.setOnClickListener(view -> {

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                    // With no app able to take the chooser, the exception is swallowed and the tap
                    // does nothing.
                    try {
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.abc_share)));
                    } catch (ActivityNotFoundException e) {
                    }
                });

                holder.binding.btnDelete.setOnClickListener(view -> {

                    Utility.showDeleteConfirm(mContext, getString(R.string.abc_delete_message), () -> {

                        // The call runs only after the user confirms. No onError is overridden, so
                        // a failed delete falls through to ServiceCallback's empty default and the
                        // row stays.
                        mCallDelete = mApiService.removeShareLinks(mType, mUrl, item.getNumber());
                        mCallDelete.enqueue(new ServiceCallback<JsonResult<Integer>>() {
                            @Override
                            public void onSuccess(JsonResult<Integer> result) {

                                // The removal is applied only after the server confirms it. Its
                                // position is looked up in the list at that moment, because earlier
                                // removals can shift it.
                                int index = mList.indexOf(item);
                                if (index >= 0) {
                                    mList.remove(index);
                                    notifyItemRemoved(index);
                                }
                            }
                        });
                    });
                });

            } catch (JSONException e) {
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes each row its own view type, so a pooled holder is
            // reused only for a position with the same number.
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which the null-data case in getData relies on.
            return mList != null ? mList.size() : 0;
        }
    }

}
