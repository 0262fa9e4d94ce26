/*
 * Shows the user's receivers for a category and lets them add, edit, delete and share to them. The
 * screen works in two modes chosen by whether a url extra was passed. With no url it is a contacts
 * list with delete buttons; with a url it is a group-send list with send and play buttons and a
 * limit notice. onCreate loads the list through getReceiverEnvelope, and new or edited receivers
 * arrive from ReceiverDialog results or the system contact picker, all saved through
 * setReceiverInfo. mList is shared by the activity and its adapter, and every network callback
 * finds its row again by id through getItemPosition, since rows can move or vanish while a call is
 * pending.
 */
package com.bradeto.digipostal.GroupSend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.GroupSend.Model.ContactModel;
import com.bradeto.digipostal.GroupSend.Model.ReceiverModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.ActivityGroupSendBinding;
import com.bradeto.digipostal.databinding.ItemContactBinding;

import java.util.List;

import retrofit2.Call;

public class GroupSendActivity extends AppCompatActivity {

    /**
     * Intent extra keys read in onCreate; a missing category defaults to 0 and a missing url to
     * the empty string, which selects contacts mode.
     */
    public static String EXTRA_CATEGORY_ID = "categoryId";
    public static String EXTRA_URL = "url";

    private final Api mApiService = ApiService.getInstance();
    private Activity mActivity;
    private ActivityGroupSendBinding binding;
    private Adapter mAdapter;
    private List<ReceiverModel> mList;
    /**
     * Pending calls are kept so onDestroy can cancel them; each field holds only the latest call
     * of its kind, so starting a new one replaces the reference to the previous one.
     */
    private Call<JsonResult<ContactModel>> mCall;
    private Call<JsonResult<Integer>> mCallSetInfo;
    private Call<JsonResult<String>> mCallAddReceiver;
    private Call<JsonResult<Boolean>> mCallDelete;
    /**
     * Both keep these defaults when the activity starts without extras; an empty mUrl means
     * contacts mode throughout the adapter and callbacks.
     */
    private int mCategoryId = 0;
    private String mUrl = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = ContextUtility.updateLocale(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupSendBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mActivity = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mUrl = extras.getString(EXTRA_URL, "");
            mCategoryId = extras.getInt(EXTRA_CATEGORY_ID, 0);
        }
        binding.txtTitle.setText(mUrl.equals("") ? R.string.abc_contacts : R.string.abc_group_send);
        binding.btnBack.setOnClickListener(v -> onBackPressed());
        // The limit notice and add button stay hidden until the list has loaded, so the dialog
        // path cannot run before mList and mAdapter exist.
        binding.txtGroupSendMax.setVisibility(View.GONE);
        binding.btnAddReceiver.setVisibility(View.GONE);
        mCall = mApiService.getReceiverEnvelope(mCategoryId, mUrl);
        mCall.enqueue(new ServiceCallback<JsonResult<ContactModel>>() {
            @Override
            public void onSuccess(JsonResult<ContactModel> result) {
                binding.progressBar.setVisibility(View.GONE);
                binding.btnAddReceiver.setVisibility(View.VISIBLE);
                // The limit notice is shown only in group-send mode.
                if (!mUrl.equals("")) {
                    binding.txtGroupSendMax.setVisibility(View.VISIBLE);
                }
                ContactModel data = result.getData();
                // mList is assigned here and read directly by the adapter; until then getItemCount
                // reports 0.
                mList = data.getReceivers();
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                mAdapter = new Adapter();
                binding.recyclerView.setAdapter(mAdapter);
                // getPlan is used as an index into the array of plan titles, so it must fall
                // within that array's bounds.
                String plan = UserOrderModel.getTitle(mActivity)[data.getPlan()];
                // Fills the format string with the maximum receiver count and the plan title;
                // Html.fromHtml lets the string resource carry markup.
                binding.txtGroupSendMax.setText(Html.fromHtml(String.format(getString(R.string.abc_group_send_max), data.getMaxReceivers(), plan)));
            }

            @Override
            public void onError(String message, int code) {
                binding.progressBar.setVisibility(View.GONE);
                // A code of -1 marks a network failure and gets its own message; any other code
                // shows a generic error.
                String m = code == -1 ? getString(R.string.abc_network_error) : getString(R.string.abc_an_error_occurred);
                Toast.makeText(mActivity, m, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNotAuth() {
                // An unauthorised response logs the user out.
                UserUtility.logOut(mActivity);
            }
        });
        // Each receiver submitted from ReceiverDialog arrives here. With submit-and-continue the
        // dialog can send several results before it closes, and each one is saved separately.
        getSupportFragmentManager().setFragmentResultListener(ReceiverDialog.REQUEST_KEY, this, (requestKey, bundle) -> {
            ReceiverModel data = bundle.getParcelable(ReceiverDialog.ARG_DATA);
            setReceiverInfo(data);
        });
        binding.btnAddReceiver.setOnClickListener(v -> ReceiverDialog.newInstance().show(getSupportFragmentManager(), ""));
        // Registered in onCreate because result launchers must be registered before the activity
        // is started; the result carries the URI of the picked phone row.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data == null) return;
                // Queries the picked row with all columns; its first row supplies both the display
                // name and the number.
                Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                cursor.moveToFirst();
                int nameIdx = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String name = cursor.getString(nameIdx);
                String mobile = cursor.getString(phoneIdx);
                // A missing number becomes the empty string, so the checks below and the adapter's
                // empty test always get a non-null value.
                if (mobile == null) {
                    mobile = "";
                }
                if (!mobile.equals("")) {
                    // Convert the picked number to the local format, dropping it if invalid
                    mobile = mobile.replace(" ", "").replace("+98", "0");
                    // Example: "+98 912 345 6789" loses its spaces to "+989123456789" and becomes
                    // "09123456789"; a number picked as "9123456789" gets the leading 0 added
                    // here.
                    if (mobile.charAt(0) != '0') {
                        mobile = "0" + mobile;
                    }
                    if (!Utility.isValidMobileNumber(mobile)) {
                        mobile = "";
                    }
                }
                cursor.close();
                // The picked contact is saved straight away through setReceiverInfo, without
                // opening ReceiverDialog.
                setReceiverInfo(new ReceiverModel().setName(name).setMobile(mobile));
            }
        });
        // Opens the system picker over phone numbers, so the returned URI points to a phone row
        // that has both columns read above.
        binding.btnContact.setOnClickListener(v -> launcher.launch(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCall != null) {
            mCall.cancel();
        }
        if (mCallSetInfo != null) {
            mCallSetInfo.cancel();
        }
        if (mCallAddReceiver != null) {
            mCallAddReceiver.cancel();
        }
        if (mCallDelete != null) {
            mCallDelete.cancel();
        }
    }

    /**
     * Looks up a row by receiver id with a linear scan of mList and returns -1 when none matches.
     * Id 0 always returns -1, because it marks a receiver not yet saved and must never match a
     * row.
     */
    private int getItemPosition(int id) {
        if (id == 0) return -1;
        int count = mList.size() - 1;
        for (int i = 0; i <= count; i++) {
            if (mList.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sends a new or edited receiver to the server. Id 0 creates one: no row shows a spinner, and
     * on success the returned id is stored on the model and the model is inserted at the top of
     * the list. A non-zero id updates an existing row, which shows a spinner until the call ends;
     * both success and failure clear it.
     */
    private void setReceiverInfo(ReceiverModel data) {
        int position = getItemPosition(data.getId());
        if (position != -1) {
            mList.get(position).setShowLoading(true);
            mAdapter.notifyItemChanged(position);
        }
        mCallSetInfo = mApiService.setReceiverInfo(data.getId(), data.getPrefix(), data.getName(), data.getUrl(), data.getMobile(), mCategoryId);
        mCallSetInfo.enqueue(new ServiceCallback<JsonResult<Integer>>() {
            @Override
            public void onSuccess(JsonResult<Integer> result) {
                int id = result.getData();
                // The id test reads the model as it was sent, so a returned id is only applied to
                // entries that were new.
                if (data.getId() == 0) {
                    data.setId(id);
                    mList.add(0, data);
                    mAdapter.notifyItemInserted(0);
                } else {
                    // The position is looked up again because the list may have changed while the
                    // call ran.
                    int position = getItemPosition(data.getId());
                    if (position != -1) {
                        mList.get(position).setShowLoading(false);
                        mAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onError(String message, int code) {
                String m = code == -1 ? getString(R.string.abc_network_error) : getString(R.string.abc_an_error_occurred);
                Toast.makeText(mActivity, m, Toast.LENGTH_LONG).show();
                int position = getItemPosition(data.getId());
                if (position != -1) {
                    mList.get(position).setShowLoading(false);
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Binds mList rows and starts each row's delete, send, play and edit actions. Each holder's
     * listeners capture the bound item, so later callbacks act on that model and find its row by
     * id.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            ItemContactBinding binding;

            ViewHolder(ItemContactBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemContactBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ReceiverModel item = mList.get(position);
            // A loading row hides all action buttons, so no second action can start on it until
            // the running call ends.
            if (item.isShowLoading()) {
                holder.binding.progressBar.setVisibility(View.VISIBLE);
                holder.binding.btnDelete.setVisibility(View.GONE);
                holder.binding.btnSend.setVisibility(View.GONE);
                holder.binding.btnPlay.setVisibility(View.GONE);
            } else {
                holder.binding.progressBar.setVisibility(View.GONE);
                // Delete appears only in contacts mode and send only in group-send mode; play
                // appears in group-send mode only once the receiver has a url.
                holder.binding.btnDelete.setVisibility(mUrl.equals("") ? View.VISIBLE : View.GONE);
                holder.binding.btnSend.setVisibility(!mUrl.equals("") ? View.VISIBLE : View.GONE);
                holder.binding.btnPlay.setVisibility(!mUrl.equals("") && !item.getUrl().equals("") ? View.VISIBLE : View.GONE);
            }
            holder.binding.txtTitle.setText(item.getName());
            holder.binding.txtMobile.setText(item.getMobile());
            holder.binding.txtMobile.setVisibility(item.getMobile().equals("") ? View.GONE : View.VISIBLE);
            holder.binding.btnSend.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon3.cmd_send).apply(iconicsDrawable -> {
                iconicsDrawable.setAutoMirroredCompat(true);
                return null;
            }));
            holder.binding.btnPlay.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon3.cmd_play));
            holder.binding.btnDelete.setOnClickListener(v -> {
                Utility.showDeleteConfirm(mActivity, R.string.abc_delete_message, () -> {
                    item.setShowLoading(true);
                    // getBindingAdapterPosition gives the holder's current position, which may
                    // differ from the position it was bound at.
                    notifyItemChanged(holder.getBindingAdapterPosition());
                    mCallDelete = mApiService.removeReceiver(item.getId());
                    mCallDelete.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
                        @Override
                        public void onSuccess(JsonResult<Boolean> result) {
                            // Removal is skipped if the row is already gone.
                            int position = getItemPosition(item.getId());
                            if (position != -1) {
                                mList.remove(item);
                                mAdapter.notifyItemRemoved(position);
                            }
                        }

                        @Override
                        public void onError(String message, int code) {
                            // The server's message is shown as is unless the failure is a network
                            // error.
                            Snackbar.make(binding.getRoot(), (code == -1 ? getString(R.string.abc_network_error) : message), Snackbar.LENGTH_SHORT).show();
                            int position = getItemPosition(item.getId());
                            if (position != -1) {
                                mList.get(position).setShowLoading(false);
                                mAdapter.notifyItemChanged(position);
                            }
                        }
                    });
                });
            });
            holder.binding.btnSend.setOnClickListener(v -> {
                // A receiver without a url first gets one from addReceiverEnvelope and then the
                // share dialog opens; one that already has a url is shared at once.
                if (item.getUrl().equals("")) {
                    item.setShowLoading(true);
                    notifyItemChanged(holder.getBindingAdapterPosition());
                    mCallAddReceiver = mApiService.addReceiverEnvelope(item.getId(), item.getPrefix(), item.getName(), mUrl);
                    mCallAddReceiver.enqueue(new ServiceCallback<JsonResult<String>>() {
                        @Override
                        public void onSuccess(JsonResult<String> result) {
                            String url = result.getData();
                            int position = getItemPosition(item.getId());
                            if (position != -1) {
                                mList.get(position).setShowLoading(false);
                                // The url is stored on the list's model, so after the rebind the
                                // row shows its play button and the next send skips the server
                                // call.
                                mList.get(position).setUrl(url);
                                mAdapter.notifyItemChanged(position);
                            }
                            // The share link is the server address, a slash, then the receiver's
                            // url.
                            String link = GlobalValue.SERVER_URL + "/" + item.getUrl();
                            ShareDialog.newInstance(link, item.getName(), item.getMobile()).show(getSupportFragmentManager(), "");
                        }

                        @Override
                        public void onError(String message, int code) {
                            Snackbar.make(binding.getRoot(), (code == -1 ? getString(R.string.abc_network_error) : message), Snackbar.LENGTH_SHORT).show();
                            int position = getItemPosition(item.getId());
                            if (position != -1) {
                                mList.get(position).setShowLoading(false);
                                mAdapter.notifyItemChanged(position);
                            }
                        }
                    });
                } else {
                    String link = GlobalValue.SERVER_URL + "/" + item.getUrl();
                    ShareDialog.newInstance(link, item.getName(), item.getMobile()).show(getSupportFragmentManager(), "");
                }
            });
            holder.binding.btnPlay.setOnClickListener(v -> Utility.openWebView(mActivity, GlobalValue.SERVER_URL + "/" + item.getUrl()));
            // Tapping the row opens ReceiverDialog with this item, so its result is saved through
            // setReceiverInfo under the item's id.
            holder.binding.layout.setOnClickListener(v -> {
                ReceiverDialog.newInstance(item).show(getSupportFragmentManager(), "");
            });


        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
}
