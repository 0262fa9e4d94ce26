/*
 * Shows the paged list of messages that people sent to one card, fetched 50 at a time by the URL
 * passed in the start intent, and lets the card owner act on each message. getData fills the
 * shared list mItems, and the inner Adapter reads that same list to draw each row. Each row's
 * question answers are built as views at bind time by createInputParam, which branches on each
 * answer's input type. Row actions (move to front, delete, approve a memorial, reply) call the
 * Api, then change mItems or a ParamModel and redraw. mIsLoading and mCompleteLoadData decide when
 * scrolling may request the next page.
 */
package com.bradeto.digipostal.CardMessage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.CardMessage.Model.MessageModel;
import com.bradeto.digipostal.CardMessage.Model.ParamModel;
import com.bradeto.digipostal.CardMessage.Model.QuestionParamModel;
import com.bradeto.digipostal.CardMessage.Model.ValueModel;
import com.bradeto.digipostal.DesignCard.BotLinkDialog;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.ShareLink.ShareLinkListDialog;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.UpdateUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.Widget.Widgets.MemorialQuestionWidget;
import com.bradeto.digipostal.databinding.ActivityCardMessageBinding;
import com.bradeto.digipostal.databinding.ItemCardMessageBinding;
import com.bradeto.digipostal.databinding.ItemCardMessageReplyBinding;
import com.bradeto.digipostal.databinding.ViewMessageReplyBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;

public class CardMessageActivity extends AppCompatActivity {
    /**
     * Intent extra key whose value becomes mUrl, the card identifier sent with every page request.
     */
    public static String EXTRA_URL = "url";

    private ActivityCardMessageBinding binding;
    private Activity mActivity;
    /**
     * One Api obtained from ApiService.getInstance() and used by every request on this screen,
     * including those the adapter starts.
     */
    private final Api mApiService = ApiService.getInstance();
    private Adapter mAdapter;
    /**
     * Each call field holds only the latest call of its kind, and onDestroy cancels whatever each
     * field references at that moment.
     */
    private Call<JsonResult<MessageModel>> mCall;
    private Call<JsonResult<Boolean>> mCallBoolean;
    private Call<JsonResult<CardInfoModel>> mCallCardInfo;
    private Call<JsonResult<Integer>> mCallInt;
    /**
     * Backing list for the adapter. A refresh replaces it, paging appends to it, and the row menus
     * reorder or shrink it. Its size also decides which page is requested next.
     */
    private List<ValueModel> mItems = new ArrayList<>();
    /**
     * Set before a page request is queued and cleared in onSuccess or onError, so a second getData
     * call while one is in flight returns at once.
     */
    private boolean mIsLoading = false;
    /**
     * Becomes true once mItems holds at least the total the server reports, after which the scroll
     * listener stops requesting pages.
     */
    private boolean mCompleteLoadData = false;
    private String mUrl;
    /**
     * Both start as empty strings and are overwritten from every successful page response;
     * overflow menu items 2 and 3 pass their current values.
     */
    private String mUrlFinal = "";
    private String mBotToken = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity is attached to whatever context ContextUtility.updateLocale returns for
        // newBase, not to newBase itself.
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.fixStatusBar(getWindow());
        binding = ActivityCardMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mActivity = this;

        // With no extras at all, mUrl stays null; with extras but no url key, it becomes an empty
        // string.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = bundle.getString(EXTRA_URL, "");
        }
        mAdapter = new Adapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(mAdapter);
        // Infinite paging: every scroll event checks whether the end of the list is near and, if
        // so, asks for the next page.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skip while a page is in flight or after every page has arrived; getData also
                // checks mIsLoading, but returning here avoids the layout lookups.
                if (mIsLoading || mCompleteLoadData) return;
                LinearLayoutManager manager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                if (manager != null) {
                    int totalItemCount = manager.getItemCount();
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    // Prefetch once the last visible row is within six of the end. With 50 rows
                    // loaded, position 44 triggers it (50 <= 50) and position 43 does not (50 <=
                    // 49 is false).
                    if (totalItemCount <= lastVisibleItem + 6) {
                        getData(false, false);
                    }
                }
            }
        });
        // Pull to refresh marks an update through UpdateUtility and reloads page 1.
        // isAfterEditCard is true here so the centre progress bar stays hidden while the swipe
        // spinner is already showing.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            UpdateUtility.setUpdateMyCard();
            getData(true, true);
        });
        // First load: page 1 with the centre progress bar shown.
        getData(true, false);
        binding.btnBack.setOnClickListener(view -> finish());

        // Overflow menu. Item ids 1 to 3 are matched in the switch below. Refresh is in group 0
        // and the two link items are in group 1, so the divider separates them.
        PopupMenu popupMenu = new PopupMenu(mActivity, binding.btnMenu);
        popupMenu.getMenu().add(0, 1, 1, R.string.abc_refresh);
        popupMenu.getMenu().add(1, 2, 2, R.string.abc_link_view_messages);
        popupMenu.getMenu().add(1, 3, 3, R.string.abc_connect_to_bot);
        // Menu.setGroupDividerEnabled exists only from API 28 (P); on older devices the groups
        // simply have no divider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            popupMenu.getMenu().setGroupDividerEnabled(true);
        }
        binding.btnMenu.setOnClickListener(view -> popupMenu.show());
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    // Same as pull to refresh but without marking an update, and with the progress
                    // bar shown.
                    getData(true, false);
                    break;

                case 2:
                    // Uses the URL from the most recent successful response, not the mUrl the
                    // screen was started with.
                    ShareLinkListDialog dialog1 = ShareLinkListDialog.newInstance(getString(R.string.abc_link_view_messages), "message", mUrlFinal);
                    dialog1.show(getSupportFragmentManager(), "");
                    break;

                case 3:
                    BotLinkDialog dialog2 = BotLinkDialog.newInstance(mBotToken);
                    dialog2.show(getSupportFragmentManager(), "");
                    break;
            }
            return false;
        });
    }

    /**
     * Loads one page. isRefresh asks for page 1 and replaces the list; otherwise the next page is
     * appended. isAfterEditCard only keeps the centre progress bar hidden. Both empty-state
     * layouts are hidden first, and onSuccess shows one again only if the list is still empty.
     */
    private void getData(Boolean isRefresh, boolean isAfterEditCard) {
        if (mIsLoading) return;
        mIsLoading = true;
        if (!isAfterEditCard) binding.progressBar.setVisibility(View.VISIBLE);
        binding.layoutEmpty.setVisibility(View.GONE);
        binding.layoutNeedEdit.setVisibility(View.GONE);
        // The next page number comes from how many rows are held: 100 rows gives 100/50+1 = 3. If
        // one of those rows was deleted, 99/50+1 = 2, so page 2 is requested again. The 50 here
        // must match the page size sent on the next line.
        int page = (isRefresh) ? 1 : ((mItems.size() / 50) + 1);
        mCall = mApiService.getCardMessage(mUrl, 50, page);
        mCall.enqueue(new ServiceCallback<JsonResult<MessageModel>>() {
            @Override
            public void onSuccess(JsonResult<MessageModel> result) {
                MessageModel data = result.getData();
                data.cleanValues();
                List<ValueModel> newMessageList = data.getValues();
                if (isRefresh) {
                    // The adapter reads the mItems field on every call, so swapping the reference
                    // is enough. notifyDataSetChanged is used because every position may have
                    // changed.
                    mItems = newMessageList;
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The start position is taken before appending. The inserted count is the
                    // final size minus it, which is 0 when every row on the page was already
                    // shown.
                    int positionStart = mItems.size();
                    // After a delete the same page can be requested again, so rows already shown
                    // are skipped by id.
                    Set<Integer> loadedIds = new HashSet<>();
                    for (ValueModel item : mItems) loadedIds.add(item.getId());
                    for (ValueModel item : newMessageList) {
                        // HashSet.add returns false for an id that is already present, which also
                        // drops duplicates within the new page itself.
                        if (loadedIds.add(item.getId())) mItems.add(item);
                    }
                    mAdapter.notifyItemRangeInserted(positionStart, mItems.size() - positionStart);
                }

                mIsLoading = false;
                binding.progressBar.setVisibility(View.GONE);
                // With a total of 120, paging stops after the third page brings mItems to 120.
                if (mItems.size() >= data.getTotal()) mCompleteLoadData = true;
                if (mItems.isEmpty()) {
                    // An empty list shows one of two states. If the card has no questions and the
                    // owner may edit it, the edit-card prompt appears; otherwise the plain empty
                    // layout appears.
                    if (data.getQuestions().isEmpty() && data.getAllowEdit()) {
                        binding.layoutNeedEdit.setVisibility(View.VISIBLE);
                        // The listener captures this response's data. It fetches the card info for
                        // data.getUrl() and starts the edit screen only if editCardIntent returns
                        // an intent.
                        binding.btnEditCard.setOnClickListener(view -> {
                            getCardInfo(data.getUrl(), cards -> {
                                Intent intent = cards.editCardIntent(mActivity, binding.getRoot(), false, false);
                                if (intent != null) startActivity(intent);
                            });
                        });
                    } else
                        binding.layoutEmpty.setVisibility(View.VISIBLE);
                }
                // The swipe spinner is stopped on both success and error, whichever way the load
                // began.
                binding.swipeRefreshLayout.setRefreshing(false);

                mBotToken = data.getBotToken();
                mUrlFinal = data.getUrl();
            }

            @Override
            public void onError(String errorException, int httpErrorCode) {
                // An httpErrorCode of -1 picks the network error text; any other code picks the
                // generic error text.
                Toast.makeText(mActivity, (httpErrorCode == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
                binding.progressBar.setVisibility(View.GONE);
                binding.swipeRefreshLayout.setRefreshing(false);
                // Cleared last so that a later scroll or refresh can retry the same page.
                mIsLoading = false;
            }

            @Override
            public void onNotAuth() {
                UserUtility.logOut(mActivity);
            }
        });
    }

    /**
     * Shows a loading dialog that cannot be cancelled while the card info loads. The callback runs
     * only on success, after the dialog is dismissed; on error a Snackbar appears and the callback
     * is never called.
     */
    private void getCardInfo(String cardUpdateLink, Utility.TCallback<CardInfoModel> callback) {
        LoadingDialog loadingDialog = new LoadingDialog(mActivity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        mCallCardInfo = mApiService.getCardInfoUser(cardUpdateLink);
        mCallCardInfo.enqueue(new ServiceCallback<JsonResult<CardInfoModel>>() {
            @Override
            public void onSuccess(JsonResult<CardInfoModel> result) {
                loadingDialog.safeDismiss(mActivity);
                CardInfoModel data = result.getData();
                callback.callback(data);
            }

            @Override
            public void onError(String errorException, int httpErrorCode) {
                loadingDialog.safeDismiss(mActivity);
                Snackbar.make(binding.getRoot(), (httpErrorCode == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred, Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onNotAuth() {
                UserUtility.logOut(mActivity);
            }
        });
    }

    /**
     * Opens the reply editor. The callback receives the trimmed text on Submit and an empty string
     * on Delete; Cancel only closes the dialog. Submitting blank text therefore reaches the
     * callback exactly as Delete does.
     */
    private void showDialogReply(String reply, Utility.TCallback<String> callback) {
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        ViewMessageReplyBinding bindingDialog = ViewMessageReplyBinding.inflate(getLayoutInflater());
        dialog.setView(bindingDialog.getRoot());
        bindingDialog.btnSubmit.setOnClickListener(view -> {
            // getText() can return null, which is treated as empty text.
            String txt = bindingDialog.editText.getText() == null ? "" : bindingDialog.editText.getText().toString().trim();
            callback.callback(txt);
            dialog.dismiss();
        });
        bindingDialog.btnDelete.setOnClickListener(view -> {
            callback.callback("");
            dialog.dismiss();
        });
        bindingDialog.btnCancel.setOnClickListener(view -> dialog.dismiss());
        dialog.show();

        // The existing reply is filled in after show(). Cancel is offered only when there is no
        // reply yet, and Delete only when there is one.
        bindingDialog.editText.setText(reply);
        bindingDialog.btnCancel.setVisibility(reply.isEmpty() ? View.VISIBLE : View.GONE);
        bindingDialog.btnDelete.setVisibility(reply.isEmpty() ? View.GONE : View.VISIBLE);

        // size.x is a pixel count. The smaller of 380 and 90% of it is passed to applyDimension as
        // a dp value. For example, a 1080 px wide screen at density 3 gives min(380, 972) = 380
        // dp, which is 1140 px.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        float maxWidth = Math.min(380, size.x * 0.9F);
        float dimensionInPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxWidth, mActivity.getResources().getDisplayMetrics());
        // getWindow() may return null, and in that case the dialog keeps its default width.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout((int) dimensionInPixel, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest call held in each field so that none is left pending once the
        // activity is gone.
        if (mCall != null) mCall.cancel();
        if (mCallBoolean != null) mCallBoolean.cancel();
        if (mCallInt != null) mCallInt.cancel();
        if (mCallCardInfo != null) mCallCardInfo.cancel();
    }

    /**
     * Inner adapter that reads and changes the outer mItems directly and starts the per-row Api
     * calls.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        /**
         * The dimensions are resolved once, in pixels, when the adapter is built.
         */
        private final int mTextMedium = getResources().getDimensionPixelSize(R.dimen.text_medium);
        private final int mSmallIconSize = getResources().getDimensionPixelSize(R.dimen.icon_medium);
        private final int mSpaceSmall = getResources().getDimensionPixelSize(R.dimen.space_small);
        /**
         * Text colour used for tappable phone and email answers.
         */
        private final int mLinkColor = Color.parseColor("#1E88E5");
        private Typeface mFont;

        public Adapter() {
            try {
                // If the font resource is missing, mFont stays null. TextView.setTypeface(null)
                // then falls back to the default typeface, and the bold variant uses the default
                // bold.
                mFont = ResourcesCompat.getFont(mActivity, GlobalValue.MAIN_TYPE_FACE);
            } catch (Resources.NotFoundException ignored) {
            }
        }

        // One view type per position, so a holder is never reused for another item
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int viewType) {
            // viewType is ignored because it is just the position; each type still gets its own
            // freshly inflated holder.
            return new ViewHolder(ItemCardMessageBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // The lambdas below capture this object, so a delete removes the same message even if
            // rows have moved since this bind.
            final ValueModel message = mItems.get(position);

            // An empty name is shown as the abc_no_name string.
            holder.binding.txtTitle.setText(message.getName().isEmpty() ? getString(R.string.abc_no_name) : message.getName());
            holder.binding.txtDate.setText(message.getCreateDate());
            // The callback rebinds this row at its current position, which rebuilds all of its
            // answer views after an approval or reply changes a ParamModel.
            createInputParam(holder.binding.layout_2, message.getQuestParams(), () -> notifyItemChanged(holder.getBindingAdapterPosition()));

            // A new PopupMenu is built on every bind, so its listener always captures the message
            // bound last.
            PopupMenu popupMenu = new PopupMenu(mActivity, holder.binding.btnMenu);
            popupMenu.getMenu().add(0, 1, 1, R.string.abc_send_to_front_list);
            popupMenu.getMenu().add(0, 2, 2, R.string.abc_delete);
            holder.binding.btnMenu.setOnClickListener(view -> popupMenu.show());
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case 1:
                        // Moves the row to the top by swapping it downward. From position 3 the
                        // swaps are (3,2), (2,1) and (1,0), so the rows that were at 0 to 2 each
                        // shift down one place. The server request follows the local move, and on
                        // error only a toast appears while the new local order stays.
                        int lastPosition = holder.getBindingAdapterPosition();
                        for (int i = lastPosition; i > 0; i--) {
                            Collections.swap(mItems, i, i - 1);
                        }
                        notifyItemMoved(lastPosition, 0);
                        sendCardMessageToFrontOfList(message.getId());
                        break;
                    case 2:
                        // Asks for confirmation first. Only after the server confirms the delete
                        // is the message removed from mItems by object and the holder's current
                        // position reported as removed.
                        Utility.showDeleteConfirm(mActivity, R.string.abc_delete_message, () -> {
                            deleteMessage(message.getId(), () -> {
                                mItems.remove(message);
                                mAdapter.notifyItemRemoved(holder.getBindingAdapterPosition());
                            });
                        });
                        break;
                }
                return false;
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Rebuilds a row's answer area. It clears the layout, then for each question group adds a
         * bold title when a question is present, followed by one view per answer chosen by its
         * input type.
         */
        private void createInputParam(LinearLayout thisLayout, List<QuestionParamModel> allParams, Utility.VoidCallback callback) {
            thisLayout.removeAllViews();
            // The bound of size() - 1 with <= visits the same indexes as < size(); an empty list
            // adds nothing.
            for (int posAllParams = 0; posAllParams <= allParams.size() - 1; posAllParams++) {
                QuestionParamModel thisData = allParams.get(posAllParams);
                if (thisData.getQuest() != null) {
                    TextView textView = createTextView(thisData.getQuest().getTitle());
                    textView.setTypeface(mFont, Typeface.BOLD);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The top margin of twice the small space separates one question group from
                    // the one above it.
                    layoutParams.setMargins(0, mSpaceSmall * 2, 0, 0);
                    textView.setLayoutParams(layoutParams);
                    thisLayout.addView(textView);
                }
                List<ParamModel> thisQuestionParams = thisData.getParams();
                for (int posThisQuestionParams = 0; posThisQuestionParams <= thisQuestionParams.size() - 1; posThisQuestionParams++) {
                    ParamModel listParams = thisQuestionParams.get(posThisQuestionParams);
                    switch (listParams.getInputType()) {
                        // Attendance answer: a value of 1 gets the check icon and the colorGreen
                        // colour, and any other value gets the remove icon and colorRed. Both the
                        // icon and the text use the same colour.
                        case "attend":
                            LinearLayout layout = new LinearLayout(mActivity);
                            layout.setOrientation(LinearLayout.HORIZONTAL);
                            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            layout.setGravity(Gravity.CENTER_VERTICAL);

                            // A square icon of the medium icon size, with the small space between
                            // it and the text.
                            LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(mSmallIconSize, mSmallIconSize);
                            iconLayout.setMarginEnd(mSpaceSmall);
                            IconicsImageView icon = new IconicsImageView(mActivity);
                            icon.setLayoutParams(iconLayout);

                            TextView textView = createTextView(listParams.getText());
                            if (listParams.getValue() == 1) {
                                int colorGreen = Color.parseColor("#388E3C");
                                textView.setTextColor(colorGreen);
                                icon.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon.cmd_account_check).apply(iconsDrawable -> {
                                    iconsDrawable.setColorList(ColorStateList.valueOf(colorGreen));
                                    return null;
                                }));
                            } else {
                                int colorRed = Color.parseColor("#D81B60");
                                textView.setTextColor(colorRed);
                                icon.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon.cmd_account_remove).apply(iconsDrawable -> {
                                    iconsDrawable.setColorList(ColorStateList.valueOf(colorRed));
                                    return null;
                                }));
                            }

                            layout.addView(icon);
                            layout.addView(textView);
                            thisLayout.addView(layout);
                            break;

                        // The answer text is parsed as JSON with the keys mode and text, and for
                        // gif and pic also filename and extra. Any exception, such as a missing
                        // key, a bad number or a short extra list, jumps to the catch. Views added
                        // before the failure stay, and later ones, including the approval block,
                        // are skipped for this answer.
                        case "memorial":
                            try {
                                JSONObject jsonData = listParams.getTextAsJSON();
                                String mode = jsonData.getString("mode");
                                String text = jsonData.getString("text");
                                switch (mode) {
                                    case "text":
                                        thisLayout.addView(createTextView(text));
                                        break;

                                    case "gif":
                                        // extra: width,height,placeholder color,extension,size
                                        String[] size = jsonData.getString("extra").split(",");
                                        thisLayout.addView(createGifView(jsonData.getString("filename"), Integer.parseInt(size[0]), Integer.parseInt(size[1]), Color.parseColor("#" + size[2]), size[3], Integer.parseInt(size[4])));
                                        if (!text.isEmpty())
                                            thisLayout.addView(createTextView(text));
                                        break;

                                    case "pic":
                                        // Images use only the first four fields of extra; the
                                        // fifth is read only for GIFs.
                                        String[] imgSize = jsonData.getString("extra").split(",");
                                        thisLayout.addView(createImageView(jsonData.getString("filename"), Integer.parseInt(imgSize[0]), Integer.parseInt(imgSize[1]), Color.parseColor("#" + imgSize[2]), imgSize[3]));
                                        if (!text.isEmpty())
                                            thisLayout.addView(createTextView(text));
                                        break;
                                }

                                // The approve and reply controls appear only when the answer has a
                                // question and MemorialQuestionWidget, filled from that question's
                                // JSON, has allowShowMemorial set.
                                if (thisData.getQuest() != null) {
                                    MemorialQuestionWidget data = new MemorialQuestionWidget();
                                    data.setData(thisData.getQuest().getJson());
                                    if (data.allowShowMemorial) {
                                        // The whole answer list of this question is passed so that
                                        // createMemorial can find the memorial answer and its
                                        // sibling reply. A null result, when no answer is a
                                        // memorial, adds nothing.
                                        View memorialLayout = createMemorial(thisData.getParams(), callback);
                                        if (memorialLayout != null) thisLayout.addView(memorialLayout);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            break;

                        case "mobile":
                            // WRAP_CONTENT width keeps the tap target to the text itself, not the
                            // full row.
                            TextView textMobile = createTextView(listParams.getText());
                            textMobile.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            textMobile.setTextColor(mLinkColor);
                            textMobile.setOnClickListener(view -> {
                                // ACTION_DIAL opens the dialer with the number filled in without
                                // placing the call. It is started without checking whether any app
                                // can handle it.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + listParams.getText()));
                                startActivity(intent);
                            });
                            thisLayout.addView(textMobile);
                            break;

                        case "email":
                            TextView textEmail = createTextView(listParams.getText());
                            textEmail.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            textEmail.setTextColor(mLinkColor);
                            textEmail.setOnClickListener(view -> {
                                // A mailto: URI with EXTRA_EMAIL limits the choice to email apps,
                                // and the intent starts only if resolveActivity finds one.
                                Intent intent = new Intent(Intent.ACTION_SENDTO);
                                intent.setData(Uri.parse("mailto:"));
                                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{listParams.getText()});
                                if (intent.resolveActivity(getPackageManager()) != null)
                                    startActivity(intent);
                            });
                            thisLayout.addView(textEmail);
                            break;

                        default:
                            // Any unrecognised input type is shown as plain text. The case order
                            // does not matter, so "reply" below still matches its own label.
                            thisLayout.addView(createTextView(listParams.getText()));
                            break;
                        case "reply":
                            // Reply answers draw nothing here because createMemorial shows their
                            // text in its own txtReply.
                            break;
                    }
                }
            }
        }

        /**
         * Loads a memorial image from SERVER_URL under /userdata/memorial/, named imgUrl plus a
         * dot plus the filename argument. The image is decoded at w by h and the given colour is
         * shown until it loads.
         */
        private ImageView createImageView(String imgUrl, int w, int h, int color, String filename) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            RequestOptions requestOptions = new RequestOptions().override(w, h);
            Glide.with(getApplicationContext())
                    .asDrawable()
                    .load(GlobalValue.SERVER_URL + "/userdata/memorial/" + imgUrl + "." + filename)
                    .placeholder(new ColorDrawable(color))
                    .apply(requestOptions)
                    .into(imageView);

            // Deferred with post so that getWidth can return the laid-out width. The height then
            // keeps the w to h ratio: w=400, h=300 and a 1000 px wide view give 1000 / 400 * 300 =
            // 750 px.
            imageView.post(() -> {
                int calH = (int) (imageView.getWidth() * 1F / w * h);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, calH);
                layoutParams.setMargins(0, mSpaceSmall, 0, 0);
                imageView.setLayoutParams(layoutParams);
            });

            return imageView;
        }

        /**
         * Builds a GIF cell: a RelativeLayout sized to the w to h ratio holds an ImageView showing
         * the placeholder colour. A GIF with s of 150 or less plays at once. A larger one plays
         * only if Glide already has it cached; otherwise a thumbnail and a play button appear, and
         * a tap loads the full GIF.
         */
        private RelativeLayout createGifView(String imgUrl, int w, int h, int color, String filename, int s) {
            // Unlike memorial images, GIFs and their .jpg thumbnails come from getServerDataUrl()
            // under /assets.
            String thumbnailLink = GlobalValue.getServerDataUrl() + "/assets/gifs_thumbnails/" + imgUrl + ".jpg";
            String url = GlobalValue.getServerDataUrl() + "/assets/gifs/" + imgUrl + "." + filename;
            RelativeLayout parentLayout = new RelativeLayout(mActivity);
            parentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            parentLayout.post(() -> {
                int calH = (int) (parentLayout.getWidth() * 1F / w * h);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, calH);
                layoutParams.setMargins(0, mSpaceSmall, 0, 0);
                parentLayout.setLayoutParams(layoutParams);
            });
            ImageView imageView = new ImageView(mActivity);
            // The placeholder colour sits in the background and is cleared to transparent once a
            // GIF frame is ready, so it never shows through the animation.
            imageView.setBackgroundColor(color);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            parentLayout.addView(imageView);
            // For example, s=120 starts loading right away, while s=200 goes through the
            // cache-only path below.
            if (s <= 150) {
                Glide.with(mActivity.getApplicationContext())
                        .asGif()
                        .load(url)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false lets Glide go on with its normal handling of the
                                // target; these listeners only clear the background.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                imageView.setBackgroundColor(Color.TRANSPARENT);
                                return false;
                            }
                        })
                        .into(imageView);
            } else {
                // Larger GIFs play only from cache; otherwise show a thumbnail with a play button
                Glide.with(mActivity.getApplicationContext())
                        .asGif()
                        .load(url)
                        .onlyRetrieveFromCache(true)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // On a cache miss, the thumbnail is loaded into the same ImageView
                                // and the play overlay is added, all posted to the image view's
                                // queue.
                                imageView.post(() -> {
                                    Glide.with(mActivity.getApplicationContext())
                                            .load(thumbnailLink)
                                            .into(imageView);

                                    // The overlay is a square twice the icon size with corner
                                    // radii equal to the icon size, which makes it a circle
                                    // centred on the GIF.
                                    RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(mSmallIconSize * 2, mSmallIconSize * 2);
                                    imageLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                    IconicsImageView image = new IconicsImageView(mActivity);
                                    image.setLayoutParams(imageLayout);
                                    image.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon3.cmd_play).apply(iconsDrawable -> {
                                        iconsDrawable.setColorList(ColorStateList.valueOf(Color.WHITE));
                                        iconsDrawable.setBackgroundColorList(ColorStateList.valueOf(Color.parseColor("#44000000")));
                                        float padding = mSpaceSmall * 1.8F;
                                        iconsDrawable.setPaddingPx((int) padding);
                                        iconsDrawable.setRoundedCornerRxPx(mSmallIconSize);
                                        iconsDrawable.setRoundedCornerRyPx(mSmallIconSize);
                                        return null;
                                    }));

                                    parentLayout.addView(image);

                                    parentLayout.setOnClickListener(view -> {
                                        // The first tap hides the play icon, so any later tap
                                        // returns here and the full GIF is not requested again.
                                        if (image.getVisibility() == View.GONE) return;
                                        image.setVisibility(View.GONE);
                                        Glide.with(mActivity.getApplicationContext())
                                                .asGif()
                                                .load(url)
                                                .listener(new RequestListener<GifDrawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        imageView.setBackgroundColor(Color.TRANSPARENT);
                                                        return false;
                                                    }
                                                })
                                                .into(imageView);
                                    });
                                });
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                imageView.setBackgroundColor(Color.TRANSPARENT);
                                return false;
                            }
                        })
                        .into(imageView);
            }
            return parentLayout;
        }

        private TextView createTextView(CharSequence text) {
            TextView textView = new TextView(mActivity);
            textView.setText(text);
            // mTextMedium is already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX
            // applies it without scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextMedium);
            textView.setTypeface(mFont);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            return textView;
        }

        @Nullable
        private View createMemorial(List<ParamModel> params, Utility.VoidCallback callback) {
            int memorialPosition = -1;
            int replyPosition = -1;
            for (int i = 0; i <= params.size() - 1; i++) {
                if (params.get(i).getInputType().equals("memorial")) {
                    memorialPosition = i;
                } else if (params.get(i).getInputType().equals("reply")) {
                    replyPosition = i;
                }
            }
            if (memorialPosition == -1) return null;

            ItemCardMessageReplyBinding bindingReply = ItemCardMessageReplyBinding.inflate(LayoutInflater.from(mActivity));
            ParamModel paramMemorial = params.get(memorialPosition);
            ParamModel paramReply = (replyPosition == -1) ? null : params.get(replyPosition);

            // Both buttons flip the local enable flag, tell the server, and rebind the row at
            // once, before the server replies. If the request fails, only a toast appears and the
            // local flag keeps its new value.
            bindingReply.btnApproved.setOnClickListener(v -> {
                paramMemorial.setEnable(false);
                approveMemorial(paramMemorial.getId(), false);
                callback.callback();
            });
            bindingReply.btnNotApproved.setOnClickListener(v -> {
                paramMemorial.setEnable(true);
                approveMemorial(paramMemorial.getId(), true);
                callback.callback();
            });
            // The dialog is prefilled with the current reply, or an empty string if there is none.
            // The result r, which may be empty after Delete, is sent to the server while the reply
            // text is swapped for a progress bar.
            bindingReply.btnReply.setOnClickListener(view -> {
                String reply = (paramReply != null) ? paramReply.getText() : "";
                showDialogReply(reply, r -> {
                    bindingReply.progressBar.setVisibility(View.VISIBLE);
                    bindingReply.txtReply.setVisibility(View.GONE);
                    mCallInt = mApiService.replyMemorial(paramMemorial.getId(), r);
                    mCallInt.enqueue(new ServiceCallback<JsonResult<Integer>>() {
                        @Override
                        public void onSuccess(JsonResult<Integer> result) {
                            UpdateUtility.setUpdateMyCard();
                            // An existing reply answer is updated in place. Otherwise a new reply
                            // ParamModel is added with the id the server returns, so the next
                            // rebind finds it and shows it.
                            if (paramReply != null) {
                                paramReply.setText(r);
                            } else {
                                int newId = result.getData();
                                params.add(new ParamModel().setId(newId).setQuestId(paramMemorial.getQuestId()).setText(r).setInputType("reply"));
                            }
                            // The rebind replaces this whole view, which also removes the progress
                            // bar shown above.
                            callback.callback();
                        }

                        @Override
                        public void onError(String errorException, int httpErrorCode) {
                            // On error the progress bar is hidden and the previous reply text is
                            // shown again.
                            bindingReply.progressBar.setVisibility(View.GONE);
                            bindingReply.txtReply.setVisibility(View.VISIBLE);
                            Toast.makeText(mActivity, (httpErrorCode == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
                        }
                    });
                });
            });

            // Exactly one button is visible: btnApproved while enable is true, btnNotApproved
            // while it is false.
            bindingReply.btnApproved.setVisibility(paramMemorial.getEnable() ? View.VISIBLE : View.GONE);
            bindingReply.btnNotApproved.setVisibility(paramMemorial.getEnable() ? View.GONE : View.VISIBLE);

            // The reply text is shown, and the button relabelled to edit, only when a reply answer
            // exists and its text is not empty.
            if (paramReply != null) {
                if (!paramReply.getText().isEmpty()) {
                    bindingReply.txtReply.setText(paramReply.getText());
                    bindingReply.txtReply.setVisibility(View.VISIBLE);

                    bindingReply.btnReply.setText(R.string.abc_reply_edit);
                } else
                    bindingReply.txtReply.setVisibility(View.GONE);
            } else
                bindingReply.txtReply.setVisibility(View.GONE);

            return bindingReply.getRoot();
        }

        /**
         * Deletes on the server behind a loading dialog that cannot be cancelled. The callback
         * runs only on success, after an update is marked and the dialog is dismissed; on error
         * only a toast appears.
         */
        private void deleteMessage(int id, Utility.VoidCallback callback) {
            LoadingDialog loadingDialog = new LoadingDialog(mActivity);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            mCallBoolean = mApiService.removeCardMessage(id);
            mCallBoolean.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
                @Override
                public void onSuccess(JsonResult<Boolean> result) {
                    UpdateUtility.setUpdateMyCard();
                    loadingDialog.safeDismiss(mActivity);
                    callback.callback();
                }

                @Override
                public void onError(String errorException, int httpErrorCode) {
                    loadingDialog.safeDismiss(mActivity);
                    Toast.makeText(mActivity, (httpErrorCode == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * Sent without a loading dialog after the local move. Success only marks an update, and
         * failure shows a toast.
         */
        private void sendCardMessageToFrontOfList(int id) {
            // mCallBoolean is shared with the delete and approve calls, so starting one of them
            // replaces the reference held here.
            mCallBoolean = mApiService.sendCardMessageToFrontOfList(id);
            mCallBoolean.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
                @Override
                public void onSuccess(JsonResult<Boolean> result) {
                    UpdateUtility.setUpdateMyCard();
                }

                @Override
                public void onError(String errorException, int httpErrorCode) {
                    Toast.makeText(mActivity, (httpErrorCode == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * enable is passed straight through, false from btnApproved and true from btnNotApproved.
         * Success only marks an update.
         */
        private void approveMemorial(int id, boolean enable) {
            mCallBoolean = mApiService.approveMemorial(id, enable);
            mCallBoolean.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
                @Override
                public void onSuccess(JsonResult<Boolean> result) {
                    UpdateUtility.setUpdateMyCard();
                }

                @Override
                public void onError(String errorException, int httpErrorCode) {
                    Toast.makeText(mActivity, (httpErrorCode == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * The holder only keeps the row binding; all per-row views are rebuilt in
         * onBindViewHolder.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            ItemCardMessageBinding binding;

            ViewHolder(ItemCardMessageBinding view) {
                super(view.getRoot());
                binding = view;
            }
        }
    }
}
