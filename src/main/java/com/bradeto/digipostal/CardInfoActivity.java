/*
 * Shows one card passed in the launching intent: its title, its card image, a background and an
 * envelope lining loaded with Picasso from paths built by StoragePaths, and a set of action
 * buttons. The buttons shown depend on whether the card's ownerType is "user" and on whether
 * AdLoader reports printing enabled. The enter transition is postponed in onCreate and started
 * only from layoutCardViews, after the envelope views have been sized from the measured layout.
 * Buttons hand the same Card object on to other screens (send dialog, group send, graphic design,
 * print order) or flip its liked flag and store it through CardRepository.
 */
package com.bradeto.digipostal;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradeto.digipostal.model.Card;
import com.bradeto.digipostal.util.AdLoader;
import com.bradeto.digipostal.util.AppUtils;
import com.bradeto.digipostal.util.CardRepository;
import com.bradeto.digipostal.util.StoragePaths;
import com.bradeto.digipostal.graphic_card.CardGraphicDesignActivity;
import com.bradeto.digipostal.paper_shop.OrderProductActivity;
import com.bradeto.digipostal.views.AspectImageView;
import com.bradeto.digipostal.views.AspectStaticImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class CardInfoActivity extends AppCompatActivity {
    /**
     * Key under which launchers put the Parcelable Card; onCreate reads it back with
     * getParcelable.
     */
    public static String cardExtra = "card";
    private AppCompatActivity activity;
    /**
     * The card on screen; the like button changes its liked field in place, and this same object
     * is put into every intent and dialog launched from here.
     */
    private Card card;

    /**
     * Sizes the envelope area from measured heights, which are zero before the first layout pass,
     * so all work runs in a Runnable posted to the root layout.
     */
    private void layoutCardViews() {
        ConstraintLayout layout = findViewById(R.id.layout);
        RelativeLayout layoutEnvelopeCover = findViewById(R.id.layoutEnvelopeCover);
        RelativeLayout layoutEnvelope = findViewById(R.id.layoutEnvelope);
        CardView layoutButtons = findViewById(R.id.layoutButtons);
        LinearLayout imgCardCover = findViewById(R.id.imgCardCover);
        AspectImageView imgEnvelope = findViewById(R.id.imgEnvelope);
        layout.post(new Runnable() {
            @Override
            public void run() {
                int margin = (int) AppUtils.dpToPx(16.0f, activity);
                // Cover height is what remains of the root after the button bar, a 56dp strip and
                // a 16dp margin on each side; e.g. root 1600px, buttons 300px, density 2: 1600 -
                // 300 - 112 - 32 - 32 = 1124px.
                int cardLayoutHeight = layout.getHeight() -
                        layoutButtons.getHeight() - (int) AppUtils.dpToPx(56.0f, activity) - margin - margin;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardLayoutHeight);
                layoutParams.setMargins(margin, 0, margin, 0);
                layoutEnvelopeCover.setLayoutParams(layoutParams);

                // The envelope takes the smaller of the cover's width and height, each less a seventh
                int envelopeSize = layoutEnvelopeCover.getWidth() - (layoutEnvelopeCover.getWidth() / 7) - margin - margin;
                // Worked example: cover width 1080 gives 1080 - 154 - 32 - 32 = 862; height 1124
                // gives 1124 - 160 = 964; the smaller, 862, is kept as the envelope height.
                envelopeSize = envelopeSize < cardLayoutHeight - (cardLayoutHeight / 7) ? envelopeSize : cardLayoutHeight - (cardLayoutHeight / 7);
                // The envelope is 90% as wide as it is tall and centred in the cover: 862 tall
                // gives 775 wide.
                int envelopeWidth = (int) (envelopeSize * 0.9);
                layoutParams = new RelativeLayout.LayoutParams(envelopeWidth, envelopeSize);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                layoutEnvelope.setLayoutParams(layoutParams);

                // The card cover gets 75% of the envelope width (775 gives 581) pinned
                // bottom-start, and the envelope image below gets 70% (542) pinned top-end; both
                // exceed half the width, so the two overlap across the middle.
                envelopeSize = (int) (((double) envelopeWidth) * 0.75);
                layoutParams = new RelativeLayout.LayoutParams(envelopeSize, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                imgCardCover.setLayoutParams(layoutParams);

                envelopeSize = (int) (((double) envelopeWidth) * 0.7);
                layoutParams = new RelativeLayout.LayoutParams(envelopeSize, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                imgEnvelope.setLayoutParams(layoutParams);

                // Starting the postponed transition is posted once more so it runs after the new
                // layout params have been applied; until this call the enter transition postponed
                // in onCreate stays held back.
                imgCardCover.post(new Runnable() {
                    @Override
                    public void run() {
                        supportStartPostponedEnterTransition();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        supportPostponeEnterTransition();
        activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            card = extras.getParcelable(cardExtra);
        }

        TextView txtTitle = findViewById(R.id.txtActivityTitle);
        // An empty title falls back to the app name.
        if (card.title.equals("")) {
            txtTitle.setText(R.string.app_name);
        } else {
            txtTitle.setText(card.title);
        }

        final AspectStaticImageView imgCard = findViewById(R.id.imgCard);
        AspectImageView imgEnvelope = findViewById(R.id.imgEnvelope);
        ImageView imgBg = findViewById(R.id.imgBackground);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // User-owned cards load straight from the cards path plus "cards/"; any other card first
        // loads its thumbnail, e.g. fileName "a.png" gives base path + "files/card/thumb/a.png".
        RequestCreator requestCardImage = Picasso.get().load((((card.ownerType.equals("user")) ? StoragePaths.getCardsPath(activity) + "cards/" : StoragePaths.getBasePath(activity) + "files/card/thumb/") + card.fileName));
        requestCardImage.g();
        requestCardImage.into(imgCard, new Callback() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onSuccess() {

                // Only for non-user cards: once the thumbnail is in, the full-size image from
                // "files/card/" is requested into the same view, and the drawable currently shown
                // is passed to i(...).
                if (!card.ownerType.equals("user")) {
                    RequestCreator requestThumbCardImage = Picasso.get().load(StoragePaths.getBasePath(activity) + "files/card/" + card.fileName);
                    requestThumbCardImage.g();
                    requestThumbCardImage.i(imgCard.getDrawable());
                    requestThumbCardImage.into(imgCard);
                }

            }
        });

        RequestCreator requestBackgroundImage = Picasso.get().load(StoragePaths.getBasePath(activity) + "assets/background/" + card.backgroundName + "_tn.jpg");
        requestBackgroundImage.g();
        // Both gradient stops are the card's backgroundColor, so the drawable passed to i(...) is
        // a solid fill of that color.
        requestBackgroundImage.i(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{card.backgroundColor, card.backgroundColor}));
        requestBackgroundImage.into(imgBg);

        // The lining path is "assets/lining/<liningFolder>/<liningName>_shadow.png" under the base
        // path, with the blank_envelope resource passed to h(...).
        RequestCreator requestEnvelopeImage = Picasso.get().load(StoragePaths.getBasePath(activity) + "assets/lining/" + card.liningFolder + "/" + card.liningName + "_shadow.png");
        requestEnvelopeImage.g();
        requestEnvelopeImage.h(R.drawable.blank_envelope);
        requestEnvelopeImage.into(imgEnvelope);

        RelativeLayout btnLikeCover = findViewById(R.id.btnLikeCover);
        ImageView imgBtnLike = findViewById(R.id.btnLike);
        LinearLayout btnViewCard = findViewById(R.id.btnViewCard);
        LinearLayout btnSendCard = findViewById(R.id.btnSendCard);
        LinearLayout btnSendGroupCard = findViewById(R.id.btnSendGroupCard);
        LinearLayout btnPrintCard = findViewById(R.id.btnPrintCard);
        LinearLayout btnCustomizeCard = findViewById(R.id.btnCustomizeCard);
        View lineViewCard = findViewById(R.id.lineViewCard);
        View lineSendCard = findViewById(R.id.lineSendCard);
        View lineSendGroupCard = findViewById(R.id.lineSendGroupCard);
        View linePrintCard = findViewById(R.id.linePrintCard);
        // Hidden at first; only the non-user branch below brings it back, with a pop-in animation.
        btnLikeCover.setVisibility(View.GONE);

        // Example: a user card with printing off hides customize, print, linePrintCard and
        // lineSendGroupCard, leaving view, send and group send; a non-user card always hides group
        // send and its line instead.
        if (card.ownerType.equals("user")) {
            btnCustomizeCard.setVisibility(View.GONE);
            linePrintCard.setVisibility(View.GONE);
            if (!AdLoader.isPrintEnabled(activity)) {
                btnPrintCard.setVisibility(View.GONE);
                linePrintCard.setVisibility(View.GONE);
                lineSendGroupCard.setVisibility(View.GONE);
            }
        } else {
            btnSendGroupCard.setVisibility(View.GONE);
            lineSendGroupCard.setVisibility(View.GONE);
            if (!AdLoader.isPrintEnabled(activity)) {
                btnPrintCard.setVisibility(View.GONE);
                linePrintCard.setVisibility(View.GONE);
            }

            // Posted so the scale runs after the view is laid out: it grows from 0.2 to full size
            // after a 100ms delay.
            btnLikeCover.post(new Runnable() {
                @Override
                public void run() {
                    btnLikeCover.setVisibility(View.VISIBLE);
                    btnLikeCover.setScaleX(0.2f);
                    btnLikeCover.setScaleY(0.2f);
                    btnLikeCover.animate().setStartDelay(100).scaleX(1f).scaleY(1f);
                }
            });
        }

        btnViewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the URL made of StoragePaths.baseUrl plus the card's cardPath, together
                // with its background color.
                AppUtils.shareCard(activity, StoragePaths.baseUrl + card.cardPath, card.backgroundColor);
            }
        });

        btnSendCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardSendDialog.newInstance(card, "", "").show(getSupportFragmentManager(), "");
            }
        });

        btnSendGroupCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SendGroupActivity.class);
                intent.putExtra(SendGroupActivity.EXTRA_MODE, SendGroupActivity.MODE_SEND_CARD);
                intent.putExtra(SendGroupActivity.EXTRA_CARD, card);
                activity.startActivity(intent);
            }
        });

        btnCustomizeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CardGraphicDesignActivity.class);
                // The designer reads the card under the key "cardEnvelope"; this screen finishes,
                // so going back from the designer does not return here.
                intent.putExtra("cardEnvelope", card);
                activity.startActivity(intent);
                activity.finish();
            }
        });

        btnPrintCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OrderProductActivity.class);
                intent.putExtra(OrderProductActivity.cardExtraKey, card);
                activity.startActivity(intent);
            }
        });

        // The heart shows the stored liked state; a tap flips the flag in memory, updates the
        // icon, then passes the new value to CardRepository.setLiked.
        imgBtnLike.setImageResource(card.liked ? R.drawable.ic_heart_red : R.drawable.ic_heart_gray);
        imgBtnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card.liked = !card.liked;
                imgBtnLike.setImageResource(card.liked ? R.drawable.ic_heart_red : R.drawable.ic_heart_gray);
                CardRepository.setLiked(activity, card.liked, card);
            }
        });

        // Called last; its sizing runs in a posted Runnable, after the first layout pass of the
        // views set up above.
        layoutCardViews();
    }
}
