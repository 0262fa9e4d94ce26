/*
 * Shows the receivers of one envelope, identified by mUrl and optionally filtered to one tag by
 * mTagId, and lets the user add, edit, save, share, un-open and delete them. getData loads a
 * ReceiverDataModel into mData, and the inner Adapter reads its receiver list for every row.
 * Dialogs report new or edited receivers through fragment result listeners, and the contact picker
 * reports through an activity result; each of these changes mData's list in place and then
 * notifies mAdapter at the matching index. Most handlers read mData and mAdapter, which are only
 * assigned once the first load succeeds. Each pending request is kept in a field so that onDestroy
 * can cancel it.
 */
package com.bradeto.digipostal.CardReceiver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.CardMessage.CardMessageActivity;
import com.bradeto.digipostal.CardReceiver.Model.ReceiverDataModel;
import com.bradeto.digipostal.CardReceiver.Model.ReceiverModel;
import com.bradeto.digipostal.CardReceiver.Model.TagModel;
import com.bradeto.digipostal.Charge.ChargeActivity;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.ShareLink.ShareLinkListDialog;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.MyPreferences;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.databinding.ActivityCardReceiverBinding;
import com.bradeto.digipostal.databinding.ItemReceiverBinding;
import com.bradeto.digipostal.databinding.ViewChargePlanAlertBinding;
import com.bradeto.digipostal.databinding.ViewReceiverPlanBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class CardReceiverActivity extends AppCompatActivity {

    /**
     * Intent extra key for the envelope URL that every request in this screen sends.
     */
    public static String EXTRA_URL = "CardReceiverUrl";
    /**
     * Intent extra key for the tag filter. A missing value is read as 0, which the code treats as
     * "no tag filter".
     */
    public static String EXTRA_TAG_ID = "CardReceiverTagId";
    private ActivityCardReceiverBinding binding;
    /**
     * One shared API instance is used for every request made by this screen.
     */
    private final Api mApiService = ApiService.getInstance();
    /**
     * The call fields hold only the most recent request of each kind, because each new request
     * overwrites its field. onDestroy cancels only those.
     */
    private Call<JsonResult<ReceiverDataModel>> mCall;
    private Call<JsonResult<Integer>> mCallSetInfo;
    private Call<JsonResult<String>> mCallAddReceiver;
    private Call<JsonResult<Boolean>> mCallDelete;
    private Call<JsonResult<Boolean>> mCallUnOpen;
    private Call<JsonResult<List<ReceiverModel>>> mCallReceiverFromContact;
    /**
     * Holds the receivers, prefixes, tags and plan from the last successful load. Adds, edits and
     * deletes change its receiver list directly so that the list stays in step with the adapter
     * positions.
     */
    private ReceiverDataModel mData;
    private Activity mActivity;
    private FragmentManager mFragmentManager;
    private Adapter mAdapter;
    /**
     * A value of 0 means the whole envelope is listed. Any other value is sent as the tag filter
     * and is also preselected on newly added receivers.
     */
    private int mTagId = 0;
    private String mUrl = "";

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with ContextUtility.updateLocale before the activity builds any
        // views, so resources are resolved through the wrapped context.
        super.attachBaseContext(ContextUtility.updateLocale(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.fixStatusBarAndNavigationBar(getWindow());

        binding = ActivityCardReceiverBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        mActivity = this;
        mFragmentManager = getSupportFragmentManager();

        // Without extras, mUrl stays "" and mTagId stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = bundle.getString(EXTRA_URL, "");
            mTagId = bundle.getInt(EXTRA_TAG_ID, 0);
        }

        binding.txtTitle.setText(R.string.abc_group_send);
        binding.btnBack.setOnClickListener(v -> finish());
        getData(false);
        binding.swipeRefreshLayout.setOnRefreshListener(() -> getData(true));
        // A receiver edited or created in ReceiverDialog comes back under "data" and is sent to
        // the server by setReceiverInfo.
        mFragmentManager.setFragmentResultListener("receiver", this, (requestKey, bundle1) -> {
            ReceiverModel receiver = bundle1.getParcelable("data");
            if (receiver != null) {
                setReceiverInfo(receiver);
            }
        });
        // Tags may have been renamed or recoloured, so every row is rebound to redraw its chips.
        // mData's tag list is passed to the dialog, so any changes show up through the same
        // objects.
        mFragmentManager.setFragmentResultListener("changeTags", this, (requestKey, bundle1) -> {
            mAdapter.notifyItemRangeChanged(0, mData.getReceivers().size());
        });
        // The current tag filter, if there is one, is preselected on the new receiver. For
        // example, with mTagId 7 the dialog gets {7}, and with 0 it gets an empty array.
        binding.btnAddReceiver.setOnClickListener(v -> {
            int[] tags = new int[0];
            if (mTagId != 0) {
                tags = new int[]{mTagId};
            }
            ReceiverDialog.newInstance(mData.getPrefixes(), mData.getTags(), tags).show(mFragmentManager, "");
        });
        // The button on the empty-state layout reuses the main add button's handler.
        binding.btnAddReceiverFirst.setOnClickListener(v -> binding.btnAddReceiver.callOnClick());
        // Handles the result of the contact picker that menu item 3 starts. The picked contact
        // becomes a new unsaved receiver with id 0.
        ActivityResultLauncher<Intent> startForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                // A cancelled or empty pick returns no data URI, and nothing is added.
                if (intent == null || intent.getData() == null) return;
                Cursor cursor = getContentResolver().query(intent.getData(), null, null, null, null);
                if (cursor != null) {
                    // The picker returns a single phone row, so only the first row of the cursor
                    // is read.
                    cursor.moveToFirst();
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String name = cursor.getString(nameIndex);
                    String mobile = cursor.getString(numberIndex);
                    if (mobile == null) mobile = "";

                    // Convert the contact number to the local format starting with 0
                    if (!mobile.isEmpty()) {
                        // Worked example: "+98 912 345 6789" loses its spaces and becomes
                        // "+989123456789", and the prefix replacement then gives "09123456789". A
                        // number with no leading 0, such as "9123456789", gets one added.
                        mobile = mobile.replace(" ", "").replace("+98", "0");
                        if (mobile.charAt(0) != '0') {
                            mobile = "0" + mobile;
                        }
                        // A number that still fails validation is dropped rather than sent, so the
                        // receiver is saved with no mobile.
                        if (!Utility.isValidMobileNumber(mobile)) {
                            mobile = "";
                        }
                    }
                    cursor.close();
                    int[] tags = new int[0];
                    if (mTagId != 0) {
                        tags = new int[]{mTagId};
                    }
                    // The empty URL and dates mark the row as not yet saved. onBindViewHolder then
                    // shows the save button and turns the empty create date into the "now" text.
                    setReceiverInfo(new ReceiverModel().setName(name).setMobile(mobile).setUrl("").setCreateDate("").setViewDate("").setTagIds(tags));
                }
            }
        });
        // The dialog returns the chosen earlier receivers as a single id string, which is passed
        // to the server unchanged.
        mFragmentManager.setFragmentResultListener("selectReceiver", this, (requestKey, bundle1) -> addFromPreviousReceiver(bundle1.getString("ids")));
        // Bulk-entered receivers are placed at the top of the list, and the empty state is hidden
        // because the list now has entries.
        mFragmentManager.setFragmentResultListener("bulkReceiver", this, (requestKey, bundle1) -> {
            ArrayList<ReceiverModel> receives = bundle1.getParcelableArrayList("data");
            if (receives == null) return;
            // Reversing before inserting at index 0 puts the last entry first. For example, [A, B,
            // C] is shown as C, B, A above the existing rows.
            Collections.reverse(receives);
            mData.getReceivers().addAll(0, receives);
            mAdapter.notifyItemRangeInserted(0, receives.size());

            binding.layoutEmpty.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
            binding.btnAddReceiver.setVisibility(View.VISIBLE);
        });
        // Group 1 holds the ways to add receivers and group 2 holds tag management and check-in.
        // The group split is what the divider below separates.
        PopupMenu popup = new PopupMenu(mActivity, binding.btnMenu);
        popup.getMenu().add(1, 3, 3, R.string.abc_add_receiver_from_contact);
        popup.getMenu().add(1, 4, 4, R.string.abc_add_receiver_previous);
        popup.getMenu().add(1, 5, 5, R.string.abc_add_receiver_bulk);
        popup.getMenu().add(1, 6, 6, R.string.abc_link_add_receiver);
        popup.getMenu().add(2, 7, 7, R.string.abc_manage_tags);
        popup.getMenu().add(2, 8, 8, R.string.abc_scan_check_in);

        // setGroupDividerEnabled exists only from API 28, so older devices show the menu without
        // dividers.
        if (Build.VERSION.SDK_INT >= 28) {
            popup.getMenu().setGroupDividerEnabled(true);
        }
        binding.btnMenu.setOnClickListener(v -> popup.show());
        // Item ids 3 to 8 match the items added above. Returning false leaves the event to the
        // default menu handling.
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    getData(false);
                    break;
                case 2:
                    binding.btnAddReceiver.callOnClick();
                    break;
                case 3:
                    startForResult.launch(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI));
                    break;
                case 4:
                    SelectEnvelopeReceiverDialog.newInstance(mUrl).show(mFragmentManager, "");
                    break;
                case 5:
                    BulkReceiverDialog.newInstance(mUrl, mData.getTags(), mTagId).show(mFragmentManager, "");
                    break;
                case 6:
                    ShareLinkListDialog.newInstance(getString(R.string.abc_link_add_receiver), "receiver", mUrl).show(mFragmentManager, "");
                    break;
                case 7:
                    TagManageDialog.newInstance("changeTags", mData.getTags(), true).show(mFragmentManager, "");
                    break;
                case 8:
                    CheckInDialog.newInstance(mUrl).show(mFragmentManager, "");
                    break;
                default:
                    break;
            }
            return false;
        });
        // Opens the report screen for the same envelope URL.
        binding.btnReport.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, ReceiverReportActivity.class);
            intent.putExtra(ReceiverReportActivity.EXTRA_URL, mUrl);
            startActivity(intent);
        });
    }

    /**
     * Reloads the whole receiver list and rebuilds the adapter. isSwipe is true when
     * pull-to-refresh started the load, and the swipe layout then shows its own spinner.
     */
    private void getData(boolean isSwipe) {
        binding.btnAddReceiver.setVisibility(View.GONE);
        binding.layoutEmpty.setVisibility(View.GONE);
        binding.layoutTagTitle.setVisibility(View.GONE);

        // The centre progress bar is shown only for non-swipe loads, so the user never sees two
        // spinners at once.
        if (!isSwipe) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
        // The final false is passed to the API unchanged.
        mCall = mApiService.getReceiverEnvelope(mTagId, mUrl, false);
        mCall.enqueue(new ServiceCallback<JsonResult<ReceiverDataModel>>() {
            @Override
            public void onSuccess(JsonResult<ReceiverDataModel> result) {
                binding.progressBar.setVisibility(View.GONE);
                // mData is replaced outright, so any receivers added locally but not yet reloaded
                // come from the server's copy from now on.
                mData = result.getData();
                if (mData.getReceivers().isEmpty()) {
                    binding.layoutEmpty.setVisibility(View.VISIBLE);
                    binding.swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    binding.btnAddReceiver.setVisibility(View.VISIBLE);
                    // The coloured tag header appears only when a filter is active and the tag id
                    // is in the loaded tags. An unknown id leaves it hidden.
                    if (mTagId != 0) {
                        TagModel tag = getTag(mTagId);
                        if (tag != null) {
                            binding.layoutTagTitle.setVisibility(View.VISIBLE);
                            binding.layoutTagTitle.setBackgroundColor(Utility.getReceiverTagColor(tag.getPictureId()));
                            binding.txtTagTitle.setText(tag.getName());
                        }
                    }
                }
                // A new layout manager and adapter are attached on every load, so the rows bind
                // again from position 0 against the new mData.
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
                mAdapter = new Adapter();
                binding.recyclerView.setAdapter(mAdapter);
                binding.swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String message, int code) {
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.progressBar.setVisibility(View.GONE);
                // Code -1 shows the network-error text, and any other code shows the generic error
                // text.
                Toast.makeText(mActivity, code == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNotAuth() {
                // The callback reports an unauthorized response, and the user is logged out.
                UserUtility.logOut(mActivity);
            }
        });
    }

    /**
     * Asks the server to copy the chosen earlier receivers into this envelope, and inserts the
     * receivers it returns at the top of the list. The non-cancelable loading dialog blocks input
     * until the request finishes.
     */
    private void addFromPreviousReceiver(String ids) {
        LoadingDialog progress = new LoadingDialog(mActivity);
        progress.setCancelable(false);
        progress.show();
        mCallReceiverFromContact = mApiService.setReceiverFromContact(mUrl, ids);
        mCallReceiverFromContact.enqueue(new ServiceCallback<JsonResult<List<ReceiverModel>>>() {
            @Override
            public void onSuccess(JsonResult<List<ReceiverModel>> result) {
                progress.safeDismiss(mActivity);
                List<ReceiverModel> receives = result.getData();

                // As with bulk adds, the returned order is reversed before the insert at 0. For
                // example, [A, B] from the server is shown as B, A.
                Collections.reverse(receives);
                mData.getReceivers().addAll(0, receives);
                mAdapter.notifyItemRangeInserted(0, receives.size());

                binding.layoutEmpty.setVisibility(View.GONE);
                binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                binding.btnAddReceiver.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String message, int code) {
                progress.safeDismiss(mActivity);
                Toast.makeText(mActivity, code == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Binds one row per entry of mData's receiver list. Row listeners capture the ReceiverModel
     * object, so callbacks that finish later find the row again by object or by id instead of a
     * stale position.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemReceiverBinding binding = ItemReceiverBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // The model is read from the shared list at bind time, and later changes to it take
            // effect when the row is rebound.
            ReceiverModel model = mData.getReceivers().get(position);

            // While a request for this row is pending, the action buttons are hidden so the same
            // request cannot be started twice.
            if (model.isShowLoading()) {
                holder.binding.progressBar.setVisibility(View.VISIBLE);
                holder.binding.btnSend.setVisibility(View.GONE);
                holder.binding.btnPlay.setVisibility(View.GONE);
                holder.binding.btnSave.setVisibility(View.GONE);
            } else {
                holder.binding.progressBar.setVisibility(View.GONE);

                // An empty URL means the receiver has no link yet, so only save is offered. Once
                // there is a URL, share and play are offered instead.
                if (model.getUrl().isEmpty()) {
                    holder.binding.btnSave.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon.cmd_content_save));
                    holder.binding.btnSave.setVisibility(View.VISIBLE);
                    holder.binding.btnSend.setVisibility(View.GONE);
                    holder.binding.btnPlay.setVisibility(View.GONE);
                } else {
                    holder.binding.btnSend.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon3.cmd_share_variant));
                    holder.binding.btnSave.setVisibility(View.GONE);
                    holder.binding.btnSend.setVisibility(View.VISIBLE);
                    holder.binding.btnPlay.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon3.cmd_play));
                    holder.binding.btnPlay.setVisibility(View.VISIBLE);
                }
            }

            // A prefix of 0 is sent as "" here. The shared link is the server address, a slash,
            // and the receiver's URL.
            holder.binding.btnSend.setOnClickListener(v -> {
                String prefix = "";
                if (model.getPrefix() != 0) {
                    prefix = getPrefixTitle(model.getPrefix());
                }
                ShareDialog.newInstance(mUrl, prefix, model.getName(), model.getRole(), GlobalValue.SERVER_URL + "/" + model.getUrl(), model.getMobile()).show(mFragmentManager, "");
            });

            holder.binding.btnSave.setOnClickListener(v -> {
                // The row is tracked by its model, and its position is looked up again in every
                // callback of this request.
                // The plan notice may be shown first. The save request runs only after it is
                // confirmed, or right away if it was dismissed for good.
                showMessagePlan(mData.getPlan(), () -> {
                    model.setShowLoading(true);
                    notifyModelChanged(model);
                    mCallAddReceiver = mApiService.addReceiverEnvelope(model.getId());
                    mCallAddReceiver.enqueue(new ServiceCallback<JsonResult<String>>() {
                        @Override
                        public void onSuccess(JsonResult<String> result) {
                            // The server's reply is the receiver's new URL. Storing it on the
                            // model switches the row from save to share and play on the next bind,
                            // and the share dialog is then opened at once.
                            String url = result.getData();
                            model.setShowLoading(false);
                            model.setUrl(url);
                            notifyModelChanged(model);

                            String prefix = "";
                            if (model.getPrefix() != 0) {
                                prefix = getPrefixTitle(model.getPrefix());
                            }
                            ShareDialog.newInstance(mUrl, prefix, model.getName(), model.getRole(), GlobalValue.SERVER_URL + "/" + model.getUrl(), model.getMobile()).show(mFragmentManager, "");
                        }

                        @Override
                        public void onError(String message, int code) {
                            model.setShowLoading(false);
                            notifyModelChanged(model);
                            // The server message "plan_zero" opens the charge-plan dialog instead
                            // of a snackbar. For code -1 the snackbar shows the network-error
                            // text, and otherwise it shows the server's message.
                            if (message.equals("plan_zero")) {
                                showMessageNeedChargePlan(mData.getPlan());
                            } else {
                                Snackbar.make(binding.getRoot(), code == -1 ? getString(R.string.abc_network_error) : message, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                });
            });
            // Opens the receiver's link at the server address in the app's web view.
            holder.binding.btnPlay.setOnClickListener(v -> {
                Utility.openWebView(mActivity, GlobalValue.SERVER_URL + "/" + model.getUrl());
            });
            // Editing reuses ReceiverDialog with this model, and the result returns through the
            // "receiver" listener to setReceiverInfo.
            holder.binding.btnEdit.setOnClickListener(v -> {
                ReceiverDialog.newInstance(mData.getPrefixes(), mData.getTags(), model).show(mFragmentManager, "");
            });

            // The messages screen needs a receiver URL, so no listener is attached for unsaved
            // rows. Menu item 3 is also disabled for them.
            if (!model.getUrl().isEmpty()) {
                holder.binding.btnViewMessages.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity, CardMessageActivity.class);
                    intent.putExtra(CardMessageActivity.EXTRA_URL, model.getUrl());
                    startActivity(intent);
                });
            }
            // The status has three cases: no URL gives "not saved" (hourglass), a URL with no view
            // date gives "not opened" (closed envelope), and a URL with a view date gives "opened"
            // (open envelope).
            @StringRes int title = R.string.abc_not_saved;
            IIcon icon = CommunityMaterial.Icon3.cmd_timer_sand;
            if (!model.getUrl().isEmpty()) {
                if (model.getViewDate().isEmpty()) {
                    title = R.string.abc_not_opened;
                    icon = CommunityMaterial.Icon.cmd_email_outline;
                } else {
                    title = R.string.abc_opened;
                    icon = CommunityMaterial.Icon.cmd_email_open_outline;
                }
            }
            // An empty create date is written back into the model as the "now" text, so later
            // binds show the same text.
            if (model.getCreateDate().isEmpty()) {
                model.setCreateDate(getString(R.string.abc_now));
            }
            holder.binding.iconStatus.setIcon(new IconicsDrawable(mActivity, icon));
            holder.binding.txtPrefix.setText(getPrefixTitle(model.getPrefix()));
            holder.binding.txtTitle.setText(model.getName());
            holder.binding.txtStatus.setText(title);
            holder.binding.txtMessageCount.setText(String.format(getString(R.string.abc_message_count), model.getMessageCount()));
            holder.binding.txtMobile.setText(model.getMobile().isEmpty() ? getString(R.string.abc_no_mobile) : model.getMobile());
            // The date line has a fixed priority: the check-in date first, then the attendance
            // answer, and then the view date, falling back to the create date.
            if (!model.getCheckInDate().isEmpty()) {
                holder.binding.txtDateTitle.setText(R.string.abc_checkin);
                holder.binding.txtDateTitle.setTextColor(getResources().getColor(R.color.colorSave));
                holder.binding.txtDateTitle.setTypeface(ResourcesCompat.getFont(mActivity, GlobalValue.MAIN_TYPE_FACE), Typeface.BOLD);
                holder.binding.txtDate.setText(model.getCheckInDate());
            } else {
                // An attendance value of 1 shows "attend yes" in the save colour, and 2 shows
                // "attend no" in the danger colour. Any other positive value keeps the title text
                // that was already there, but still shows the attend date in bold.
                if (model.getAttend() > 0) {
                    if (model.getAttend() == 1) {
                        holder.binding.txtDateTitle.setText(R.string.abc_attend_yes);
                        holder.binding.txtDateTitle.setTextColor(getResources().getColor(R.color.colorSave));
                    }
                    if (model.getAttend() == 2) {
                        holder.binding.txtDateTitle.setText(R.string.abc_attend_no);
                        holder.binding.txtDateTitle.setTextColor(getResources().getColor(R.color.colorDanger));
                    }
                    holder.binding.txtDateTitle.setTypeface(ResourcesCompat.getFont(mActivity, GlobalValue.MAIN_TYPE_FACE), Typeface.BOLD);
                    holder.binding.txtDate.setText(model.getAttendDate());
                } else {
                    // Without a view date, the create date is shown under the create-date title.
                    holder.binding.txtDateTitle.setText(model.getViewDate().isEmpty() ? R.string.abc_create_date : R.string.abc_view_date);
                    holder.binding.txtDate.setText(model.getViewDate().isEmpty() ? model.getCreateDate() : model.getViewDate());
                    holder.binding.txtDateTitle.setTypeface(ResourcesCompat.getFont(mActivity, GlobalValue.MAIN_TYPE_FACE), Typeface.NORMAL);
                }
            }
            holder.binding.txtRole.setText(model.getRole());
            holder.binding.txtRole.setVisibility(model.getRole().isEmpty() ? View.GONE : View.VISIBLE);

            // The guest line is shown only for two or more guests. The icon steps from one person,
            // to two, to a group for more than two.
            holder.binding.layoutGuestCount.setVisibility(model.getGuestCount() > 1 ? View.VISIBLE : View.GONE);
            holder.binding.txtGuestCount.setText(model.getGuestCount() + " " + getString(R.string.abc_guest_format));
            if (model.getGuestCount() == 1) {
                holder.binding.imgGuestCount.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon.cmd_account));
            }
            if (model.getGuestCount() == 2) {
                holder.binding.imgGuestCount.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon.cmd_account_multiple));
            }
            if (model.getGuestCount() > 2) {
                holder.binding.imgGuestCount.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon.cmd_account_group));
            }
            int textSize = getResources().getDimensionPixelSize(R.dimen.text_small);
            // The chip group is shown whenever the receiver has tag ids, even if none of them
            // match a loaded tag. It is cleared before chips are added, so a rebind does not
            // duplicate them.
            holder.binding.chipGroup.setVisibility(model.getTagIds().length > 0 ? View.VISIBLE : View.GONE);
            holder.binding.chipGroup.removeAllViews();
            // Tag ids missing from mData's tags are skipped, so those tags get no chip.
            for (Integer tagId : model.getTagIds()) {
                TagModel m = getTag(tagId);
                if (m == null)
                    continue;
                Chip c = new Chip(mActivity);
                c.setText(m.getName());
                c.setEnsureMinTouchTargetSize(false);
                c.setChipBackgroundColor(ColorStateList.valueOf(Utility.getReceiverTagColor(m.getPictureId())));
                c.setTextColor(Color.WHITE);
                c.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // If the app font resource cannot be found, the chip keeps its default typeface.
                try {
                    c.setTypeface(Typeface.create(ResourcesCompat.getFont(mActivity, GlobalValue.MAIN_TYPE_FACE), Typeface.NORMAL));
                } catch (Resources.NotFoundException ignored) {

                }
                // Tapping a chip opens this same screen filtered to that tag. The chip for the tag
                // already being filtered is not clickable, so the user cannot reopen the same
                // filter.
                if (m.getId() != mTagId) {
                    c.setOnClickListener(v -> {
                        Intent intent = new Intent(mActivity, CardReceiverActivity.class);
                        intent.putExtra(CardReceiverActivity.EXTRA_URL, mUrl);
                        intent.putExtra(CardReceiverActivity.EXTRA_TAG_ID, m.getId());
                        startActivity(intent);
                    });
                } else {
                    c.setClickable(false);
                }
                holder.binding.chipGroup.addView(c);
            }
            // A new row menu is built on every bind so that its enabled states match the model's
            // current URL and view date.
            PopupMenu popup = new PopupMenu(mActivity, holder.binding.btnMenu);
            popup.getMenu().add(0, 1, 1, R.string.abc_edit);
            // "Un-open" is enabled only for a receiver with a view date, and "view messages" only
            // for one with a URL. Disabled items get grey text through Utility.getTextWithColor.
            popup.getMenu().add(0, 2, 2, !model.getViewDate().isEmpty() ? getString(R.string.abc_un_open_receiver) : Utility.getTextWithColor(getString(R.string.abc_un_open_receiver), Color.GRAY)).setEnabled(!model.getViewDate().isEmpty());
            popup.getMenu().add(0, 3, 3, !model.getUrl().isEmpty() ? getString(R.string.abc_view_messages) : Utility.getTextWithColor(getString(R.string.abc_view_messages), Color.GRAY)).setEnabled(!model.getUrl().isEmpty());
            popup.getMenu().add(1, 4, 4, R.string.abc_delete);

            // Delete is in group 1, so on API 28 and above a divider separates it from the other
            // actions.
            if (Build.VERSION.SDK_INT >= 28) {
                popup.getMenu().setGroupDividerEnabled(true);
            }
            holder.binding.btnMenu.setOnClickListener(v -> popup.show());
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case 1:
                        holder.binding.btnEdit.callOnClick();
                        break;
                    case 2:
                        // The row shows its loading state while the un-open request runs.
                        model.setShowLoading(true);
                        notifyItemChanged(holder.getBindingAdapterPosition());
                        mCallUnOpen = mApiService.unOpenReceiver(model.getId());
                        mCallUnOpen.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
                            @Override
                            public void onSuccess(JsonResult<Boolean> result) {
                                // Clearing the view date makes the row show "not opened" again and
                                // disables the un-open item on the next bind.
                                model.setViewDate("").setShowLoading(false);
                                notifyModelChanged(model);
                            }

                            @Override
                            public void onError(String message, int code) {
                                // The base callback's onError runs first, and then the row leaves
                                // its loading state.
                                super.onError(message, code);
                                model.setShowLoading(false);
                                notifyModelChanged(model);
                            }
                        });
                        break;
                    case 3:
                        holder.binding.btnViewMessages.callOnClick();
                        break;
                    case 4:
                        // The confirmation text is a bold first line, followed by a grey detail
                        // line that is added only when the receiver already has a URL.
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        SpannableString deleteMessage = new SpannableString(getString(R.string.abc_delete_message) + "\n");
                        deleteMessage.setSpan(new StyleSpan(Typeface.BOLD), 0, deleteMessage.length(), 0);
                        builder.append(deleteMessage);
                        if (!model.getUrl().isEmpty()) {
                            SpannableString detail = new SpannableString(getString(R.string.abc_delete_receiver_message_detail));
                            detail.setSpan(new ForegroundColorSpan(Color.GRAY), 0, detail.length(), 0);
                            builder.append(detail);
                        }
                        // The delete request is sent only after the user confirms.
                        Utility.showDeleteConfirm(mActivity, builder, () -> {
                            model.setShowLoading(true);
                            notifyItemChanged(holder.getBindingAdapterPosition());
                            mCallDelete = mApiService.removeReceiver(model.getId());
                            mCallDelete.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
                                @Override
                                public void onSuccess(JsonResult<Boolean> result) {
                                    // The row is looked up by object, not by a stored index, so
                                    // earlier inserts or removals do not remove the wrong receiver.
                                    int index = mData.getReceivers().indexOf(model);
                                    if (index != -1) {
                                        mData.getReceivers().remove(index);
                                        mAdapter.notifyItemRemoved(index);
                                    }
                                }

                                @Override
                                public void onError(String message, int code) {
                                    super.onError(message, code);
                                    model.setShowLoading(false);
                                    notifyModelChanged(model);
                                }
                            });
                        });
                        break;
                }
                // Returning false leaves the event to the default menu handling, as in the
                // activity menu.
                return false;
            });
        }

        /**
         * Before the first successful load mData is null, and the list has no rows.
         */
        @Override
        public int getItemCount() {
            return mData != null && mData.getReceivers() != null ? mData.getReceivers().size() : 0;
        }

        /**
         * Returning the position as the view type makes each row its own type, so RecyclerView
         * reuses a holder only for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Finds the row's current index by object identity, so a row that was removed while its
         * request was pending is skipped rather than notified at a wrong index.
         */
        private void notifyModelChanged(ReceiverModel m) {
            int index = mData.getReceivers().indexOf(m);
            if (index != -1) {
                notifyItemChanged(index);
            }
        }

        /**
         * Holds the row's view binding so that onBindViewHolder can reach all of the row's views.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            ItemReceiverBinding binding;

            ViewHolder(@NonNull ItemReceiverBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only calls that were actually started are non-null. Each is cancelled so its callback
        // does not update the views of a destroyed activity.
        if (mCall != null)
            mCall.cancel();
        if (mCallSetInfo != null)
            mCallSetInfo.cancel();
        if (mCallAddReceiver != null)
            mCallAddReceiver.cancel();
        if (mCallDelete != null)
            mCallDelete.cancel();
        if (mCallUnOpen != null)
            mCallUnOpen.cancel();
        if (mCallReceiverFromContact != null)
            mCallReceiverFromContact.cancel();
    }

    /**
     * Returns the list index of the receiver with the given server id, or -1.
     */
    private int getItemPosition(int envelopeId) {
        // Unsaved receivers all have id 0, so id 0 cannot identify a single row and gives -1.
        if (envelopeId == 0) {
            return -1;
        }
        for (int i = 0; i <= mData.getReceivers().size() - 1; i++) {
            if (mData.getReceivers().get(i).getId() == envelopeId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps a prefix number to its title from mData's prefixes. For example, with prefixes ["A",
     * "B"], index 1 gives "B", and 2 or -1 give "".
     */
    private String getPrefixTitle(int index) {
        if (mData == null || mData.getReceivers() == null)
            return "";
        if (index < 0 || index > mData.getPrefixes().size() - 1) {
            return "";
        }
        return mData.getPrefixes().get(index);
    }

    /**
     * Finds a tag by id with a linear search through the loaded tags. It returns null before the
     * first load or when the id is not found.
     */
    private TagModel getTag(int id) {
        if (mData == null || mData.getTags() == null)
            return null;
        for (TagModel t : mData.getTags()) {
            if (t.getId() == id) {
                return t;
            }
        }
        return null;
    }

    /**
     * Shows the change at once, then sends it to the server. A new receiver (id 0) is inserted at
     * the top in its loading state, while an edit puts the existing row with the same id into its
     * loading state.
     */
    private void setReceiverInfo(ReceiverModel data) {
        if (data.getId() == 0) {
            data.setShowLoading(true);
            mData.getReceivers().add(0, data);
            mAdapter.notifyItemInserted(0);
        } else {
            // For an edit, the list's own model is updated, not the object passed in, because the
            // object from the dialog result is a separate instance.
            int index = getItemPosition(data.getId());
            if (index != -1) {
                mData.getReceivers().get(index).setShowLoading(true);
                mAdapter.notifyItemChanged(index);
            }
        }

        // The guest count is sent as a string, and the tags are sent as the joined id string from
        // getJoinedTagIds.
        mCallSetInfo = mApiService.setReceiverInfo(data.getId(), data.getPrefix(), data.getName(), mUrl, data.getMobile(), data.getRole(), String.valueOf(data.getGuestCount()), data.getJoinedTagIds());
        mCallSetInfo.enqueue(new ServiceCallback<JsonResult<Integer>>() {
            @Override
            public void onSuccess(JsonResult<Integer> result) {
                binding.layoutEmpty.setVisibility(View.GONE);
                binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                binding.btnAddReceiver.setVisibility(View.VISIBLE);

                // The server returns the receiver's id. For a new row, storing it on the inserted
                // object lets getItemPosition find the row right after.
                int envelopeId = result.getData();
                if (data.getId() == 0) {
                    data.setId(envelopeId).setShowLoading(false);
                }
                // For example, a new row that gets id 42 is found by id 42, its id is set again
                // and its loading state is cleared. An edited row is found by its existing id and
                // then gets the returned id.
                int index = getItemPosition(data.getId());
                if (index != -1) {
                    mData.getReceivers().get(index).setId(envelopeId).setShowLoading(false);
                    mAdapter.notifyItemChanged(index);
                }
            }

            @Override
            public void onError(String message, int code) {
                Toast.makeText(mActivity, code == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
                // A failed new row is removed by object identity, because its id is still 0. A
                // failed edit only leaves its loading state.
                if (data.getId() == 0) {
                    int index = mData.getReceivers().indexOf(data);
                    if (index != -1) {
                        mData.getReceivers().remove(index);
                        mAdapter.notifyItemRemoved(index);
                    }
                } else {
                    int index = getItemPosition(data.getId());
                    if (index != -1) {
                        mData.getReceivers().get(index).setShowLoading(false);
                        mAdapter.notifyItemChanged(index);
                    }
                }
            }
        });
    }

    /**
     * Tells the user that the current plan has no inventory left, and offers to open the charge
     * screen.
     */
    private void showMessageNeedChargePlan(int plan) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        AlertDialog dialog = builder.create();
        ViewChargePlanAlertBinding dialogBinding = ViewChargePlanAlertBinding.inflate(getLayoutInflater());
        View view = dialogBinding.getRoot();
        dialog.setView(view);
        // The plan value is used as an index into the titles array from UserOrderModel.getTitle.
        String title = UserOrderModel.getTitle(mActivity)[plan];
        dialogBinding.txtTitle.setText(String.format(getString(R.string.abc_plan_inventory_alert), title, 0));
        dialogBinding.txtMessage.setText(String.format(getString(R.string.abc_receiver_need_plan), title));
        dialogBinding.btnSubmit.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, ChargeActivity.class));
            dialog.dismiss();
        });
        dialogBinding.btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();

        // The dialog width is the smaller of 380 and 90% of the screen width in pixels, converted
        // as dp. For example, on a 1080 px wide screen, 0.9 × 1080 = 972, so 380 is used; at
        // density 2.75 this gives 1045 px.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        float max = Math.min(380, size.x * 0.9f);
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, max, mActivity.getResources().getDisplayMetrics());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout((int) pixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Runs the callback after the user confirms the plan notice. If the notice was dismissed for
     * good earlier, the callback runs at once, and Cancel closes the notice without running it.
     */
    private void showMessagePlan(int plan, Utility.VoidCallback callback) {
        // The stored value 1 means "do not show again" was ticked before, and any other value
        // shows the notice.
        int showDialog = MyPreferences.getInt("learn_receiver_plan");
        if (showDialog == 1) {
            callback.callback();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        AlertDialog dialog = builder.create();
        ViewReceiverPlanBinding dialogBinding = ViewReceiverPlanBinding.inflate(getLayoutInflater());
        View view = dialogBinding.getRoot();
        dialog.setView(view);
        String title = UserOrderModel.getTitle(mActivity)[plan];
        dialogBinding.txtMessage.setText(Html.fromHtml(String.format(getString(R.string.abc_receiver_plan), title)));
        dialogBinding.btnSubmit.setOnClickListener(v -> {
            // The choice is saved only when the box is ticked and the user confirms. Cancelling
            // never saves it.
            if (dialogBinding.chkNotShowAgain.isChecked()) {
                MyPreferences.setInt("learn_receiver_plan", 1);
            }
            dialog.dismiss();
            callback.callback();
        });
        dialogBinding.btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();

        // The width is set the same way as for the charge-plan dialog. It is applied after show()
        // because the dialog window's layout is changed only at that point.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        float max = Math.min(380, size.x * 0.9f);
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, max, mActivity.getResources().getDisplayMetrics());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout((int) pixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
