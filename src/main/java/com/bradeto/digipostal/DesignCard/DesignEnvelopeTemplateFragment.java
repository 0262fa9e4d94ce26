/*
 * Shows the envelope template and lets the user choose its background, cover and lining. The model
 * arrives through the arguments, and each dialog result is written into it and republished whole
 * under REQUEST_KEY, as in the front fragment. EnvelopeView draws the envelope from the cover
 * type, cover id, lining id and picture URL, and a callback hides the loading view whether drawing
 * succeeds or fails. Covers of type alpha or mesh take no lining: choosing one resets the lining,
 * and while one is shown the lining controls are greyed out and hidden.
 */
package com.bradeto.digipostal.DesignCard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.CardInfo.Model.PartModel;
import com.bradeto.digipostal.DesignCard.Model.CoverType;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.BackgroundGroupDialog;
import com.bradeto.digipostal.Part.CoverGroupDialog;
import com.bradeto.digipostal.Part.LiningGroupDialog;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.EnvelopeView;
import com.bradeto.digipostal.databinding.FragmentDesignEnvelopeTemplateBinding;

public class DesignEnvelopeTemplateFragment extends Fragment {

    /**
     * Key under which the changed model is sent to the parent; the bundle holds it under "data".
     */
    public static final String REQUEST_KEY = "designEnvelopeTemplate";

    private Context mContext;

    /**
     * Read from the arguments in onCreate and changed in place by the result listeners.
     * initBackground and initEnvelope dereference it, so newInstance must be used.
     */
    private CardInfoModel mCardInfo;

    /**
     * Set in onCreateView; dialogs, listeners and setResult all go through this parent manager.
     */
    private FragmentManager mFragmentManager;

    private FragmentDesignEnvelopeTemplateBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static DesignEnvelopeTemplateFragment newInstance(CardInfoModel data) {
        DesignEnvelopeTemplateFragment fragment = new DesignEnvelopeTemplateFragment();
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
        binding = FragmentDesignEnvelopeTemplateBinding.inflate(getLayoutInflater());

        mFragmentManager = getParentFragmentManager();

        binding.btnBackground.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon2.cmd_image_outline));
        binding.btnLining.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_email_open_inline));
        binding.btnEnvelope.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_email_open));

        initBackground();
        initEnvelope();

        // The dialog answers under "backgroundGroup". Listeners registered with this fragment as
        // owner receive results only while started and are dropped on destroy.
        binding.btnBackground.setOnClickListener(v -> BackgroundGroupDialog.newInstance("backgroundGroup").show(mFragmentManager, ""));
        mFragmentManager.setFragmentResultListener("backgroundGroup", this, (requestKey, result) -> {
            mCardInfo.setBackground((PartModel) result.getParcelable("part"));
            setResult();
        });

        binding.imgBackground.setOnClickListener(v -> binding.btnBackground.callOnClick());

        binding.btnEnvelope.setOnClickListener(v -> CoverGroupDialog.newInstance("coverGroup").show(mFragmentManager, ""));
        mFragmentManager.setFragmentResultListener("coverGroup", this, (requestKey, result) -> {
            mCardInfo.setCover((PartModel) result.getParcelable("part"));
            // The cover type is derived from the new cover's extra string, the same lookup
            // initEnvelope uses.
            CoverType coverType = CoverType.fromId(mCardInfo.getCover().getExtra());
            if (coverType == CoverType.COVER_ALPHA || coverType == CoverType.COVER_MESH) {
                // Alpha and mesh covers have no lining, so the lining is replaced with an empty
                // part (id 0, empty extra) before the model is sent.
                mCardInfo.setLining(new PartModel(0, "", 0));
            }
            setResult();
        });
        // Tapping the drawn cover or lining forwards to its button, so both open the same dialog.
        binding.viewCover.setOnClickListener(v -> binding.btnEnvelope.callOnClick());

        binding.btnLining.setOnClickListener(v -> LiningGroupDialog.newInstance("liningGroup").show(mFragmentManager, ""));
        mFragmentManager.setFragmentResultListener("liningGroup", this, (requestKey, result) -> {
            mCardInfo.setLining((PartModel) result.getParcelable("part"));
            setResult();
        });
        binding.viewLining.setOnClickListener(v -> binding.btnLining.callOnClick());

        return binding.getRoot();
    }

    /**
     * Sends the full model; a later call replaces any earlier result under this key that the
     * parent has not yet consumed.
     */
    private void setResult() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", mCardInfo);
        mFragmentManager.setFragmentResult(REQUEST_KEY, bundle);
    }


    private void initEnvelope() {

        // The loading view stays up until EnvelopeView reports success or error, and both hide it.
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.envelopeView.setCallback(new EnvelopeView.Callback() {
            @Override
            public void onSuccess() {
                binding.loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                binding.loadingView.setVisibility(View.GONE);
            }
        });

        CoverType coverType = CoverType.fromId(mCardInfo.getCover().getExtra());

        // The picture URL is passed as given, together with the cover and lining ids.
        binding.envelopeView.setData(coverType, mCardInfo.getCover().getId(), mCardInfo.getLining().getId(), mCardInfo.getPictureUrl());

        // For alpha and mesh covers the lining button is disabled and greyed out and the lining
        // view is hidden; any other type restores the enabled colours and shows it.
        if (coverType == CoverType.COVER_ALPHA || coverType == CoverType.COVER_MESH) {
            binding.btnLining.setEnabled(false);
            binding.btnLining.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorGray)));
            binding.txtLining.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
            binding.viewLining.setVisibility(View.GONE);
        } else {
            binding.btnLining.setEnabled(true);
            binding.btnLining.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorPrimary)));
            binding.txtLining.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
            binding.viewLining.setVisibility(View.VISIBLE);
        }
    }

    private void initBackground() {
        // Color.parseColor throws IllegalArgumentException when the background part's extra string
        // is not a colour it can parse.
        int defaultColor = Color.parseColor(mCardInfo.getBackground().getExtra());
        // An id of six characters loads the "_mb" image and any other length loads "_tn": id
        // "123456" gives "123456_mb.webp".
        String url = GlobalValue.getServerDataUrl() + "/assets/background/" + mCardInfo.getBackground().getIdAsString() + "_" + (mCardInfo.getBackground().getIdAsString().length() == 6 ? "mb" : "tn") + ".webp";

        Glide.with(mContext)
                .load(url)
                .placeholder(new ColorDrawable(defaultColor))
                .into(binding.imgBackground);

        // Fades from colorBackground at the bottom to fully transparent at the top.
        binding.imgGradient.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{mContext.getResources().getColor(R.color.colorBackground), 0}));
    }

}
