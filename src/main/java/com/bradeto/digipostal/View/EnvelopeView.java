/*
 * Builds an envelope from stacked image views: front, flap, back and shadow for every cover, plus
 * a lining and a lining shadow for cover types other than COVER_ALPHA and COVER_MESH, and an
 * optional card picture from a local file. setData hides every layer, starts a Glide download from
 * the server for each remote layer and counts how many results it expects. checkLoad counts each
 * success and, once the count reaches that total, shows the layers and calls onSuccess. A failed
 * load calls onError and leaves the layers hidden. Set the callback before setData so that a load
 * served at once does not report to nobody.
 */
package com.bradeto.digipostal.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bradeto.digipostal.DesignCard.Model.CoverType;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.databinding.ViewEnvelopeBinding;

import java.io.File;

public class EnvelopeView extends ConstraintLayout {

    private final ViewEnvelopeBinding binding;
    /**
     * The number of results expected for the current setData and the number of successes so far;
     * the layers appear only when the two are equal.
     */
    private int mTotalCheckLoad = 0;
    private int mCounterCheckLoad = 0;

    private Callback mCallback;

    public EnvelopeView(@NonNull Context context) {
        super(context);
        var inflater = LayoutInflater.from(context);
        binding = ViewEnvelopeBinding.inflate(inflater, this, true);
    }

    public EnvelopeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        var inflater = LayoutInflater.from(context);
        binding = ViewEnvelopeBinding.inflate(inflater, this, true);
    }

    public EnvelopeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        var inflater = LayoutInflater.from(context);
        binding = ViewEnvelopeBinding.inflate(inflater, this, true);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Kept from setData because checkLoad runs later from Glide callbacks and needs them to choose
     * which layers to show.
     */
    private CoverType coverType;
    private int coverId, liningId;
    private String pictureUrl;

    private void checkLoad(boolean result) {
        // A failure is not counted, so the total is never reached and the layers stay hidden; each
        // failed load calls onError once.
        if (!result) {
            if (mCallback != null)
                mCallback.onError();
            return;
        }

        mCounterCheckLoad++;
        // Example: a lined cover has a total of 6 (setData, front, flap, lining, lining shadow and
        // back), so the layers appear on the sixth success.
        if (mTotalCheckLoad != mCounterCheckLoad)
            return;

        binding.shadow.setVisibility(VISIBLE);
        binding.front.setVisibility(VISIBLE);
        binding.flap.setVisibility(VISIBLE);

        // These conditions match the ones in setData, so only layers that were loaded are shown.
        if (coverType != CoverType.COVER_ALPHA && coverType != CoverType.COVER_MESH) {
            if (liningId != 0)
                binding.lining.setVisibility(VISIBLE);
            binding.liningShadow.setVisibility(VISIBLE);
        }

        binding.back.setVisibility(VISIBLE);
        if (pictureUrl != null && !pictureUrl.isEmpty())
            binding.card.setVisibility(VISIBLE);

        if (mCallback != null)
            mCallback.onSuccess();
    }

    /**
     * Both methods return false, so Glide goes on to set the image or the error drawable on the
     * target as usual.
     */
    private final RequestListener<Drawable> glideListener = new RequestListener<>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            checkLoad(false);
            return false;
        }

        @Override
        public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
            checkLoad(true);
            return false;
        }
    };

    public void setData(CoverType coverType, int coverId, int liningId, String pictureUrl) {
        this.coverType = coverType;
        this.coverId = coverId;
        this.liningId = liningId;
        this.pictureUrl = pictureUrl;

        // Both counters are reset so that a new call to setData starts a fresh count.
        // The total starts at 1 for setData itself, which counts as done once every load has been
        // started, so loads served synchronously from the memory cache cannot complete the count.
        mCounterCheckLoad = 0;
        mTotalCheckLoad = 1;

        binding.front.setVisibility(INVISIBLE);
        binding.flap.setVisibility(INVISIBLE);
        binding.lining.setVisibility(INVISIBLE);
        binding.liningShadow.setVisibility(INVISIBLE);
        binding.back.setVisibility(INVISIBLE);
        binding.card.setVisibility(INVISIBLE);
        binding.shadow.setVisibility(INVISIBLE);

        // Each increment comes before its load starts, so the load is already in the total if it
        // finishes inside into().
        mTotalCheckLoad++;
        // The address comes from the server base and the cover id, for example id 12 gives
        // "/assets/covers/12_front.webp", with a 20000 ms timeout.
        Glide.with(getContext())
                .load(GlobalValue.getServerDataUrl() + "/assets/covers/" + coverId + "_front.webp")
                .listener(glideListener)
                .timeout(20000)
                .priority(Priority.HIGH)
                .into(binding.front);

        // The flap image is turned upside down and then mirrored left to right.
        binding.flap.setRotation(180);
        binding.flap.setScaleX(-1f);

        mTotalCheckLoad++;
        Glide.with(getContext())
                .load(GlobalValue.getServerDataUrl() + "/assets/covers/" + coverId + "_flap.webp")
                .listener(glideListener)
                .timeout(20000)
                .priority(Priority.HIGH)
                .into(binding.flap);

        if (coverType != CoverType.COVER_ALPHA && coverType != CoverType.COVER_MESH) {
            // The "W," prefix makes ConstraintLayout compute the width from the height, so a flap
            // 840 px tall is 530 px wide.
            var layoutParams = (LayoutParams) binding.flap.getLayoutParams();
            layoutParams.dimensionRatio = "W,530:840";
            binding.flap.setLayoutParams(layoutParams);

            var shadowParams = (LayoutParams) binding.shadow.getLayoutParams();
            shadowParams.dimensionRatio = "W,1190:900";
            binding.shadow.setLayoutParams(shadowParams);
            binding.shadow.setImageResource(R.drawable.envelope_shadow_1);

            // A lining id of 0 skips this load and keeps it out of the total.
            if (liningId != 0) {
                mTotalCheckLoad++;
                Glide.with(getContext())
                        .load(GlobalValue.getServerDataUrl() + "/assets/linings/" + liningId + ".webp")
                        .listener(glideListener)
                        .timeout(20000)
                        .priority(Priority.HIGH)
                        .into(binding.lining);
            }

            mTotalCheckLoad++;
            // The flap shadow comes from a fixed path that does not depend on the cover id.
            Glide.with(getContext())
                    .load(GlobalValue.getServerDataUrl() + "/other/flap-shadow.png")
                    .listener(glideListener)
                    .timeout(20000)
                    .priority(Priority.HIGH)
                    .into(binding.liningShadow);
        } else {
            // No lining layers are loaded here, so the total is 4: setData, front, flap and back.
            var layoutParams = (LayoutParams) binding.flap.getLayoutParams();
            layoutParams.dimensionRatio = "W,549:840";
            binding.flap.setLayoutParams(layoutParams);

            var shadowParams = (LayoutParams) binding.shadow.getLayoutParams();
            shadowParams.dimensionRatio = "W,1209:900";
            binding.shadow.setLayoutParams(shadowParams);
            binding.shadow.setImageResource(R.drawable.envelope_shadow_2);
        }

        mTotalCheckLoad++;
        Glide.with(getContext())
                .load(GlobalValue.getServerDataUrl() + "/assets/covers/" + coverId + "_back.webp")
                .listener(glideListener)
                .timeout(20000)
                .priority(Priority.HIGH)
                .into(binding.back);

        // The card is read from a local file on the calling thread and is not part of the total;
        // checkLoad shows the card whenever pictureUrl is non-empty, even if no file was found.
        if (pictureUrl != null && !pictureUrl.isEmpty()) {
            var file = new File(pictureUrl);
            if (file.exists()) {
                var myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // A file that cannot be decoded leaves the card's background as it is.
                if (myBitmap != null) {
                    var matrix = new Matrix();
                    // Rotating by 270 degrees swaps the sides, so a 1000 x 600 bitmap becomes 600
                    // x 1000.
                    matrix.postRotate(270);
                    var rotateBitmap = Bitmap.createBitmap(myBitmap, 0, 0,
                            myBitmap.getWidth(), myBitmap.getHeight(), matrix,
                            true);

                    binding.card.setBackground(new BitmapDrawable(getResources(), rotateBitmap));
                }
            }
        }

        // Loads that were served at once are already counted, so this call can be the one that
        // reaches the total and calls onSuccess.
        checkLoad(true);
    }

    public interface Callback {
        void onError();

        void onSuccess();
    }
}
