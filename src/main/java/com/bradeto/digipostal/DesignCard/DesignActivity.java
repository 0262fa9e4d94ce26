/*
 * Runs a card design flow in steps (card, envelope, effect, plus a login-message step), each shown
 * as a fragment in one container. Each fragment reports back through a fragment result under its
 * own key, carrying a step word and the edited card. The activity then saves that card as a draft
 * and swaps in the next fragment. With a signed-in user it first fetches order data from the
 * server, and only then shows the card step, possibly offering a stored draft. A save result from
 * the effect step uploads the pictures and card fields as one multipart request.
 */
package com.bradeto.digipostal.DesignCard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.Account.AuthActivity;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.DesignCard.Model.CoverType;
import com.bradeto.digipostal.DesignCard.Model.CreateCardModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.MyCards.MyCardsActivity;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.CustomExceptionService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.MyHistory;
import com.bradeto.digipostal.Utility.UpdateUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class DesignActivity extends AppCompatActivity {

    /**
     * Intent extra read in onCreate; when true, a successful save hands the new card id back as
     * the activity result instead of opening MyCardsActivity.
     */
    public static String EXTRA_FINISH_AFTER_SAVE = "finishAfterSave";

    public static final String REQUEST_KEY = "design";
    /**
     * Bundle keys shared with the step fragments: ARG_STEP holds one of the STEP_ words below and
     * ARG_DATA holds the card. ARG_DATA is also read from the launch extras to start an edit.
     */
    public static final String ARG_STEP = "step";
    public static final String ARG_DATA = "data";
    public static final String STEP_NEXT = "next";
    public static final String STEP_PREV = "prev";
    public static final String STEP_SAVE = "save";
    public static final String STEP_LOGIN = "login";
    /**
     * Internal step numbers understood by showFragment and the back handler; they are never sent
     * to the fragments.
     */
    private static final int STEP_CARD = 1;
    private static final int STEP_ENVELOPE = 2;
    private static final int STEP_EFFECT = 3;
    private static final int STEP_LOGIN_MESSAGE = 4;
    /**
     * Step last passed to showFragment. It is static, so its value is shared by every instance of
     * this activity.
     */
    private static int mStepCurrent;
    private Context mContext;
    private Activity mActivity;
    private final Api mApiService = ApiService.getInstance();
    /**
     * Both pending calls are kept in fields only so onDestroy can cancel them.
     */
    private Call<JsonResult<UserOrderModel>> mCall;
    private FragmentManager mFragmentManager;
    private Call<JsonResult<CreateCardModel>> mCallSave;
    /**
     * Card being designed; it is replaced by every fragment result that carries ARG_DATA and by an
     * accepted draft.
     */
    private CardInfoModel mCardInfo;

    private boolean mFinishAfterSave = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve in the locale chosen by ContextUtility.
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utility.fixStatusBarAndNavigationBar(getWindow());
        com.bradeto.digipostal.databinding.ActivityDesignBinding activityDesignBinding = com.bradeto.digipostal.databinding.ActivityDesignBinding.inflate(getLayoutInflater());
        View view = activityDesignBinding.getRoot();
        setContentView(view);

        mContext = this;
        mActivity = this;
        mFragmentManager = getSupportFragmentManager();

        // Extras are null when the activity is started without any, so each read below checks the
        // bundle first.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFinishAfterSave = bundle.getBoolean(EXTRA_FINISH_AFTER_SAVE, false);
        }

        // Card step: STEP_NEXT stores the draft and moves to the envelope; any other step word
        // closes the activity.
        mFragmentManager.setFragmentResultListener("designCard", this, (requestKey, result) -> {
            String step = result.getString(ARG_STEP);
            mCardInfo = result.getParcelable(ARG_DATA);
            if (step.equals(STEP_NEXT)) {
                if (mCardInfo != null)
                    mCardInfo.saveToDraft();
                showFragment(STEP_ENVELOPE);
            } else
                finish();
        });

        // Envelope step: the draft is stored whichever way the user moves, so going back keeps the
        // envelope edits. STEP_NEXT goes to effects and anything else returns to the card.
        mFragmentManager.setFragmentResultListener("designEnvelope", this, (requestKey, result) -> {
            String step = result.getString(ARG_STEP);
            mCardInfo = result.getParcelable(ARG_DATA);
            if (mCardInfo != null)
                mCardInfo.saveToDraft();
            if (step != null && step.equals(STEP_NEXT)) {
                showFragment(STEP_EFFECT);
            } else {
                showFragment(STEP_CARD);
            }
        });

        // Effect step: only STEP_SAVE triggers the upload; any other word goes back to the
        // envelope step.
        mFragmentManager.setFragmentResultListener("designEffect", this, (requestKey, result) -> {
            String step = result.getString(ARG_STEP);
            mCardInfo = result.getParcelable(ARG_DATA);
            if (mCardInfo != null)
                mCardInfo.saveToDraft();
            if (step != null && step.equals(STEP_SAVE)) {
                save();
            } else {
                showFragment(STEP_ENVELOPE);
            }
        });

        // Login prompt: STEP_LOGIN opens AuthActivity first, but this activity finishes in every
        // case.
        mFragmentManager.setFragmentResultListener("designLogin", this, (requestKey, result) -> {
            String step = result.getString(ARG_STEP);
            if (step != null && step.equals(STEP_LOGIN)) {
                Intent intent = new Intent(mContext, AuthActivity.class);
                startActivity(intent);
            }
            finish();
        });

        // Without a logged-in user, only the login message step is shown and no request is made.
        // When the extras carry a card in ARG_DATA, it is treated as an edit; otherwise a default
        // card is used.
        if (UserUtility.getUser().hasAuth()) {
            boolean isEditCard = false;
            if (bundle != null && bundle.getParcelable(ARG_DATA) != null) {
                mCardInfo = bundle.getParcelable(ARG_DATA);
                isEditCard = true;
            } else
                mCardInfo = CardInfoModel.getDefault(mContext);
            // isEditCard tells the order callback not to offer a draft when an existing card is
            // being edited.
            getUserOrder(isEditCard);
        } else
            showFragment(STEP_LOGIN_MESSAGE);

        // Back presses mirror the fragments' prev buttons, storing the draft before leaving the
        // envelope or effect step. A mStepCurrent outside the four steps makes back do nothing.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mStepCurrent == STEP_CARD || mStepCurrent == STEP_LOGIN_MESSAGE) {
                    finish();
                } else if (mStepCurrent == STEP_ENVELOPE) {
                    mCardInfo.saveToDraft();
                    showFragment(STEP_CARD);
                } else if (mStepCurrent == STEP_EFFECT) {
                    mCardInfo.saveToDraft();
                    showFragment(STEP_ENVELOPE);
                }
            }
        });
    }

    /**
     * Shows a non-cancelable loading dialog while checkDesignEnvelope runs; the card step appears
     * only after it succeeds.
     */
    private void getUserOrder(boolean isEditCard) {
        LoadingDialog loading = new LoadingDialog(this);
        loading.setCancelable(false);
        loading.show();
        mCall = mApiService.checkDesignEnvelope();
        mCall.enqueue(new ServiceCallback<JsonResult<UserOrderModel>>() {
            @Override
            public void onSuccess(JsonResult<UserOrderModel> result) {
                loading.safeDismiss(mActivity);
                UserOrderModel userOrder = result.getData();
                // The returned order is stamped with a local date and stored before any step is
                // shown.
                userOrder.setLocalDateGetFree().saveToLocal();
                if (!isEditCard) {
                    if (CardInfoModel.getDraft() != null)
                        showDraftMessage();
                }
                // The plan is set on the card held at this moment. A draft accepted later in the
                // dialog replaces mCardInfo without this step.
                mCardInfo.setPlan(mCardInfo.getSuggestPlan());
                // The card step is shown at once, behind the draft dialog; choosing yes in the
                // dialog rebuilds it with the draft.
                showFragment(STEP_CARD);
            }

            @Override
            public void onError(String message, int errorCode) {
                loading.safeDismiss(mActivity);
                // Error code -1 shows the network message and other codes a generic one; either
                // way the flow closes.
                Toast.makeText(mContext, (errorCode == -1 ?
                        R.string.abc_network_error : R.string.abc_an_error_occurred), Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onNotAuth() {
                loading.safeDismiss(mActivity);
                showFragment(STEP_LOGIN_MESSAGE);
            }
        });
    }

    /**
     * Uploads the finished card; the loading dialog is dismissed on every path except the
     * not-authorized callback.
     */
    private void save() {
        LoadingDialog loading = new LoadingDialog(mContext);
        loading.setCancelable(false);
        loading.show();

        // The main picture is required. If its file is gone, the user is sent back to the card
        // step and no request is made.
        File file = new File(mCardInfo.getPictureUrl());
        if (!file.exists()) {
            loading.safeDismiss(this);
            showFragment(STEP_CARD);
            return;
        }
        RequestBody requestFile = RequestBody.create(file, MediaType.parse("image/jpeg"));
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);

        MultipartBody.Part body2 = null;
        // The second picture is optional: it is attached only when its path is non-empty and the
        // file exists, otherwise null is passed.
        if (!mCardInfo.getPictureUrl2().isEmpty()) {
            File file2 = new File(mCardInfo.getPictureUrl2());
            if (file2.exists()) {
                RequestBody requestFile2 = RequestBody.create(file2, MediaType.parse("image/jpeg"));
                body2 = MultipartBody.Part.createFormData("picture2", file2.getName(), requestFile2);
            }
        }

        // Arguments are positional and must follow the order of Api.createEnvelope's parameters.
        // The cover's extra integer is read under the COVER_SIMPLE value.
        mCallSave = mApiService.createEnvelope(body, body2,
                mCardInfo.getId(), mCardInfo.getSampleId(),
                mCardInfo.getPlan(), mCardInfo.getCover().getExtraInt(CoverType.COVER_SIMPLE.getValue()),
                mCardInfo.getCover().getId(), mCardInfo.getLining().getId(),
                mCardInfo.getStamp().getId(), mCardInfo.getPostmark().getId(),
                mCardInfo.getSeal().getId(),
                mCardInfo.getBackground().getId(), mCardInfo.getBackground().getExtra(),
                mCardInfo.getEffect().getId(),
                mCardInfo.getFrontText().getText(), mCardInfo.getFrontText().getColor(),
                mCardInfo.getFrontText().getId(),
                mCardInfo.getBackText().getText(), mCardInfo.getBackText().getColor(),
                mCardInfo.getBackText().getId(),
                mCardInfo.getSound().getIdAsString(), mCardInfo.getVoice().getIdAsString(),
                mCardInfo.getWidgets().getDataAsString(),
                mCardInfo.getSetting().getDataAsString(),
                mCardInfo.getData(), mCardInfo.getData2(),
                mCardInfo.getAutoFlipTime(), mCardInfo.getVisualizer().getIdAsString()
        );
        mCallSave.enqueue(new ServiceCallback<JsonResult<CreateCardModel>>() {
            @Override
            public void onSuccess(JsonResult<CreateCardModel> result) {
                // The draft is cleared only after the server accepts the card, so a failed save
                // keeps it for the next attempt.
                CardInfoModel.clearDraft();
                UpdateUtility.setUpdateMyCard();
                loading.safeDismiss(mActivity);
                CreateCardModel data = result.getData();
                // When the caller asked for a result, the new id goes back to it. Otherwise
                // MyCardsActivity is started with CLEAR_TASK plus NEW_TASK, which replaces the
                // whole task so it becomes the root.
                if (mFinishAfterSave) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(MyCardsActivity.EXTRA_SCROLL_TO_CARD_ID, data.getId());
                    setResult(RESULT_OK, resultIntent);
                } else {
                    Intent intent = new Intent(mContext, MyCardsActivity.class);
                    intent.putExtra(MyCardsActivity.EXTRA_SCROLL_TO_CARD_ID, data.getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                finish();
            }

            // On failure the user stays on the effect step and can save again. A server message is
            // shown unless the code is -1.
            @Override
            public void onError(String message, int errorCode) {
                Toast.makeText(mContext, errorCode == -1 ? getString(R.string.abc_network_error) : message, Toast.LENGTH_LONG).show();
                loading.safeDismiss(mActivity);
            }

            @Override
            public void onNotAuth() {
                // A not-authorized reply logs the user out through UserUtility.
                UserUtility.logOut(mActivity);
            }
        });
    }

    /**
     * Records the step before building the fragment, so the back handler sees it even when the
     * step number matches no fragment.
     */
    private void showFragment(int step) {
        mStepCurrent = step;
        Fragment fragment = null;
        // Each call creates a fresh fragment from the current mCardInfo, so edits only carry over
        // through the card object.
        if (step == STEP_CARD)
            fragment = DesignCardFragment.newInstance(mCardInfo);
        else if (step == STEP_ENVELOPE)
            fragment = DesignEnvelopeFragment.newInstance(mCardInfo);
        else if (step == STEP_EFFECT)
            fragment = DesignEffectFragment.newInstance(mCardInfo);
        else if (step == STEP_LOGIN_MESSAGE)
            fragment = DesignLoginFragment.newInstance();
        if (fragment != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            try {
                // commitAllowingStateLoss lets network callbacks switch steps after the state is
                // saved. A failure is reported through CustomExceptionService rather than
                // crashing.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                CustomExceptionService.sendError("manual⚠\n" + e.getMessage());
            }
        }
    }

    /**
     * Offers to resume the stored draft for a new card. Yes resets MyHistory and reloads the card
     * step with the draft; no deletes the draft.
     */
    private void showDraftMessage() {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.abc_attention))
                .setMessage(getString(R.string.abc_draft_message))
                .setIcon(new IconicsDrawable(this, CommunityMaterial.Icon2.cmd_file_edit_outline))
                .setPositiveButton(R.string.abc_yes, (dialogInterface, i) -> {
                    MyHistory.resetAll();
                    mCardInfo = CardInfoModel.getDraft();
                    showFragment(STEP_CARD);
                }).setNegativeButton(R.string.abc_no, (dialogInterface, i)
                        -> CardInfoModel.clearDraft()).show();

        // The message view exists only after show(), so the font is applied here; a missing font
        // resource leaves the default typeface.
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            try {
                textView.setTypeface(ResourcesCompat.getFont(mContext, GlobalValue.MAIN_TYPE_FACE));
            } catch (Resources.NotFoundException ignored) {

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight when the activity is destroyed.
        if (mCall != null)
            mCall.cancel();
        if (mCallSave != null)
            mCallSave.cancel();
    }
}
