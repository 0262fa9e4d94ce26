/*
 * Shows the back of an envelope for one card and lets the user change its seal and back text.
 * onCreateView builds the scene from the CardInfoModel given to newInstance: the rotated card
 * picture, the back text, and the background, envelope back, flap and seal images, which Glide
 * loads from the server data URL. Seal and text dialog results are written into that model.
 * setResult then publishes the whole model under REQUEST_KEY on the parent fragment manager, where
 * DesignEnvelopeFragment recreates this fragment with the new data.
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
import com.bradeto.digipostal.Part.SealGroupDialog;
import com.bradeto.digipostal.Part.TextEditorDialog;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.databinding.FragmentDesignEnvelopeBackBinding;

import java.io.File;

public class DesignEnvelopeBackFragment extends Fragment {
    private FragmentDesignEnvelopeBackBinding binding;

    /**
     * Key under which setResult posts the updated model; DesignEnvelopeFragment listens on this
     * key.
     */
    public static final String REQUEST_KEY = "designEnvelopeBack";
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set before onCreate and onCreateView run, and used for icons, drawables, resources and
        // Glide requests.
        this.mContext = context;
    }

    /**
     * Filled only from the "data" argument, so the fragment must be created through newInstance
     * because the init methods read the model without a null check.
     */
    private CardInfoModel mCardInfo;


    private FragmentManager mFragmentManager;


    /**
     * Stores the model as the "data" argument that onCreate reads back, so it is still there when
     * the system recreates the fragment.
     */
    public static DesignEnvelopeBackFragment newInstance(CardInfoModel mCardInfo) {
        DesignEnvelopeBackFragment fragment = new DesignEnvelopeBackFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", mCardInfo);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCardInfo = getArguments().getParcelable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDesignEnvelopeBackBinding.inflate(getLayoutInflater());
        // Dialogs are shown on the parent manager and their results come back through it, the same
        // manager that carries REQUEST_KEY to the host.
        mFragmentManager = getParentFragmentManager();

        binding.btnSeal.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_seal));
        binding.btnBackText.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon2.cmd_keyboard_outline));

        // The card, text and background are set up first; initEnvelope then hides the card, text
        // and seal until the flap image has loaded or failed.
        initCard();
        initBackText();
        initBackground();
        initEnvelope();
        initSeal();

        // The request key given to the dialog must equal the key listened to on the next line.
        binding.btnSeal.setOnClickListener(view -> SealGroupDialog.newInstance("sealGroup").show(mFragmentManager, ""));
        mFragmentManager.setFragmentResultListener("sealGroup", this, (requestKey, bundle) -> {
            // The model is published at once; the host answers by recreating this fragment, which
            // reloads the seal image.
            mCardInfo.setSeal((PartModel) bundle.getParcelable("part"));
            setResult();
        });
        binding.imgSeal.setOnClickListener(view -> binding.btnSeal.callOnClick());

        // The editor gets the current text, its color parsed from hex, and the font id, name, type
        // and line height, and answers on the "text" key.
        binding.btnBackText.setOnClickListener(view -> TextEditorDialog.newInstance(mCardInfo.getBackText().getText(), Color.parseColor(mCardInfo.getBackText().getColor()),
                mCardInfo.getBackText().getId(), mCardInfo.getBackText().getName(), mCardInfo.getBackText().getType(), mCardInfo.getBackText().getLineHeight(), 3).show(mFragmentManager, ""));
        mFragmentManager.setFragmentResultListener("text", this, (requestKey, bundle) -> {
            // The color arrives as an int and is stored as a hex string because the model's color
            // is read back with Color.parseColor.
            mCardInfo.setBackText(new EnvelopeTextModel(bundle.getInt("fontId"), bundle.getString("fontName"), bundle.getInt("fontType"), bundle.getString("text"),
                    convertColorToHex(bundle.getInt("color")), bundle.getFloat("fontLineHeight"), bundle.getFloat("fontSize")));
            setResult();
        });
        binding.txtBack.setOnClickListener(view -> binding.btnBackText.callOnClick());

        return binding.getRoot();
    }

    /**
     * Only publishes the model; the redraw comes from the host recreating this fragment.
     */
    private void setResult() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", mCardInfo);
        mFragmentManager.setFragmentResult(REQUEST_KEY, bundle);
    }

    private void initBackText() {
        // Blank or whitespace-only text shows a placeholder string; the model keeps its own text.
        String txtText = mCardInfo.getBackText().getText().trim();
        if (txtText.isEmpty())
            txtText = getString(R.string.abc_text_here);
        binding.txtBack.setText(txtText);
        binding.txtBack.setTextColor(Color.parseColor(mCardInfo.getBackText().getColor()));

        // The width is known only after layout, so the size is set in a posted runnable as 4% of
        // the shadow card's width: a 900 px wide card gives 36 px text.
        binding.layoutShadow.post(() -> binding.txtBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.layoutShadow.getWidth() * 0.04f));

        CardDataToolModel.loadTypeface(this, mCardInfo.getBackText().getType(), mCardInfo.getBackText().getName(), new FontsContractCompat.FontRequestCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                super.onTypefaceRetrieved(typeface);
                // The font can arrive after the user has left the screen; this check stops it from
                // being applied to a view that is gone.
                if (!isAdded() || getContext() == null || isDetached() || isRemoving())
                    return;
                binding.txtBack.setTypeface(typeface, Typeface.BOLD);
            }

            @Override
            public void onTypefaceRequestFailed(int reason) {
                super.onTypefaceRequestFailed(reason);
                try {
                    // Falls back to the default design font; if that resource is missing, the text
                    // keeps its current typeface.
                    binding.txtBack.setTypeface(ResourcesCompat.getFont(mContext, GlobalValue.DEFAULT_DESIGN_TYPE_FACE.getResId()));
                } catch (Resources.NotFoundException ignore) {
                }
            }
        });
    }

    private void initBackground() {
        // The background's extra value is a color string, shown as the placeholder while the image
        // downloads.
        int color = Color.parseColor(mCardInfo.getBackground().getExtra());
        // Six-character ids load the "_mb" image and all others the "_tn" image: id "123456" gives
        // "/assets/background/123456_mb.webp", and id "42" gives "42_tn.webp".
        String path = GlobalValue.getServerDataUrl() + "/assets/background/" + mCardInfo.getBackground().getIdAsString() + "_" + (mCardInfo.getBackground().getIdAsString().length() == 6 ? "mb" : "tn") + ".webp";
        Glide.with(mContext)
                .load(path)
                .placeholder(new ColorDrawable(color))
                .into(binding.imgBackground);

        // Fades from the app background color at the bottom to fully transparent (0) at the top.
        binding.imgGradient.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{mContext.getResources().getColor(R.color.colorBackground), 0}));
    }

    /**
     * Hides or shows the seal, text and card together, and drops the shadow card's elevation to 0
     * while they are hidden.
     */
    private void visibleParts(boolean visible) {
        binding.imgSeal.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.txtBack.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.imgCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.layoutShadow.setCardElevation(visible ? mContext.getResources().getDimensionPixelSize(R.dimen.space_very_small) : 0);
    }

    private void initCard() {
        if (mCardInfo.getPictureUrl() != null && !mCardInfo.getPictureUrl().isEmpty()) {
            File imgFile = new File(mCardInfo.getPictureUrl());
            if (imgFile.exists()) {
                // decodeFile returns null for a file it cannot decode, so such a file is left
                // out and the card keeps its current background.
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                if (bitmap == null)
                    return;

                Matrix matrix = new Matrix();
                // A 270 degree rotation swaps width and height, so a 1200x800 picture becomes
                // 800x1200; the final true argument filters the result.
                matrix.postRotate(270);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap,
                        0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                binding.imgCard.setBackground(new BitmapDrawable(mContext.getResources(), rotatedBitmap));
            }
        }
    }

    private void initEnvelope() {
        // Nothing is loaded when the fragment is not attached to its host.
        if (!isAdded())
            return;
        // Only the flap listener below shows the parts and hides the loader again.
        binding.loadingView.setVisibility(View.VISIBLE);
        visibleParts(false);

        String path = GlobalValue.getServerDataUrl() + "/assets/covers/" + mCardInfo.getCover().getIdAsString() + "_back.webp";
        // The back image is tied to the context's lifecycle and the flap to this fragment's; each
        // request waits up to 20000 ms.
        Glide.with(mContext)
                .load(path)
                .timeout(20000)
                .priority(Priority.HIGH)
                .into(binding.imgEnvelope);

        path = GlobalValue.getServerDataUrl() + "/assets/covers/" + mCardInfo.getCover().getIdAsString() + "_flap.webp";
        Glide.with(this)
                .load(path)
                .timeout(20000)
                .priority(Priority.HIGH)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning true consumes the event, so Glide does not touch the target of
                        // a fragment whose view is gone. On failure the loader hides and the
                        // parts are shown again.
                        if (!isAdded() || getView() == null)
                            return true;
                        visibleParts(true);
                        binding.loadingView.setVisibility(View.GONE);
                        // False lets Glide's normal failure handling run on the flap target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (!isAdded() || getView() == null)
                            return true;
                        visibleParts(true);
                        binding.loadingView.setVisibility(View.GONE);
                        // False lets Glide set the flap drawable into imgEnvelopeFlap.
                        return false;
                    }
                }).into(binding.imgEnvelopeFlap);
    }

    private void initSeal() {
        String path = GlobalValue.getServerDataUrl() + "/assets/seal/" + mCardInfo.getSeal().getIdAsString() + ".front.webp";
        Glide.with(mContext)
                .load(path)
                .into(binding.imgSeal);
    }

    private String convertColorToHex(int color) {
        // Masks off the alpha byte and pads to six hex digits: opaque white (-1) gives "#FFFFFF",
        // and 0x80336699 gives "#336699".
        return "#" + String.format("%06X", (0xFFFFFF & color));
    }
}
