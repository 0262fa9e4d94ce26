/*
 * Shows the front of an envelope for the card being designed and lets the user change its stamp,
 * postmark and front text. The card model arrives through the fragment arguments and is read in
 * onCreate. onCreateView draws each part from it: the card picture from a local file, the
 * background, envelope, postmark and stamp through Glide from server URLs built from part ids, and
 * the text with a font that loads asynchronously. Each dialog answers through the parent
 * FragmentManager under its own key. The matching listener writes the choice into mCardInfo, and
 * setResult then sends the whole model on under REQUEST_KEY.
 */
package com.bradeto.digipostal.DesignCard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.CardInfo.Model.EnvelopeTextModel;
import com.bradeto.digipostal.CardInfo.Model.PartModel;
import com.bradeto.digipostal.DesignCard.Model.CardDataToolModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.PostmarkDialog;
import com.bradeto.digipostal.Part.StampGroupDialog;
import com.bradeto.digipostal.Part.TextEditorDialog;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.databinding.FragmentDesignEnvelopeFrontBinding;

import java.io.File;

public class DesignEnvelopeFrontFragment extends Fragment {

    /**
     * Key under which the updated model is published to the parent FragmentManager; the bundle
     * carries it under "data".
     */
    public static final String REQUEST_KEY = "designEnvelopeFront";

    /**
     * Captured in onAttach and used for icons, resources and most Glide requests, so it is only
     * meaningful while the fragment is attached.
     */
    private Context mContext;

    /**
     * Read from the arguments and changed in place by every dialog listener. It stays null when
     * the fragment was built without arguments, and each init method dereferences it, so instances
     * must come from newInstance.
     */
    private CardInfoModel mCardInfo;
    /**
     * Set in onCreateView, so dialogs, result listeners and setResult only work once the view has
     * been created.
     */
    private FragmentManager mFragmentManager;

    private FragmentDesignEnvelopeFrontBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Stores the model in the arguments under "data" rather than in a field, so it is restored
     * with the fragment and read back in onCreate.
     */
    public static DesignEnvelopeFrontFragment newInstance(CardInfoModel data) {
        DesignEnvelopeFrontFragment fragment = new DesignEnvelopeFrontFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCardInfo = bundle.getParcelable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent container; the root is returned at the end of this method.
        binding = FragmentDesignEnvelopeFrontBinding.inflate(getLayoutInflater());

        mFragmentManager = getParentFragmentManager();

        binding.btnStamp.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_postage_stamp));
        binding.btnPostmark.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_stamper));
        binding.btnFrontText.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon2.cmd_keyboard_outline));

        // initEnvelope hides the postmark, stamps, text and card picture until the envelope image
        // request ends, so the loads started after it fill views that are not yet visible.
        initCard();
        initFrontText();
        initBackground();
        initEnvelope();
        initPostmark();
        initStamp();

        // The dialog is told to answer under "stampGroup". Because the listener is registered with
        // this fragment as lifecycle owner, a result is held until the fragment is started and the
        // listener is removed when it is destroyed.
        binding.btnStamp.setOnClickListener(v -> StampGroupDialog.newInstance("stampGroup").show(mFragmentManager, ""));
        mFragmentManager.setFragmentResultListener("stampGroup", this, (requestKey, result) -> {
            mCardInfo.setStamp((PartModel) result.getParcelable("part"));
            setResult();
        });
        // Tapping the stamp or its cover forwards to the button, so all three open the same
        // dialog.
        binding.imgStamp.setOnClickListener(v -> binding.btnStamp.callOnClick());
        binding.imgStampCover.setOnClickListener(v -> binding.btnStamp.callOnClick());

        // The dialog receives the current text, the colour parsed from its string form to an int,
        // and the font id, name, type and line height.
        binding.btnFrontText.setOnClickListener(v -> TextEditorDialog.newInstance(mCardInfo.getFrontText().getText(), Color.parseColor(mCardInfo.getFrontText().getColor()), mCardInfo.getFrontText().getId(), mCardInfo.getFrontText().getName(), mCardInfo.getFrontText().getType(), mCardInfo.getFrontText().getLineHeight(), 3)
                .show(mFragmentManager, ""));
        mFragmentManager.setFragmentResultListener("text", this, (requestKey, result) -> {
            // The colour comes back as an int and is turned into "#RRGGBB" by convertColorToHex
            // before it is stored, so any alpha the dialog returned is dropped.
            mCardInfo.setFrontText(new EnvelopeTextModel(result.getInt("fontId"), result.getString("fontName"), result.getInt("fontType"), result.getString("text"), convertColorToHex(result.getInt("color")), result.getFloat("fontLineHeight"), result.getFloat("fontSize")));
            setResult();
        });
        binding.txtFront.setOnClickListener(v -> binding.btnFrontText.callOnClick());

        // Unlike the stamp dialog, this one gets no key argument, and its result is awaited under
        // "Postmark".
        binding.btnPostmark.setOnClickListener(v -> PostmarkDialog.newInstance().show(mFragmentManager, ""));
        mFragmentManager.setFragmentResultListener("Postmark", this, (requestKey, result) -> {
            mCardInfo.setPostmark((PartModel) result.getParcelable("part"));
            setResult();
        });
        binding.imgPostmark.setOnClickListener(v -> binding.btnPostmark.callOnClick());

        return binding.getRoot();
    }


    /**
     * Sends the whole model, not only the changed part. FragmentManager keeps only the latest
     * pending result per key, so a later call replaces an earlier one that was never consumed.
     */
    private void setResult() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", mCardInfo);
        mFragmentManager.setFragmentResult(REQUEST_KEY, bundle);
    }

    private void initFrontText() {
        // Trimming makes whitespace-only text count as empty, so the placeholder string is shown;
        // the model itself keeps the untrimmed text.
        String frontText = mCardInfo.getFrontText().getText().trim();
        if (frontText.isEmpty()) {
            frontText = getString(R.string.abc_text_here);
        }
        binding.txtFront.setText(frontText);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
        // example "blue-ish".
        binding.txtFront.setTextColor(Color.parseColor(mCardInfo.getFrontText().getColor()));

        // Text size follows the width of the envelope
        binding.layoutShadow.post(() -> binding.txtFront.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 0.04 * binding.layoutShadow.getWidth()));

        // The typeface arrives through a callback after the view is built, so the success path
        // re-checks that the fragment is still attached and not being removed before touching the
        // view.
        CardDataToolModel.loadTypeface(this, mCardInfo.getFrontText().getType(), mCardInfo.getFrontText().getName(), new FontsContractCompat.FontRequestCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                super.onTypefaceRetrieved(typeface);
                if (isAdded() && getContext() != null && !isDetached() && !isRemoving())
                    binding.txtFront.setTypeface(typeface, Typeface.BOLD);
            }

            @Override
            public void onTypefaceRequestFailed(int reason) {
                // When loading fails, the default design font is used. A missing resource is
                // swallowed, which leaves the text in its current typeface.
                super.onTypefaceRequestFailed(reason);
                try {
                    binding.txtFront.setTypeface(ResourcesCompat.getFont(mContext, GlobalValue.DEFAULT_DESIGN_TYPE_FACE.getResId()));
                } catch (Resources.NotFoundException ignored) {
                }
            }
        });
    }

    private void initBackground() {
        // The background part's extra string gives a colour that is shown until the image loads,
        // or for good if the load fails.
        int defaultColor = Color.parseColor(mCardInfo.getBackground().getExtra());
        // The suffix depends on the id length: id "123456" loads "123456_mb.webp", while id "42"
        // loads "42_tn.webp".
        String url = GlobalValue.getServerDataUrl() + "/assets/background/" + mCardInfo.getBackground().getIdAsString() + "_" + (mCardInfo.getBackground().getIdAsString().length() == 6 ? "mb" : "tn") + ".webp";

        Glide.with(mContext)
                .load(url)
                .placeholder(new ColorDrawable(defaultColor))
                .into(binding.imgBackground);

        // Fades from colorBackground at the bottom to fully transparent (0) at the top over the
        // background image.
        binding.imgGradient.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{mContext.getResources().getColor(R.color.colorBackground), 0}));
    }

    /**
     * Shows or hides all overlays together and drops the shadow elevation to 0 while hidden, so no
     * card outline shows before the envelope has loaded.
     */
    private void visibleParts(boolean visible) {
        binding.imgPostmark.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.imgStampCover.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.imgStamp.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.txtFront.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.imgCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.layoutShadow.setCardElevation(visible ? mContext.getResources().getDimensionPixelSize(R.dimen.space_very_small) : 0);
    }

    private void initCard() {
        // The second picture field is treated as a local file path. A null, empty or nonexistent
        // path leaves imgCard untouched.
        if (mCardInfo.getPictureUrl2() != null && !mCardInfo.getPictureUrl2().isEmpty()) {
            File file = new File(mCardInfo.getPictureUrl2());

            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // A file that cannot be decoded leaves the card image unset.
                if (bitmap == null)
                    return;

                // Rotating by 270 degrees swaps width and height, for example 800x600 becomes
                // 600x800. Filtering is on, and the result is set as the view background rather
                // than its image.
                Matrix matrix = new Matrix();
                matrix.postRotate(270);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                binding.imgCard.setBackground(new BitmapDrawable(mContext.getResources(), rotatedBitmap));
            }
        }
    }

    private void initEnvelope() {
        // Returns early when not attached, because this request is bound to the fragment and both
        // callbacks expect a live view.
        if (!isAdded()) return;

        // Both outcomes of the request show the parts again and hide the loading view, so a failed
        // envelope load still reveals the stamp, postmark and text.
        binding.loadingView.setVisibility(View.VISIBLE);
        visibleParts(false);

        // For a cover id "7" this requests "/assets/covers/7_front.webp".
        String url = GlobalValue.getServerDataUrl() + "/assets/covers/" + mCardInfo.getCover().getIdAsString() + "_front" + ".webp";

        // Bound to the fragment rather than the context, so Glide cancels the request when the
        // fragment stops. It uses a 20000 ms timeout and high priority.
        Glide.with(this)
                .load(url)
                .timeout(20000)
                .priority(Priority.HIGH)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning true tells Glide the failure was handled, so nothing is set on
                        // the target once the view is gone; false lets Glide finish normally.
                        if (!isAdded() || getView() == null) {
                            return true;
                        }

                        visibleParts(true);
                        binding.loadingView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning true here stops Glide from setting the drawable after the view
                        // has been destroyed, and false lets it display the envelope.
                        if (!isAdded() || getView() == null) {
                            return true;
                        }

                        visibleParts(true);
                        binding.loadingView.setVisibility(View.GONE);
                        return false;
                    }
                }).into(binding.imgEnvelope);
    }

    private void initStamp() {
        // The cover URL depends on language and plan; with LANG "en" and plan 2 it ends in
        // "cover-stamp-en-2.png". The stamp image itself depends only on the stamp id.
        String backStamp = GlobalValue.getServerDataUrl() + "/assets/stamp_cover/cover-stamp-" + GlobalValue.LANG + "-" + mCardInfo.getPlan() + ".png";
        String frontStamp = GlobalValue.getServerDataUrl() + "/assets/stamp/" + mCardInfo.getStamp().getIdAsString() + ".webp";

        Glide.with(mContext)
                .load(backStamp)
                .into(binding.imgStampCover);
        Glide.with(mContext)
                .load(frontStamp)
                .into(binding.imgStamp);

    }

    private void initPostmark() {
        // Built the same way as the stamp URL, from the postmark id, for example
        // "/assets/postmark/15.webp".
        String url = GlobalValue.getServerDataUrl() + "/assets/postmark/" + mCardInfo.getPostmark().getIdAsString() + ".webp";
        Glide.with(mContext)
                .load(url)
                .into(binding.imgPostmark);
    }

    /**
     * The mask keeps only the RGB bits, and %06X pads to six digits: 0xFF3366CC gives "#3366CC",
     * and 255 gives "#0000FF".
     */
    private String convertColorToHex(int color) {
        return "#" + String.format("%06X", (0xFFFFFF & color));
    }

}
