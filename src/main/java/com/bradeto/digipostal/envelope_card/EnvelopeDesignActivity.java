/*
 * Runs a four-step envelope design wizard: pick a card, design the envelope, preview it, then
 * save. The activity builds or receives a Card and passes it to each of four step fragments. The
 * nested Wizard puts the matching fragment in the container on each step change, after asking the
 * activity whether the step may be left. A stamp picker sets the card's plan type, which is stored
 * in preferences and read back on creation. Saving checks login, then that the plan covers every
 * price lookup, then posts the card, stores the returned item data locally and opens the card info
 * screen.
 */
package com.bradeto.digipostal.envelope_card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bradeto.digipostal.CardInfoActivity;
import com.bradeto.digipostal.LoginActivity;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.a.Card;
import com.bradeto.digipostal.a.CardItem;
import com.bradeto.digipostal.a.PlanType;
import com.bradeto.digipostal.a.UserAccount;
import com.bradeto.digipostal.c.ApiRequest;
import com.bradeto.digipostal.c.CardPrices;
import com.bradeto.digipostal.c.CardRepository;
import com.bradeto.digipostal.c.EnvelopePrices;
import com.bradeto.digipostal.c.ItemRepository;
import com.bradeto.digipostal.c.PostagePrices;
import com.bradeto.digipostal.c.Preferences;
import com.bradeto.digipostal.c.SessionManager;
import com.bradeto.digipostal.views.ActionBarButton;
import com.bradeto.digipostal.views.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnvelopeDesignActivity extends AppCompatActivity implements StampDialog.Listener,
        SaveFragment.Listener, EnvelopeFragment.Listener {
    private LinearLayout stampButton;
    private ImageView stampImage;
    private TextView stampText;
    private AppCompatActivity activity;
    private UserAccount loginStatus;
    /**
     * Card under design. onCreate replaces its plan type with the stored one, onStampSelected
     * changes it again, and a successful submit writes its id, url, owner, note and thumb.
     */
    private Card cardEnvelope;
    private CardFragment cardFragment;
    private EnvelopeFragment envelopeFragment;
    private PreviewFragment previewFragment;
    private SaveFragment saveFragment;
    private Wizard wizard;

    /**
     * Refuses a bronze plan when there are two or more items, or a single placeholder item. It
     * then compares the plan code that each of the three price lookups (card, envelope and stamp
     * options) demands against the selected plan's code, and returns false if any is higher. With
     * fewer than two items it reads the first one, so at least one item must exist. Example: the
     * selected plan has code 1 and the envelope lookup yields code 2, so 2 > 1 and the result is
     * false.
     */
    private boolean isStampAffordable(Card card) {
        PlanType maxType = card.planType;
        if (card.items.size() >= 2) {
            if (maxType == PlanType.bronze)
                return false;
        } else if (maxType == PlanType.bronze && card.items.get(0).placeholder)
            return false;
        // Element 2 of each price lookup is a plan code; the chosen stamp must cover it.
        if (PlanType.fromCode(CardPrices.calculate(card.cardOptions)[2]).getCode()
                > maxType.getCode())
            return false;
        if (PlanType.fromCode(EnvelopePrices.calculate(card.envelopeOptions)[2]).getCode()
                > maxType.getCode())
            return false;
        if (PlanType.fromCode(PostagePrices.calculate(card.stampOptions)[2]).getCode()
                > maxType.getCode())
            return false;
        return true;
    }

    private boolean ensureLoggedIn() {
        // A userId of 0 means no session. The method returns false at once and does not wait for
        // the dialog's answer, so the caller simply stops.
        if (loginStatus.userId == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.g(R.string.abc_please_login_for_save);
            builder.k(R.string.abc_i_enter, (dialog, which) -> {
                // Accepting opens the login screen and finishes this activity, so the unsaved
                // design is dropped.
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            });
            builder.i(R.string.abc_no_button, (dialog, which) -> {
            });
            AlertDialog dialog = builder.o();
            // The message view is looked up on the built dialog and given the app font.
            TextView textView = dialog.findViewById(android.R.id.message);
            textView.setTypeface(androidx.core.content.c.f_2.b(activity, R.font.iransans));
            return false;
        }
        return true;
    }

    /**
     * The checks run in order: login, then plan coverage, then the network request. If the plan is
     * too low, the stamp picker opens with the current plan and nothing is sent.
     */
    private void submitEnvelope() {
        if (!ensureLoggedIn())
            return;
        if (!isStampAffordable(cardEnvelope)) {
            StampDialog.newInstance(cardEnvelope.planType).u(getSupportFragmentManager(), "");
            return;
        }
        LoadingDialog loadingDialog = LoadingDialog.newInstance("", false);
        loadingDialog.u(getSupportFragmentManager(), "");
        // The callback is attached before send() at the end, so the response always has a handler.
        ApiRequest request = CardRepository.submitCard(activity, cardEnvelope);
        request.setCallback(new ApiRequest.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Each entry of "cards" has type, localId, number and data. For a postal item,
                    // data is the image URL and also serves as its thumb. For a text item, data is
                    // a JSON string whose "thumb" field is the thumb. Any other type keeps an
                    // empty thumb. Example: a text entry with number 0 saves its item with the
                    // parsed thumb and also makes that thumb the card's thumb.
                    JSONArray arr = response.getJSONArray("cards");
                    for (int i = 0; i <= arr.length() - 1; i++) {
                        JSONObject itemJson = arr.getJSONObject(i);
                        CardItem.Type type = CardItem.Type.fromCode(itemJson.getInt("type"));
                        int localId = itemJson.getInt("localId");
                        int number = itemJson.getInt("number");
                        String imageUrl = itemJson.getString("data");
                        String imageThumb = "";
                        if (type == CardItem.Type.postal)
                            imageThumb = imageUrl;
                        if (type == CardItem.Type.text) {
                            JSONObject textData = new JSONObject(imageUrl);
                            imageThumb = textData.getString("thumb");
                        }
                        ItemRepository.saveItem(activity, localId, imageUrl, imageThumb);
                        if (number == 0)
                            cardEnvelope.thumb = imageThumb;
                    }
                    // The server id and url are set only after every item has been stored, and the
                    // card is saved locally before leaving the screen.
                    cardEnvelope.id = response.getInt("id");
                    cardEnvelope.url = response.getString("url");
                    cardEnvelope.owner = "user";
                    cardEnvelope.note = "";
                    CardRepository.saveCard(activity, cardEnvelope);
                    loadingDialog.o();
                    Intent intent = new Intent(activity, CardInfoActivity.class);
                    // The updated card goes along as the extra, and this activity finishes, so
                    // pressing back on the info screen does not return to the wizard.
                    intent.putExtra(CardInfoActivity.cardExtra, cardEnvelope);
                    activity.startActivity(intent);
                    activity.finish();
                } catch (Exception ex) {
                    // Any missing key or malformed JSON ends up here. The trace is logged and the
                    // user stays on this screen.
                    ex.printStackTrace();
                    loadingDialog.o();
                }
            }

            @Override
            public void onError(String message) {
                // The error callback posts to the UI thread because the dialog and the Toast must
                // be touched on the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.o();
                        // Error code 1011 reopens the stamp picker
                        if (message.equals("1011"))
                            StampDialog.newInstance(cardEnvelope.planType).u(getSupportFragmentManager(), "");
                        else Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        request.send();
    }

    // Listeners:

    @Override
    public void onStampSelected(PlanType planType) {
        // The code is stored under "currentStampType" so the next onCreate starts with the same
        // stamp. Only the save step is refreshed, and only while it is the current step.
        cardEnvelope.planType = planType;
        stampImage.setImageResource(planType.getIconRes());
        stampText.setText(cardEnvelope.planType.getLabel());
        Preferences.putInt(activity, "currentStampType", planType.getCode());
        if (wizard.getCurrentStep() == 4)
            saveFragment.refresh();
    }

    @Override
    public void onFragmentAction(String action) {
        // Only the "card" action is handled, and it jumps back to step 1. Any other string is
        // ignored.
        if (action.equals("card"))
            wizard.goToStep(1);
    }

    @Override
    public void onSubmitRequested() {
        submitEnvelope();
    }

    @Override
    public void onBackPressed() {
        // On steps 2 to 4, back moves one step down through goToStep. The veto only guards leaving
        // step 1, so stepping back is never refused. On step 1, the screen closes at once if no
        // items were chosen; otherwise a confirmation asks first.
        int step = wizard.getCurrentStep();
        if (step == 2 || step == 3 || step == 4) {
            step--;
            wizard.goToStep(step);
        } else {
            if (cardEnvelope.items.size() == 0)
                finish();
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.g(R.string.abc_close_envelope_design);
                builder.k(R.string.abc_yes_button, (dialog, which) -> finish());
                builder.i(R.string.abc_no_button, (dialog, which) -> {
                });
                AlertDialog dialog = builder.o();
                TextView textView = dialog.findViewById(android.R.id.message);
                textView.setTypeface(androidx.core.content.c.f_2.b(activity, R.font.iransans));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envelope_design);
        activity = this;
        // If any extras are present, the card is read from the "cardEnvelope" parcelable. With no
        // extras, a fresh card is created.
        Bundle data = getIntent().getExtras();
        if (data != null)
            cardEnvelope = data.getParcelable("cardEnvelope");
        else cardEnvelope = CardRepository.createCard(activity);

        ActionBarButton backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(v -> onBackPressed());
        ActionBarButton okButton = findViewById(R.id.btnOk);
        // Advances one step at a time and stops at 4. The step listener hides this button on step
        // 4.
        okButton.setOnClickListener(v -> {
            int step = wizard.getCurrentStep();
            if (step < 4) {
                step++;
                wizard.goToStep(step);
            }
        });

        // The stored stamp overrides whatever plan the incoming card carried.
        cardEnvelope.planType = PlanType.fromCode(Preferences.getInt(activity, "currentStampType"));
        stampButton = findViewById(R.id.btnStamp);
        stampImage = findViewById(R.id.imgStamp);
        stampText = findViewById(R.id.txtStamp);
        stampImage.setImageResource(cardEnvelope.planType.getIconRes());
        stampText.setText(cardEnvelope.planType.getLabel());
        // The icon is always visible, while the label is shown only on the save step (see
        // onStepChanged).
        stampText.setVisibility(View.GONE);
        stampButton.setOnClickListener(view ->
                StampDialog.newInstance(cardEnvelope.planType).u(getSupportFragmentManager(), ""));

        // Each fragment is created once and reused on every visit to its step.
        cardFragment = CardFragment.newInstance(cardEnvelope);
        envelopeFragment = EnvelopeFragment.newInstance(cardEnvelope);
        previewFragment = PreviewFragment.newInstance(cardEnvelope);
        saveFragment = SaveFragment.newInstance(cardEnvelope);

        wizard = new Wizard(activity, findViewById(R.id.layoutWizard), findViewById(R.id.txtActivityTitle));
        wizard.setStepListener(new Wizard.StepListener() {
            @Override
            public void onStepChanged(int step) {
                // Steps 1 to 4 map to the four fragments. Any other step number leaves the
                // container untouched but still updates the label and button visibility.
                c.l.a.d_2 dialog = null;
                if (step == 1) {
                    dialog = cardFragment;
                }
                if (step == 2) {
                    dialog = envelopeFragment;
                }
                if (step == 3) {
                    dialog = previewFragment;
                }
                if (step == 4) {
                    dialog = saveFragment;
                }
                if (dialog != null) {
                    // The transaction uses the step number as the fragment tag.
                    c.l.a.o fragT = getSupportFragmentManager().a();
                    fragT.k(R.id.container, dialog, String.valueOf(step));
                    fragT.e();
                }
                stampText.setVisibility(step == 4 ? View.VISIBLE : View.GONE);
                okButton.setVisibility(step == 4 ? View.GONE : View.VISIBLE);
            }

            @Override
            public boolean onStepChanging(int currentStep, int newStep) {
                // Leaving step 1 with no items is refused whatever the target step is. The hint
                // depends on whether any cards exist locally: asking to create one, or to select
                // one.
                boolean result = true;
                if (currentStep == 1 && cardEnvelope.items.size() == 0) {
                    result = false;
                    if (ItemRepository.countCards(activity) == 0)
                        Toast.makeText(activity, getString(R.string.abc_please_create_card), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(activity, getString(R.string.abc_please_select_card), Toast.LENGTH_SHORT).show();
                }
                return result;
            }
        });
        // The Wizard starts at step 0, so this first move is never vetoed.
        wizard.goToStep(1);

        // Account:
        loginStatus = SessionManager.get(activity);
        // A one-time hint for guests. The stored flag makes sure it is shown only once.
        if (loginStatus.userId == 0 && Preferences.getInt(activity, "loginForSavePostcard") == 0) {
            Preferences.putInt(activity, "loginForSavePostcard", 1);
            Toast.makeText(activity, R.string.abc_please_login_for_save, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Holds the current step, which is 0 until the first goToStep. Four tab buttons jump straight
     * to steps 1 to 4, still going through the listener's veto. A progress bar grows in quarters
     * of the root width.
     */
    public static class Wizard {
        private AppCompatActivity activity;
        private int currentStep = 0;

        RelativeLayout rootLayout;
        RelativeLayout progressBar;
        ImageView cardButton;
        ImageView envelopeButton;
        ImageView settingButton;
        ImageView sendButton;

        private TextView titleView;
        private StepListener stepListener;

        Wizard(AppCompatActivity activity, View rootView, TextView titleView) {
            this.activity = activity;
            rootLayout = (RelativeLayout) rootView;
            this.titleView = titleView;
            progressBar = rootView.findViewById(R.id.wizardProgressBar);
            cardButton = rootView.findViewById(R.id.btnCard);
            envelopeButton = rootView.findViewById(R.id.btnEnvelope);
            settingButton = rootView.findViewById(R.id.btnSetting);
            sendButton = rootView.findViewById(R.id.btnSend);
            cardButton.setOnClickListener(view -> goToStep(1));
            envelopeButton.setOnClickListener(view -> goToStep(2));
            settingButton.setOnClickListener(view -> goToStep(3));
            sendButton.setOnClickListener(view -> goToStep(4));
        }

        private int getCurrentStep() {
            return currentStep;
        }

        /**
         * Order matters. First the veto is checked, then onStepChanged runs while currentStep
         * still holds the old step, then the step is stored and the title set. The bar animation
         * is posted last.
         */
        public void goToStep(int step) {
            if (stepListener != null)
                if (!stepListener.onStepChanging(currentStep, step))
                    return;
            if (stepListener != null)
                stepListener.onStepChanged(step);
            currentStep = step;
            if (step == 1)
                titleView.setText(activity.getString(R.string.abc_select_card));
            if (step == 2)
                titleView.setText(activity.getString(R.string.abc_envelope));
            if (step == 3)
                titleView.setText(activity.getString(R.string.abc_preview));
            if (step == 4)
                titleView.setText(activity.getString(R.string.abc_save_envelope));
            // Posted so that the measured widths come from a finished layout. Example: a root 1003
            // px wide gives width4 = 250 by integer division, and step 3 targets 750 px, animated
            // from the bar's current width over 300 ms.
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    int width4 = rootLayout.getMeasuredWidth() / 4;
                    int targetWidth = width4 * step;
                    ViewGroup.LayoutParams params = progressBar.getLayoutParams();
                    ValueAnimator animator = ValueAnimator.ofInt(progressBar.getMeasuredWidth(), targetWidth);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            params.width = (int) animation.getAnimatedValue();
                            progressBar.setLayoutParams(params);
                        }
                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // All icons are reset to gray, then every step up to the current one
                            // is colored. Example: at step 2, card and envelope are colored while
                            // setting and send stay gray.
                            cardButton.setImageResource(R.drawable.ic_file_edit_outline_gray);
                            envelopeButton.setImageResource(R.drawable.ic_email_edit_outline_gray);
                            settingButton.setImageResource(R.drawable.ic_auto_fix_gray);
                            sendButton.setImageResource(R.drawable.ic_content_save_outline_gray);
                            if (step >= 1)
                                cardButton.setImageResource(R.drawable.ic_file_edit_outline);
                            if (step >= 2)
                                envelopeButton.setImageResource(R.drawable.ic_email_edit_outline);
                            if (step >= 3)
                                settingButton.setImageResource(R.drawable.ic_auto_fix);
                            if (step >= 4)
                                sendButton.setImageResource(R.drawable.ic_content_save_outline);
                        }
                    });
                    animator.setDuration(300);
                    animator.start();
                }
            });
        }

        public void setStepListener(StepListener stepListener) {
            this.stepListener = stepListener;
        }

        /**
         * If onStepChanging returns false, the move is cancelled. onStepChanged receives the new
         * step before the wizard stores it.
         */
        public interface StepListener {
            void onStepChanged(int newStep);

            boolean onStepChanging(int currentStep, int newStep);
        }
    }
}
