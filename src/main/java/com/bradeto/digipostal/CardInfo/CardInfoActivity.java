/*
 * Shows the detail screen for one card, identified by the url slug passed in the launching intent.
 * onCreate shows a preview image (catalog cards only) and requests the card info from the
 * user-card or catalog endpoint. When that arrives, initCardInfo fills in the tags, related cards,
 * share buttons, comments and favorite state. loadMoreComment appends later comment pages to the
 * same list the comment adapter holds, and favorite flags are cached in preferences, which
 * hasFavorite fills and setFavorite updates before calling the server. Every Retrofit call is kept
 * in a field so onDestroy can cancel whatever is still pending.
 */
package com.bradeto.digipostal.CardInfo;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.CardInCategory.CardInCategoryActivity;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.CardInfo.Model.CardModel;
import com.bradeto.digipostal.CardInfo.Model.CommentItemModel;
import com.bradeto.digipostal.CardInfo.Model.CommentModel;
import com.bradeto.digipostal.CardInfo.Model.PartModel;
import com.bradeto.digipostal.CardInfo.Model.TagModel;
import com.bradeto.digipostal.CardReceiver.CardReceiverActivity;
import com.bradeto.digipostal.DesignCard.DesignActivity;
import com.bradeto.digipostal.DesignCard.Model.CoverType;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.MyHistory;
import com.bradeto.digipostal.Utility.MyPreferences;
import com.bradeto.digipostal.Utility.UpdateUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.CommentDialog;
import com.bradeto.digipostal.View.GravitySnapHelper.GravitySnapHelper;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.databinding.ActivityCardInfoBinding;
import com.bradeto.digipostal.databinding.ItemCommentBinding;
import com.bradeto.digipostal.databinding.ItemHomeCardListBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CardInfoActivity extends AppCompatActivity {
    /**
     * Intent key for the card's url slug; deleteCard also puts it in the result intent so the
     * caller learns which card was removed.
     */
    public static String EXTRA_URL = "url";
    public static String EXTRA_TITLE = "title";
    private String mTitle = "";
    /**
     * Null until the card info request succeeds; everything that reads it is reached through
     * initCardInfo or through buttons that stay hidden until then.
     */
    private CardInfoModel mCardInfo;
    private boolean mIsUserCard;
    private boolean mIsFavorite;
    private ActivityCardInfoBinding binding;
    private Activity mActivity;
    private final Api mApiService = ApiService.getInstance();
    /**
     * Each pending request is kept in its own field so onDestroy can cancel it if the screen
     * closes first.
     */
    private Call<JsonResult<CardInfoModel>> mCall;
    private Call<JsonResult<CommentModel>> mCallComment;
    private Call<JsonResult<Boolean>> mCallDelete;
    private Call<JsonResult<ArrayList<String>>> mCallFavorite;
    private Call<JsonResult<Boolean>> mCallSetFavorite;
    /**
     * Number of the last comment page loaded; it is set to 1 when the first page arrives inside
     * the card info, and loadMoreComment increments it before each request.
     */
    private int mPageComment;
    private String mUrl;
    private String mCardUrl;
    /**
     * Blocks repeated copy taps while the check icon is showing, until the 500 ms reset clears it.
     */
    private Boolean copyClicked = false;
    /**
     * The same list instance handed to mAdapterComment, so appending here and notifying the
     * inserted range updates the comment list in place.
     */
    private List<CommentItemModel> mComments;
    private AdapterComment mAdapterComment;
    /**
     * Side length in pixels of each related-card thumbnail; for example, a 1080 px wide phone
     * gives 0.45 × 1080 = 486.
     */
    private int mRelatedCardSize;
    /**
     * When true, the back image (imageView2) is shown instead of the front image (imageView).
     */
    private boolean mIsRotate = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied to the base context before super, so resources resolve in the
        // app's chosen language.
        newBase = ContextUtility.updateLocale(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.fixStatusBar(getWindow());

        binding = ActivityCardInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mActivity = this;

        // Missing keys fall back to an empty string.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = bundle.getString(EXTRA_URL, "");
            mTitle = bundle.getString(EXTRA_TITLE, "");
        }

        binding.txtTitle.setText(mTitle);
        binding.btnBack.setOnClickListener(v -> finish());

        // URLs of user-made cards start with 'c'
        mIsUserCard = mUrl.charAt(0) == 'c';
        // Fraction of the screen width used for related thumbnails: 0.45 on phones, 0.3 on
        // tablets.
        float r = 0.45f;
        if (Utility.isTablet()) {
            r = 0.3f;
        }
        // Uses the system display metrics, which cover the full screen width; the cast truncates
        // toward zero.
        mRelatedCardSize = (int) (r * Resources.getSystem().getDisplayMetrics().widthPixels);

        // These views stay hidden until the card info shows whether this is a user card and
        // whether it has a back image.
        binding.imgCardCover.setVisibility(View.GONE);
        binding.envelopeView.setVisibility(View.GONE);
        binding.imageView2.setVisibility(View.GONE);
        binding.btnRotate.setVisibility(View.GONE);

        // Catalog cards show a preview right away: the small 2x image loads first, then a second
        // request swaps in the 4x image. On success the small image is the placeholder for the big
        // one, so the view never goes blank; on failure the envelope drawable is used instead.
        if (!mIsUserCard) {
            final String smallPictureUrl = GlobalValue.getServerDataUrl() + "/files/card_info/2x/" + mUrl + ".webp";
            final String bigPictureUrl = GlobalValue.getServerDataUrl() + "/files/card_info/4x/" + mUrl + ".webp";
            Glide.with(this)
                    .load(smallPictureUrl)
                    .placeholder(R.drawable.ic_envelope_card)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide put the result into the target as usual.
                            // Returning true while the activity is finishing stops Glide from
                            // touching the views.
                            if (!isFinishing() && !isDestroyed()) {
                                // Posting to the view starts the second load after the current
                                // Glide callback has returned. The application context keeps this
                                // request from being tied to the activity's lifecycle.
                                binding.imageView.post(() -> Glide.with(getApplicationContext()).load(bigPictureUrl).placeholder(R.drawable.ic_envelope_card).into(binding.imageView));
                                return false;
                            }
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                            if (!isFinishing() && !isDestroyed()) {
                                binding.imageView.post(() -> Glide.with(getApplicationContext()).load(bigPictureUrl).placeholder(resource).into(binding.imageView));
                                return false;
                            }
                            return true;
                        }
                    })
                    .into(binding.imageView);
        }

        // Public link of the card, shown in txtUrl and used for copying and sharing.
        mCardUrl = String.format("%s/%s", GlobalValue.SERVER_URL, mUrl);
        binding.txtUrl.setText(mCardUrl);


        binding.btnMenu.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon.cmd_dots_vertical));
        binding.btnShare.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon3.cmd_share_variant));
        binding.btnWhatsapp.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon3.cmd_whatsapp));
        binding.btnFacebook.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon2.cmd_facebook));
        binding.btnPinterest.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon3.cmd_pinterest));


        // With the "fa" language, two buttons get 9 dp padding and the pinterest button is hidden;
        // in every other language btnEitaa is hidden instead.
        if (GlobalValue.LANG.equals("fa")) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
            binding.btnShare.setPadding(padding, padding, padding, padding);
            binding.btnTelegram.setPadding(padding, padding, padding, padding);

            binding.btnPinterest.setVisibility(View.GONE);
        } else {
            binding.btnEitaa.setVisibility(View.GONE);
        }

        // Copies the card link to the clipboard and shows a check icon for 500 ms. copyClicked
        // ignores taps until the icon is reset.
        binding.btnCopy.setOnClickListener(v -> {
            if (copyClicked)
                return;
            copyClicked = true;
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(GlobalValue.SERVER_URL, mCardUrl);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(mActivity, "\"" + mCardUrl + "\" " + getString(R.string.abc_copied), Toast.LENGTH_SHORT).show();

            binding.btnCopy.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon.cmd_check));
            // The reset is wrapped in runOnUiThread so the flag and icon change happen on the main
            // thread.
            Utility.setTimeOut(500, () -> runOnUiThread(() -> {
                copyClicked = false;
                binding.btnCopy.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon.cmd_content_copy));
            }));
        });

        // Editing a catalog card passes id 0, so the designer receives a copy with id 0 rather
        // than the card's own id.
        binding.btnEdit.setOnClickListener(v -> editCard(0));

        binding.btnView.setOnClickListener(v -> Utility.openWebView(mActivity, GlobalValue.SERVER_URL + "/" + mUrl));

        // A long press on the link copies it; returning false leaves the long click unconsumed.
        binding.txtUrl.setOnLongClickListener(v -> {
            binding.btnCopy.callOnClick();
            return false;
        });

        // Loading state: the sections and action buttons stay hidden and the spinner shows until
        // the card info request finishes.
        binding.layoutRelatedCard.setVisibility(View.GONE);
        binding.layoutComments.setVisibility(View.GONE);

        binding.btnEdit.setVisibility(View.GONE);
        binding.btnView.setVisibility(View.GONE);
        binding.btnMenu.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);


        // Switches between the front and back images; the button is only made visible when a back
        // image exists.
        binding.btnRotate.setOnClickListener(v -> {
            mIsRotate = !mIsRotate;
            binding.imageView.setVisibility(mIsRotate ? View.GONE : View.VISIBLE);
            binding.imageView2.setVisibility(mIsRotate ? View.VISIBLE : View.GONE);
        });


        // mIsUserCard picks the endpoint, and the same callback handles both.
        if (mIsUserCard)
            mCall = mApiService.getCardInfoUser(mUrl);
        else
            mCall = mApiService.getCardInfo(mUrl);
        mCall.enqueue(new ServiceCallback<JsonResult<CardInfoModel>>() {
            @Override
            public void onSuccess(@NonNull JsonResult<CardInfoModel> result) {
                binding.btnView.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                mCardInfo = result.getData();

                initCardInfo();
            }

            @Override
            public void onError(String message, int statusCode) {
                binding.btnView.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                // A status code of -1 shows the network error text; any other error shows the
                // generic message.
                Snackbar.make(binding.getRoot(), statusCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onNotAuth() {
                // When the server rejects the session, the user is logged out.
                UserUtility.logOut(mActivity);
            }
        });
    }

    /**
     * Builds the rest of the screen from mCardInfo once it has arrived; it is called only from the
     * info request's success callback.
     */
    private void initCardInfo() {
        mCardInfo.setFirstPlan(mCardInfo.getPlan());


        // User cards get the options menu and an envelope view built from their cover and lining
        // ids. imageView is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (mIsUserCard) {
            binding.btnMenu.setVisibility(View.VISIBLE);
            binding.imageView.setVisibility(View.INVISIBLE);
            binding.imgCardCover.setVisibility(View.VISIBLE);
            initMenu();

            Glide.with(getApplicationContext()).load(GlobalValue.SERVER_URL + "/userdata/cards/" + mCardInfo.getPictureUrl()).into(binding.imgCard);

            binding.envelopeView.setVisibility(View.VISIBLE);
            binding.envelopeView.setData(CoverType.fromId(mCardInfo.getCover().getExtra()), mCardInfo.getCover().getId(), mCardInfo.getLining().getId(), "");
        } else {
            binding.btnEdit.setVisibility(View.VISIBLE);
            // For a catalog card with a second picture, the 4x back image is loaded into
            // imageView2 and the rotate button is shown.
            if (!mCardInfo.getPictureUrl2().isEmpty()) {
                final String bigPictureUrl2 = GlobalValue.getServerDataUrl() + "/files/card_info/4x/" + mCardInfo.getUrl() + "_2.webp";
                Glide.with(mActivity.getApplicationContext())
                        .load(bigPictureUrl2)
                        .placeholder(R.drawable.ic_envelope_card)
                        .into(binding.imageView2);

                binding.btnRotate.setVisibility(View.VISIBLE);
            }
        }


        if (!mCardInfo.getRelated().isEmpty())
            binding.layoutRelatedCard.setVisibility(View.VISIBLE);


        // The chips are cleared first so that running this again does not add duplicate tags.
        binding.chipGroup.removeAllViews();
        for (TagModel tag : mCardInfo.getTags()) {
            Chip chip = new Chip(mActivity);
            chip.setText(tag.getTitle());
            chip.setEnsureMinTouchTargetSize(false);
            // If the font resource is not found, the chip keeps its default typeface.
            try {
                chip.setTypeface(Typeface.create(ResourcesCompat.getFont(mActivity, GlobalValue.MAIN_TYPE_FACE), Typeface.NORMAL));
            } catch (Resources.NotFoundException ignored) {
            }
            chip.setOnClickListener(v -> {
                // The tag url is turned into an intent; when the helper returns null, tapping the
                // chip does nothing.
                Intent intent = Utility.convertStringUrlToIntent(mActivity, tag.getUrl());
                if (intent != null) {
                    intent.putExtra(CardInCategoryActivity.EXTRA_TITLE, tag.getTitle());
                    startActivity(intent);
                }
            });
            binding.chipGroup.addView(chip);
        }

        // Runs after layout, so the chip group has a measured width. If it is narrower than the
        // screen, it is centered with wrap-content params and its padding is removed; otherwise
        // its layout is left as is.
        binding.chipGroup.post(() -> {
            float screenWidthDp = mActivity.getResources().getDisplayMetrics().widthPixels;
            if (binding.chipGroup.getMeasuredWidth() < screenWidthDp) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER;

                binding.chipGroup.setLayoutParams(params);
                binding.chipGroup.setPadding(0, 0, 0, 0);
            }
        });
        // Related cards use a horizontal list that snaps items to the end edge.
        RecyclerView mRecyclerView = binding.recyclerView;
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.END);
        snapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(new Adapter(mCardInfo.getRelated()));


        binding.btnShare.setOnClickListener(v -> shareWith("text"));
        binding.btnWhatsapp.setOnClickListener(v -> shareWith("whatsapp"));
        binding.btnTelegram.setOnClickListener(v -> shareWith("telegram"));
        binding.btnFacebook.setOnClickListener(v -> shareWith("facebook"));
        binding.btnTwitter.setOnClickListener(v -> shareWith("twitter"));
        binding.btnPinterest.setOnClickListener(v -> shareWith("pinterest"));
        binding.btnEitaa.setOnClickListener(v -> shareWith("eitaa"));


        // Comments are shown only for catalog cards that are not sample cards.
        if (!mIsUserCard && !mCardInfo.getIsSampleCard())
            binding.layoutComments.setVisibility(View.VISIBLE);
        // The summary text is set only when there are ratings, e.g. an average of 4.5 and a count
        // of 12 are formatted into abc_rating_text.
        if (mCardInfo.getComments().getCount() > 0) {
            String avg = String.valueOf(mCardInfo.getComments().getAvg());
            binding.txtCommentInfo.setText(String.format(getString(R.string.abc_rating_text), avg, mCardInfo.getComments().getCount()));
        }
        // Any rating change opens the comment dialog with the rating truncated to an int and the
        // card's id.
        binding.ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            CommentDialog.newInstance((int) ratingBar.getRating(), 1, mCardInfo.getId())
                    .show(getSupportFragmentManager(), "");
        });

        RecyclerView recyclerView = binding.recyclerViewComment;
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(verticalLayoutManager);

        // The first page of comments comes embedded in the card info; later pages are appended by
        // loadMoreComment.
        mComments = mCardInfo.getComments().getItems();

        mAdapterComment = new AdapterComment(mComments);
        recyclerView.setAdapter(mAdapterComment);

        // The "more" button is kept only when the total exceeds one page, e.g. a count of 25 with
        // a page size of 10 keeps it and marks page 1 as loaded.
        if (mCardInfo.getComments().getCount() > mCardInfo.getComments().getPageSize()) {
            mPageComment = 1;
            binding.btnMoreComment.setOnClickListener(v -> loadMoreComment(mCardInfo.getId()));
        } else binding.btnMoreComment.setVisibility(View.GONE);


        // Favorites apply only to catalog cards and signed-in users. The button stays hidden until
        // hasFavorite answers, from the cache or from the server.
        if (!mIsUserCard && UserUtility.getUser().hasAuth()) {
            mIsFavorite = false;
            // The lambda parameter shadows the field, so the field is written through this.
            hasFavorite(mCardInfo.getId(), mIsFavorite -> {
                binding.btnFavorite.setVisibility(View.VISIBLE);
                setFavoriteIconColor(mIsFavorite);
                this.mIsFavorite = mIsFavorite;
            });


            // Flips the local state and recolors the icon at once, then stores the change locally
            // and on the server.
            binding.btnFavorite.setOnClickListener(v -> {
                setFavoriteIconColor(mIsFavorite = !mIsFavorite);
                setFavorite(mCardInfo.getId(), mIsFavorite);
            });
        }
    }

    /**
     * Passes the card link with an empty title to the shared share helper; type selects the share
     * target.
     */
    private void shareWith(String type) {
        final String mTitle;

        mTitle = "";

        Utility.shareWith(mActivity, type, mCardUrl, mTitle);
    }

    /**
     * Opens the designer with a clone of the card, so edits never change mCardInfo. id 0 is used
     * for copy and catalog edit, and the card's own id for editing a user card. MyHistory is reset
     * first.
     */
    private void editCard(int id) {
        MyHistory.resetAll();
        Intent intent = new Intent(this, DesignActivity.class);
        CardInfoModel card = mCardInfo.clone();
        card.setId(id);
        // Integer division: a stamp id of 4999 gives 4 and is replaced, while 5000 gives 5 and is
        // kept.
        if (card.getStamp().getId() / 1000 < 5) {
            card.setStamp(new PartModel(5632, "", 0));
        }
        intent.putExtra("data", card);
        startActivity(intent);
    }


    /**
     * Shows a loading dialog that cannot be cancelled while the delete request runs. On success it
     * marks "my cards" for update, returns RESULT_OK with the card url and finishes; on error it
     * dismisses the dialog and shows a toast.
     */
    private void deleteCard() {
        LoadingDialog loadingDialog = new LoadingDialog(mActivity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        mCallDelete = mApiService.removeEnvelope(mCardInfo.getId());
        mCallDelete.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
            @Override
            public void onSuccess(@NonNull JsonResult<Boolean> result) {
                UpdateUtility.setUpdateMyCard();

                loadingDialog.safeDismiss(mActivity);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_URL, mUrl);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(String message, int statusCode) {
                loadingDialog.safeDismiss(mActivity);
                Toast.makeText(mActivity, statusCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
            }
        });


    }

    private void initMenu() {
        // Card data counts as the new structure when it is non-empty, not "[]", and not a JSON
        // object with a "version" key. If the data fails to parse as JSON, the flag stays true.
        boolean mHasNewStructure = !mCardInfo.getData().isEmpty() && !mCardInfo.getData().equals("[]");
        if (mHasNewStructure) {
            try {
                JSONObject jsonObject = new JSONObject(mCardInfo.getData());
                if (jsonObject.has("version")) {
                    mHasNewStructure = false;
                }
            } catch (JSONException ignore) {
            }
        }


        // Item ids 1–5 match the switch cases below. Editing needs both the new structure and
        // getAllowEdit(); copying needs only the new structure. Groups 0 and 1 are separated by a
        // divider on API 28 and up.
        PopupMenu menu = new PopupMenu(this, binding.btnMenu);
        menu.getMenu().add(0, 1, 1, R.string.abc_group_send);
        menu.getMenu().add(0, 2, 2, R.string.abc_edit_card).setEnabled(mHasNewStructure && mCardInfo.getAllowEdit());
        menu.getMenu().add(0, 3, 3, R.string.abc_copy_card).setEnabled(mHasNewStructure);
        menu.getMenu().add(1, 4, 4, R.string.abc_get_qr_digital);
        menu.getMenu().add(1, 5, 5, R.string.abc_delete);

        if (Build.VERSION.SDK_INT >= 28)
            menu.getMenu().setGroupDividerEnabled(true);
        binding.btnMenu.setOnClickListener(v -> menu.show());

        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    Intent intent = new Intent(this, CardReceiverActivity.class);
                    intent.putExtra(CardReceiverActivity.EXTRA_URL, mUrl);
                    startActivity(intent);
                    break;
                case 2:
                    editCard(mCardInfo.getId());
                    break;
                case 3:
                    editCard(0);
                    break;
                case 4:
                    Utility.openWebView(mActivity, GlobalValue.SERVER_URL + "/qrcode/" + mUrl);
                    break;
                case 5:
                    // Deletion runs only after the user confirms in the dialog.
                    Utility.showDeleteConfirm(mActivity, R.string.abc_delete_card_message, this::deleteCard);
                    break;
            }
            // Returning false leaves the click unconsumed.
            return false;
        });
    }

    /**
     * Hides the button and shows a spinner, then requests the next page. mPageComment is
     * incremented before the request, so it names the page being fetched.
     */
    private void loadMoreComment(int id) {
        binding.btnMoreComment.setVisibility(View.GONE);
        binding.progressBarComment.setVisibility(View.VISIBLE);

        ++mPageComment;
        mCallComment = mApiService.getComments(1, id, mPageComment);
        mCallComment.enqueue(new ServiceCallback<JsonResult<CommentModel>>() {
            @Override
            public void onSuccess(@NonNull JsonResult<CommentModel> result) {
                CommentModel comment = result.getData();
                int oldSize = mComments.size();
                mComments.addAll(comment.getItems());
                // Only the new rows are announced, starting at the old size, so the existing rows
                // are not rebound.
                mAdapterComment.notifyItemRangeInserted(oldSize, mComments.size() - oldSize);

                // With a count of 25 and a page size of 10, page 2 gives 25 > 20 and keeps the
                // button; page 3 gives 25 > 30 false and hides it.
                binding.btnMoreComment.setVisibility(comment.getCount() > mPageComment * comment.getPageSize() ? View.VISIBLE : View.GONE);
                binding.progressBarComment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Tints the favorite icon with the primary color when it is set and grey otherwise; nothing
     * happens if the button has no icon.
     */
    private void setFavoriteIconColor(boolean isFavorite) {
        if (isFavorite) {
            if (binding.btnFavorite.getIcon() != null)
                binding.btnFavorite.getIcon().setColorList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.colorPrimary)));
        } else {
            if (binding.btnFavorite.getIcon() != null)
                binding.btnFavorite.getIcon().setColorList(ColorStateList.valueOf(Color.parseColor("#bbbbbb")));
        }
    }

    /**
     * "user_u8" being non-empty means the favorite ids have already been fetched and cached in
     * "user_u7" as a comma-joined string. The first call fetches them from the server and fills
     * both keys; later calls answer from the cache by matching the id as a string.
     */
    private void hasFavorite(int id, HasFavoriteCallback listener) {
        if (MyPreferences.getString("user_u8").isEmpty()) {
            mCallFavorite = mApiService.getFavoriteIds();
            mCallFavorite.enqueue(new ServiceCallback<JsonResult<ArrayList<String>>>() {
                @Override
                public void onSuccess(@NonNull JsonResult<ArrayList<String>> result) {
                    ArrayList<String> ids = result.getData();
                    MyPreferences.setString("user_u8", "1");
                    MyPreferences.setString("user_u7", String.join(",", ids));
                    listener.callback(ids.contains(String.valueOf(id)));
                }

                @Override
                public void onError(String message, int statusCode) {
                    // On error the answer is false and "user_u8" stays empty, so the next opening
                    // of this screen fetches the list again.
                    listener.callback(false);
                }
            });
        } else {
            listener.callback(Arrays.asList(MyPreferences.getString("user_u7").split(",")).contains(String.valueOf(id)));
        }
    }

    /**
     * Updates the cached id list first: an id present while unfavoriting is removed, and an id
     * absent while favoriting is added. For example, a cache of "3,7" with id 7 unfavorited
     * becomes "3". The change is then sent to the server.
     */
    private void setFavorite(int id, boolean isFavorite) {
        String[] ids = MyPreferences.getString("user_u7").split(",");
        List<String> idList = new ArrayList<>(Arrays.asList(ids));
        int index = idList.indexOf(String.valueOf(id));

        if (index != -1) {
            if (!isFavorite)
                idList.remove(index);
        } else {
            if (isFavorite)
                idList.add(String.valueOf(id));
        }
        MyPreferences.setString("user_u7", String.join(",", idList));

        mCallSetFavorite = mApiService.setFavorite(id, isFavorite);
        mCallSetFavorite.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
        });

        // Flags "my cards" for refresh so other screens pick up the favorite change.
        UpdateUtility.setUpdateMyCard();
    }

    /**
     * Cancels whichever requests were started, so their callbacks do not touch views after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mCall != null)
            mCall.cancel();
        if (mCallComment != null)
            mCallComment.cancel();
        if (mCallDelete != null)
            mCallDelete.cancel();

        if (mCallFavorite != null)
            mCallFavorite.cancel();
        if (mCallSetFavorite != null)
            mCallSetFavorite.cancel();
    }

    /**
     * Binds the related cards as square thumbnails; tapping one opens another instance of this
     * screen for that card.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        List<CardModel> mList;

        Adapter(List<CardModel> mList) {
            this.mList = mList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemHomeCardListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CardModel item = mList.get(position);

            holder.binding.viewMore.setVisibility(View.GONE);

            // The rotation flag lives on the model item, so the chosen side survives rebinding and
            // scrolling.
            if (item.isRotated()) {
                holder.binding.image2.setVisibility(View.VISIBLE);
                holder.binding.image.setVisibility(View.GONE);
            } else {
                holder.binding.image.setVisibility(View.VISIBLE);
                holder.binding.image2.setVisibility(View.GONE);
            }
            holder.binding.btnRotate.setVisibility(item.getPictureUrl2() != null && !item.getPictureUrl2().isEmpty() ? View.VISIBLE : View.GONE);
            holder.binding.btnRotate.setOnClickListener(v -> {
                item.setRotated(!item.isRotated());
                // The holder's current adapter position is used, since the position captured at
                // bind time can be stale by the time the button is tapped.
                notifyItemChanged(holder.getBindingAdapterPosition());
            });

            // Both images get fresh square params sized from mRelatedCardSize on every bind.
            holder.binding.image.setLayoutParams(new ConstraintLayout.LayoutParams(mRelatedCardSize, mRelatedCardSize));
            holder.binding.image2.setLayoutParams(new ConstraintLayout.LayoutParams(mRelatedCardSize, mRelatedCardSize));

            Glide
                    .with(getApplicationContext())
                    .load(GlobalValue.getServerDataUrl() + "/files/card_info/2x/" + item.getUrl() + ".webp")
                    .placeholder(R.drawable.ic_envelope_card)
                    .into(holder.binding.image);

            // The back image is loaded only when the item has a second picture; the rotate button
            // above uses the same check.
            if (item.getPictureUrl2() != null && !item.getPictureUrl2().isEmpty()) {
                Glide
                        .with(mActivity.getApplicationContext())
                        .load(GlobalValue.getServerDataUrl() + "/files/card_info/2x/" + item.getUrl() + "_2.webp")
                        .placeholder(R.drawable.ic_envelope_card)
                        .into(holder.binding.image2);
            }

            holder.binding.getRoot().setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, CardInfoActivity.class);
                intent.putExtra(EXTRA_URL, item.getUrl());
                intent.putExtra(EXTRA_TITLE, item.getTitle());
                startActivity(intent);
            });
        }

        /**
         * Returning the position gives every row its own view type, so a holder is never reused
         * for a different position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            if (mList != null)
                return mList.size();
            return 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemHomeCardListBinding binding;

            ViewHolder(@NonNull ItemHomeCardListBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Binds comment rows: name, date, star count and text, plus a profile picture or a grey
     * account icon.
     */
    private class AdapterComment extends RecyclerView.Adapter<AdapterComment.ViewHolder> {

        List<CommentItemModel> mList;

        AdapterComment(List<CommentItemModel> mList) {
            this.mList = mList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemCommentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CommentItemModel item = mList.get(position);

            holder.binding.txtName.setText(item.getName().trim());
            holder.binding.txtDate.setText(item.getCreateDate());
            holder.binding.txtRate.setText(String.format(getString(R.string.abc_star_count), item.getRate()));
            holder.binding.txtComment.setText(item.getComment().trim());

            if (item.getPicture().isEmpty()) {
                holder.binding.imgProfile.setImageDrawable(new IconicsDrawable(mActivity, CommunityMaterial.Icon.cmd_account_circle_outline)
                        .apply(iconicsDrawable -> {
                            iconicsDrawable.setColorList(ColorStateList.valueOf(Color.parseColor("#999999")));
                            return null;
                        }));
            } else {
                Glide.with(getApplicationContext())
                        .load(item.getPicture().contains("https://") ? item.getPicture() : GlobalValue.SERVER_URL + item.getPicture())
                        .into(holder.binding.imgProfile);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            if (mList != null)
                return mList.size();
            return 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemCommentBinding binding;

            ViewHolder(@NonNull ItemCommentBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Receives the answer from hasFavorite, whether it comes from the cache or from the server.
     */
    private interface HasFavoriteCallback {
        void callback(boolean hasFavorite);
    }
}
