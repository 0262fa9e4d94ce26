/*
 * Shows the signed-in user's cards as a list loaded from the API 50 at a time, with more pages
 * fetched while scrolling and pull-to-refresh reloading from page 1. Each card row can be flipped,
 * shared, played, and opened to its recipients or messages. A popup menu offers edit and copy,
 * which fetch card info before launching, plus QR and delete actions. The adapter reads the shared
 * mItems list, which getData replaces or appends to and deletes remove from. mIsLoading and
 * mCompleteLoadData keep the scroll listener from requesting pages too early. mScrollToCardId
 * carries a card to scroll to, from the launch extras or from an edit or copy result.
 */
package com.bradeto.digipostal.MyCards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.CardMessage.CardMessageActivity;
import com.bradeto.digipostal.CardReceiver.CardReceiverActivity;
import com.bradeto.digipostal.CardReceiver.ShareDialog;
import com.bradeto.digipostal.DesignCard.DesignActivity;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.MainActivity;
import com.bradeto.digipostal.MyCards.Model.Cards;
import com.bradeto.digipostal.MyCards.Model.MyCardModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.MyHistory;
import com.bradeto.digipostal.Utility.UpdateUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.databinding.ActivityMyCardsBinding;
import com.bradeto.digipostal.databinding.ItemMyCardBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class MyCardsActivity extends AppCompatActivity {
    /**
     * Int extra key read both from this screen's launch intent and from the result intent of an
     * edit or copy launch.
     */
    public static String EXTRA_SCROLL_TO_CARD_ID = "scrollToCardId";
    private final Api mApiService = ApiService.getInstance();
    private ActivityMyCardsBinding binding;
    /**
     * Backing list for the adapter. A refresh replaces it with the returned list, paging appends
     * to it, and a delete removes the card object from it.
     */
    private List<Cards> mItems = new ArrayList<>();
    /**
     * Only the most recent list, card-info and delete requests are referenced here, for
     * cancellation in onDestroy.
     */
    private Call<JsonResult<MyCardModel>> mCall;
    private Call<JsonResult<CardInfoModel>> mCallCardInfo;
    private Activity mActivity;
    private Adapter mAdapter;
    /**
     * Starts true so the scroll listener cannot request a page before the first load finishes.
     * Only a successful response sets it back to false.
     */
    private boolean mIsLoading = true;
    /**
     * Set once the loaded count reaches the server's total, which stops scroll paging until a
     * refresh resets it.
     */
    private boolean mCompleteLoadData = false;
    private Call<JsonResult<Boolean>> mCallDelete;
    private ActivityResultLauncher<Intent> mActivityLauncher;
    /**
     * -1 means no card to scroll to. The value is consumed and reset by the next successful load.
     */
    private int mScrollToCardId = -1;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's locale so resources load in that language.
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.fixStatusBar(getWindow());
        binding = ActivityMyCardsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mActivity = this;

        var bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to -1 when the extra is absent, so only an explicit id triggers scrolling.
            mScrollToCardId = bundle.getInt(EXTRA_SCROLL_TO_CARD_ID, -1);
        }

        mAdapter = new Adapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setAdapter(mAdapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!mIsLoading && !mCompleteLoadData) {
                    // Loads the next page once the last visible row is within 6 of the end. For
                    // example, with 50 items and last visible position 44, 50 <= 50, so page 2 is
                    // requested.
                    if (linearLayoutManager.getItemCount() <= linearLayoutManager.findLastVisibleItemPosition() + 6) {
                        getData(false, false);
                    }
                }
            }
        });

        // Sets the update flag, then reloads page 1 silently, since the swipe indicator already
        // shows progress.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            UpdateUtility.setUpdateMyCard();
            getData(true, true);
        });

        // First load replaces the list and shows the progress bar.
        getData(true, false);

        binding.btnBack.setOnClickListener(v -> {
            // With other activities below in the task, finishing returns to them. As task root,
            // MainActivity is started first, so leaving does not close the task.
            if (!isTaskRoot()) {
                finish();
            } else {
                startActivity(new Intent(mActivity, MainActivity.class));
                finish();
            }
        });

        // Hidden until a successful load reports a sample count above zero.
        binding.btnSampleCard.setVisibility(View.GONE);
        binding.btnSampleCard.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, MyCardsSampleActivity.class));
        });

        binding.btnPostcard.setOnClickListener(v -> {
            // History is reset before a new design starts, and this list screen is finished.
            MyHistory.resetAll();
            startActivity(new Intent(this, DesignActivity.class));
            finish();
        });

        // Registered in onCreate, where the result launcher must be created. Edit and copy
        // launches report back here. On RESULT_OK with data, the returned card id is stored and
        // page 1 reloads with the progress bar shown.
        mActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    mScrollToCardId = data.getIntExtra(EXTRA_SCROLL_TO_CARD_ID, -1);
                    getData(true, false);
                }
            }
        });

        // The system back gesture runs the same logic as the on-screen back button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                binding.btnBack.callOnClick();
            }
        });
    }

    /**
     * isRefresh true requests page 1 and replaces the list; false requests the next page and
     * appends to it. silentReload only controls whether the progress bar is shown.
     */
    private void getData(Boolean isRefresh, boolean silentReload) {
        mIsLoading = true;

        if (!silentReload) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        // The empty view is hidden during the request and shown again only if the list is still
        // empty after success.
        binding.layoutEmpty.setVisibility(View.GONE);
        int page;
        if (isRefresh) {
            page = 1;
        } else {
            // Page number follows from the current count. With 120 items, 120 / 50 + 1 = 3. After
            // one delete from 100 items, 99 / 50 + 1 = 2, so page 2 is fetched again.
            page = mItems.size() / 50 + 1;
        }

        mCall = mApiService.getMyCards(50, page);
        mCall.enqueue(new ServiceCallback<>() {
            @Override
            public void onSuccess(JsonResult<MyCardModel> result) {
                var data = result.getData();
                var cards = data.getCards();
                if (isRefresh) {
                    // The adapter reads mItems through the outer field, so swapping the reference
                    // is enough before notifyDataSetChanged.
                    mItems = cards;
                    mCompleteLoadData = false;
                    mAdapter.notifyDataSetChanged();
                } else {
                    var position = mItems.size();
                    // After a delete the same page can be requested again, so cards already shown
                    // are skipped by id.
                    Set<Integer> loadedIds = new HashSet<>();
                    for (Cards item : mItems) loadedIds.add(item.getId());
                    for (Cards item : cards) {
                        if (loadedIds.add(item.getId())) mItems.add(item);
                    }
                    // Notifies only the newly added range. This may be zero items if every
                    // returned card was already present.
                    mAdapter.notifyItemRangeInserted(position, mItems.size() - position);
                }

                mIsLoading = false;
                binding.progressBar.setVisibility(View.GONE);
                // Total comes from the server. Once reached, the scroll listener stops paging.
                if (mItems.size() >= data.getTotal()) {
                    mCompleteLoadData = true;
                }

                if (mItems.isEmpty()) {
                    binding.layoutEmpty.setVisibility(View.VISIBLE);
                }

                // The sample button is only ever made visible here, never hidden again.
                if (data.getSampleCount() > 0) {
                    binding.btnSampleCard.setVisibility(View.VISIBLE);
                }

                // Searches only the cards returned by this request and scrolls to that card's
                // index within them. The id is cleared whether or not it was found, so each
                // request gets one attempt.
                if (mScrollToCardId != -1) {
                    int scrollPosition = -1;
                    for (int i = 0; i <= cards.size() - 1; i++) {
                        var cardData = cards.get(i);
                        if (cardData.getId() == mScrollToCardId) {
                            scrollPosition = i;
                            break;
                        }
                    }

                    if (scrollPosition != -1 && binding.recyclerView.getLayoutManager() != null) {
                        binding.recyclerView.getLayoutManager().scrollToPosition(scrollPosition);
                    }
                    mScrollToCardId = -1;
                }

                binding.swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String message, int code) {
                int msg;
                // Code -1 is shown as a network error; any other code gets the generic error
                // message.
                if (code == -1) {
                    msg = R.string.abc_network_error;
                } else {
                    msg = R.string.abc_an_error_occurred;
                }

                Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                binding.progressBar.setVisibility(View.GONE);
                binding.swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNotAuth() {
                // A not-authorized response logs the user out.
                UserUtility.logOut(mActivity);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending list, delete and card-info requests are cancelled with the screen.
        super.onDestroy();

        if (mCall != null) {
            mCall.cancel();
        }

        if (mCallDelete != null) {
            mCallDelete.cancel();
        }

        if (mCallCardInfo != null) {
            mCallCardInfo.cancel();
        }
    }

    /**
     * Binds each entry of mItems to an item layout. It also owns the delete and card-info requests
     * that the row menu triggers.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        /**
         * Plan colors indexed by the card's stamp type, the same index used for the plan title
         * array.
         */
        int[] mPlanColor = UserOrderModel.getColor(mActivity);

        @androidx.annotation.NonNull
        @Override
        public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            ItemMyCardBinding binding = ItemMyCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, int position) {
            var cards = mItems.get(position);
            String url = cards.getUrl();
            // Shared and played link: server URL, a slash, then the card's url path.
            String shareUrl = String.format("%s/%s", GlobalValue.SERVER_URL, url);

            // Background thumbnail keyed by background id, with the card's background color shown
            // until it loads.
            Glide.with(getApplicationContext())
                    .load(GlobalValue.getServerDataUrl() + "/assets/background_thumbnails/" + cards.getBackgroundId() + "_tn_2x.webp")
                    .dontAnimate()
                    .placeholder(new ColorDrawable(cards.getBackgroundColorInt()))
                    .into(holder.binding.imgBackground);

            Glide.with(getApplicationContext())
                    .load(GlobalValue.getServerDataUrl() + "/assets/envelope_thumbnails/" + cards.getCoverId() + "/" + cards.getLiningId() + "-2x.webp")
                    .dontAnimate()
                    .into(holder.binding.imgEnvelope);

            String path;
            // An empty per-card server URL falls back to the global server URL as the prefix for
            // picture paths.
            if (cards.getServerUrl().isEmpty()) {
                path = GlobalValue.SERVER_URL;
            } else {
                path = cards.getServerUrl();
            }

            // The picture is set as the view's background through a custom target. Clearing does
            // nothing, so the last background stays.
            Glide.with(getApplicationContext())
                    .load(path + cards.getPictureUrl())
                    .dontAnimate()
                    .into(new CustomTarget<>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            holder.binding.imgCard.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

            // The back picture loads only when the card has one. The rotate button is shown under
            // the same condition.
            if (cards.getPictureUrl2() != null) {
                Glide.with(getApplicationContext())
                        .load(path + cards.getPictureUrl2())
                        .dontAnimate()
                        .into(new CustomTarget<>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                holder.binding.imgCard2.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }

            // Visibility is set from the stored rotated state on each bind, and rotationY is reset
            // to 0 for the shown face.
            if (cards.isRotated()) {
                holder.binding.imgCard.setVisibility(View.GONE);
                holder.binding.imgCard2.setVisibility(View.VISIBLE);
                holder.binding.imgCard2.setRotationY(0);
            } else {
                holder.binding.imgCard.setVisibility(View.VISIBLE);
                holder.binding.imgCard2.setVisibility(View.GONE);
                holder.binding.imgCard.setRotationY(0);
            }

            holder.binding.btnRotate.setVisibility(cards.getPictureUrl2() == null ? View.GONE : View.VISIBLE);
            // isRotating blocks taps while a flip runs and is cleared by the flip's completion
            // callback. flipCard receives the state before the toggle, and rotated flips right
            // after the animation starts.
            holder.binding.btnRotate.setOnClickListener(v -> {
                if (cards.isRotating()) {
                    return;
                }

                cards.setRotating(true);
                Utility.flipCard(cards.isRotated(), mActivity, holder.binding.imgCard, holder.binding.imgCard2, () -> cards.setRotating(false));
                cards.setRotated(!cards.isRotated());
            });

            holder.binding.btnShare.setOnClickListener(v -> {
                ShareDialog.newInstance(shareUrl).show(getSupportFragmentManager(), "");
            });

            holder.binding.btnPlay.setOnClickListener(v -> Utility.openWebView(mActivity, shareUrl));

            // Stamp type is used directly as an index into the title and color arrays.
            holder.binding.txtPlan.setText(UserOrderModel.getTitle(mActivity)[cards.getStampType()]);
            if (holder.binding.imgPlane.getIcon() != null) {
                holder.binding.imgPlane.getIcon().setColorList(ColorStateList.valueOf(mPlanColor[cards.getStampType()]));
            }

            // Front and back texts share one view. With both present they are joined by a newline,
            // for example "Hi" and "Bye" become "Hi\nBye". With both empty the view is hidden.
            if (cards.getFrontText().isEmpty() && cards.getBackText().isEmpty()) {
                holder.binding.txtFrontText.setVisibility(View.GONE);
            } else {
                holder.binding.txtFrontText.setVisibility(View.VISIBLE);
                if (cards.getBackText().isEmpty()) {
                    holder.binding.txtFrontText.setText(cards.getFrontText());
                } else if (cards.getFrontText().isEmpty()) {
                    holder.binding.txtFrontText.setText(cards.getBackText());
                } else {
                    holder.binding.txtFrontText.setText(String.format("%s\n%s", cards.getFrontText(), cards.getBackText()));
                }
            }

            holder.binding.txtCreateDate.setText(cards.getCreateDate());

            // The update-date row appears only for a non-null, non-empty date.
            if (cards.getUpdateDate() != null && !cards.getUpdateDate().isEmpty()) {
                holder.binding.layoutUpdateDate.setVisibility(View.VISIBLE);
                holder.binding.txtUpdateDate.setText(cards.getUpdateDate());
            } else {
                holder.binding.layoutUpdateDate.setVisibility(View.GONE);
            }

            holder.binding.txtViewCount.setText(String.valueOf(cards.getViewCount()));
            holder.binding.txtRecipients.setText(String.valueOf(cards.getReceiverCount()));
            holder.binding.txtMessages.setText(String.valueOf(cards.getMessageCount()));

            // For stamp type 0 the count is replaced by a lock icon, and tapping it explains the
            // locked view count.
            holder.binding.imgViewCount.setVisibility(cards.getStampType() == 0 ? View.VISIBLE : View.GONE);
            holder.binding.txtViewCount.setVisibility(cards.getStampType() == 0 ? View.GONE : View.VISIBLE);
            if (cards.getStampType() == 0) {
                holder.binding.btnViewCount.setOnClickListener(v -> showMessageLimitViewCount());
            }

            holder.binding.btnRecipients.setOnClickListener(v -> {
                var intent = new Intent(mActivity, CardReceiverActivity.class);
                intent.putExtra(CardReceiverActivity.EXTRA_URL, cards.getUrl());
                startActivity(intent);
            });

            holder.binding.btnMessages.setOnClickListener(v -> {
                var intent = new Intent(mActivity, CardMessageActivity.class);
                intent.putExtra(CardMessageActivity.EXTRA_URL, cards.getUrl());
                startActivity(intent);
            });

            // A new popup is built on each bind. Items 1 to 5 are in group 0 and items 6 to 7 in
            // group 1, divided on Android P and later.
            var popupMenu = new PopupMenu(mActivity, holder.binding.btnMenu);
            int order = 1;
            popupMenu.getMenu().add(0, 1, order++, Utility.getTextWithColor(getString(R.string.abc_view_card), getResources().getColor(R.color.colorPrimary)));
            popupMenu.getMenu().add(0, 2, order++, R.string.abc_group_send);
            // When editing is not allowed, the edit entry is greyed out and disabled.
            popupMenu.getMenu().add(0, 3, order++, cards.getAllowEdit() ? getString(R.string.abc_edit_card) : Utility.getTextWithColor(getString(R.string.abc_edit_card), Color.GRAY)).setEnabled(cards.getAllowEdit());
            popupMenu.getMenu().add(0, 4, order++, R.string.abc_copy_card);
            popupMenu.getMenu().add(0, 5, order++, R.string.abc_view_messages);
            popupMenu.getMenu().add(1, 6, order++, R.string.abc_get_qr_digital);
            popupMenu.getMenu().add(1, 7, order, R.string.abc_delete);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                popupMenu.getMenu().setGroupDividerEnabled(true);
            }

            holder.binding.btnMenu.setOnClickListener(v -> popupMenu.show());
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    // View, send, and messages reuse the row buttons' click handlers.
                    case 1:
                        holder.binding.btnPlay.callOnClick();
                        break;
                    case 2:
                        holder.binding.btnRecipients.callOnClick();
                        break;
                    case 3:
                        // Edit and copy both fetch card info first. They differ only in the last
                        // editCardIntent argument, and a null intent launches nothing. Results
                        // return to mActivityLauncher.
                        getCardInfo(cards.getUrl(), data -> {
                            var intent = data.editCardIntent(mActivity, binding.getRoot(),
                                    true, false);
                            if (intent != null) {
                                mActivityLauncher.launch(intent);
                            }
                        });
                        break;
                    case 4:
                        getCardInfo(cards.getUrl(), data -> {
                            var intent = data.editCardIntent(mActivity, binding.getRoot(),
                                    true, true);
                            if (intent != null) {
                                mActivityLauncher.launch(intent);
                            }
                        });
                        break;
                    case 5:
                        holder.binding.btnMessages.callOnClick();
                        break;
                    case 6:
                        // Opens the card's QR page under the server URL in the web view.
                        Utility.openWebView(mActivity, GlobalValue.SERVER_URL + "/qrcode/" + cards.getUrl());
                        break;
                    case 7:
                        // Confirmation text is a bold title line followed by grey detail text.
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        SpannableString title = new SpannableString(getString(R.string.abc_delete_card_message) + "\n");
                        title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);
                        builder.append(title);

                        SpannableString message = new SpannableString(getString(R.string.abc_delete_card_message_detail));
                        message.setSpan(new ForegroundColorSpan(Color.GRAY), 0, message.length(), 0);
                        builder.append(message);

                        // After confirmation and a successful delete, the card object is removed.
                        // The row is notified at the holder's current adapter position, not the
                        // bind-time position.
                        Utility.showDeleteConfirm(mActivity, builder, () -> deleteCard(cards.getId(), () -> {
                            mItems.remove(cards);
                            mAdapter.notifyItemRemoved(holder.getBindingAdapterPosition());
                        }));
                        break;
                }

                return false;
            });
        }

        /**
         * Shows a non-cancellable loading dialog while the delete runs. Success sets the update
         * flag, dismisses the dialog, then runs the callback; an error dismisses it and shows a
         * toast.
         */
        private void deleteCard(int id, Utility.VoidCallback callback) {
            LoadingDialog loadingDialog = new LoadingDialog(mActivity);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            mCallDelete = mApiService.removeEnvelope(id);
            mCallDelete.enqueue(new ServiceCallback<>() {
                @Override
                public void onSuccess(JsonResult<Boolean> result) {
                    UpdateUtility.setUpdateMyCard();
                    loadingDialog.safeDismiss(mActivity);

                    callback.callback();
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.safeDismiss(mActivity);

                    int msg;
                    if (code == -1) {
                        msg = R.string.abc_network_error;
                    } else {
                        msg = R.string.abc_an_error_occurred;
                    }

                    Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * Fetches card info by url behind a non-cancellable loading dialog. Success hands the data
         * to the listener; errors show a snackbar on the root view instead of a toast.
         */
        private void getCardInfo(@NonNull String url, Utility.TCallback<CardInfoModel> listener) {
            LoadingDialog loadingDialog = new LoadingDialog(mActivity);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            mCallCardInfo = mApiService.getCardInfoUser(url);
            mCallCardInfo.enqueue(new ServiceCallback<>() {
                @Override
                public void onSuccess(JsonResult<CardInfoModel> result) {
                    loadingDialog.safeDismiss(mActivity);
                    // The listener receives the data as returned, with its starting plan kept as
                    // CardInfoActivity keeps it; editCardIntent is called on it directly.
                    result.getData().setFirstPlan(result.getData().getPlan());
                    listener.callback(result.getData());
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.safeDismiss(mActivity);

                    int msg;
                    if (code == -1) {
                        msg = R.string.abc_network_error;
                    } else {
                        msg = R.string.abc_an_error_occurred;
                    }

                    Snackbar.make(binding.getRoot(), msg, Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onNotAuth() {
                    UserUtility.logOut(mActivity);
                }
            });
        }

        /**
         * Explains why the view count is locked, using a padded lock icon in an alert.
         */
        private void showMessageLimitViewCount() {
            int padding = (int) getResources().getDimension(R.dimen.space_very_small);
            var icon = new IconicsDrawable(mActivity, CommunityMaterial.Icon2.cmd_lock_outline);
            icon.setPaddingPx(padding);
            var alertDialog = new androidx.appcompat.app.AlertDialog.Builder(mActivity)
                    .setTitle(R.string.abc_view_count)
                    .setMessage(R.string.abc_view_count_lock)
                    .setIcon(icon)
                    .setPositiveButton(R.string.abc_ok, (dialog, which) -> {
                    })
                    .show();

            // The message view exists only after show(), so the app font is applied afterwards. A
            // missing font resource is ignored, leaving the default typeface.
            TextView textView = alertDialog.findViewById(android.R.id.message);
            if (textView != null) {
                try {
                    Typeface typeface = ResourcesCompat.getFont(mActivity, GlobalValue.MAIN_TYPE_FACE);
                    textView.setTypeface(typeface);
                } catch (Resources.NotFoundException ignored) {
                }
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Each position is its own view type, so a holder is only reused for the same position.
         * This is why listeners set conditionally, as for stamp type 0, are never left from
         * another card.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Holds the inflated item binding so binds can reach its views directly.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ItemMyCardBinding binding;

            ViewHolder(ItemMyCardBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
