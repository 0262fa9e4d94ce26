/*
 * Lists each part of a card (background, cover, lining, widgets, two sides, stamp and seal) and,
 * for each one, warns when that part needs a higher plan than the card has. Each part can then be
 * replaced, or the whole plan changed. Every change button opens a picker on the parent fragment
 * manager under a ".2" key, and a matching listener registered in onCreateView updates mCardInfo,
 * refreshes that part's warning, and posts the whole card back under the caller's key through
 * setResult. Pickers get the card's plan as their maximum, so they enable only choices that plan
 * covers.
 */
package com.bradeto.digipostal.Part;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.CardInfo.Model.PartModel;
import com.bradeto.digipostal.DesignCard.Model.CoverType;
import com.bradeto.digipostal.DesignCard.TwoSideSettingDialog;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.MyHistory;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentChangePartBinding;

import java.util.ArrayList;

public class ChangePartDialog extends DialogFragment {
    public static final String ARG_DATA = "data";
    public static final String ARG_REQUEST_KEY = "changePart";

    private CardInfoModel mCardInfo;
    private String mRequestKey;

    /**
     * Titles indexed by plan number 0 to 2; they are loaded in onCreateView before the first
     * setMessage call, which reads indexes 1 and 2.
     */
    private String[] mPlanTitles;

    /**
     * Captured once so that the pickers, the listeners and setResult all use the same parent
     * manager, which is where the pickers post their results.
     */
    private FragmentManager mFragmentManager;

    private FragmentChangePartBinding binding;
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    public ChangePartDialog() {
    }

    public static ChangePartDialog newInstance(String requestKey, CardInfoModel cardInfo) {
        ChangePartDialog fragment = new ChangePartDialog();

        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, cardInfo);
        args.putString(ARG_REQUEST_KEY, requestKey);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCardInfo = getArguments().getParcelable(ARG_DATA);
            mRequestKey = getArguments().getString(ARG_REQUEST_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChangePartBinding.inflate(inflater, container, false);
        mFragmentManager = getParentFragmentManager();

        binding.btnBack.setOnClickListener(v -> dismiss());

        // Tints the plan icon with the color at the card's plan index, so the color array must
        // cover every plan value the card can hold.
        if (binding.imgPlan.getIcon() != null)
            binding.imgPlan.getIcon().setColorList(ColorStateList.valueOf(UserOrderModel.getColor(mContext)[mCardInfo.getPlan()]));

        mPlanTitles = UserOrderModel.getTitle(mContext);
        binding.txtTitle.setText(String.format(getString(R.string.abc_plan_selected), mPlanTitles[mCardInfo.getPlan()]));

        binding.btnChangePlan.setOnClickListener(view -> {
            SelectPlanDialog.newInstance("selectPlan.2").show(mFragmentManager, "");
        });
        // Listeners are bound to this fragment's lifecycle. A plan change posts the card and then
        // always closes, whatever checkAllowUsePlan would say.
        mFragmentManager.setFragmentResultListener("selectPlan.2", this, (s, bundle) -> {
            mCardInfo.setPlan(bundle.getInt("plan"));
            setResult(false);
            dismiss();
        });

        setMessageBackground();
        binding.btnChangeBackground.setOnClickListener(view -> {
            // The key becomes "backgroundGroup.2"; BackgroundGroupDialog forwards the chosen
            // background under it, and the listener below receives it.
            BackgroundGroupDialog.newInstance(BackgroundGroupDialog.ARG_REQUEST_KEY + ".2", mCardInfo.getPlan()).show(mFragmentManager, "");
        });
        mFragmentManager.setFragmentResultListener(BackgroundGroupDialog.ARG_REQUEST_KEY + ".2", this, (s, result) -> {
            // "part" matches BackgroundDialog.ARG_PART, the key under which the chosen PartModel
            // is put.
            mCardInfo.setBackground(result.getParcelable("part"));
            setMessageBackground();
            setResult(true);
        });

        setMessageCover();
        binding.btnChangeCover.setOnClickListener(view -> {
            CoverGroupDialog.newInstance("coverGroup.2", mCardInfo.getPlan()).show(mFragmentManager, "");
        });
        mFragmentManager.setFragmentResultListener("coverGroup.2", this, (s, result) -> {
            mCardInfo.setCover(result.getParcelable("part"));
            // Alpha and mesh covers reset the lining to a plan-0 part, so its warning is
            // recomputed and cleared along with the cover's.
            CoverType coverType = CoverType.fromId(mCardInfo.getCover().getExtra());
            if (coverType == CoverType.COVER_ALPHA || coverType == CoverType.COVER_MESH) {
                mCardInfo.setLining(new PartModel(0, "", 0));
                setMessageLining();
            }
            setMessageCover();
            setResult(true);
        });

        setMessageLining();
        binding.btnChangeLining.setOnClickListener(view -> {
            LiningGroupDialog.newInstance("liningGroup.2", mCardInfo.getPlan()).show(mFragmentManager, "");
        });
        mFragmentManager.setFragmentResultListener("liningGroup.2", this, (s, result) -> {
            mCardInfo.setLining(result.getParcelable("part"));
            setMessageLining();
            setResult(true);
        });

        setMessageWidget();
        binding.btnChangeWidget.setOnClickListener(view -> {
            // Widgets are cleared only after the user confirms; resetting their plan to 0 clears
            // the widget warning.
            Utility.showDeleteConfirm(mContext, R.string.abc_delete_all_widgets, () -> {
                WidgetModel w = mCardInfo.getWidgets();
                w.setData(new ArrayList<>());
                w.setPlan(0);
                mCardInfo.setWidgets(w);

                setMessageWidget();

                setResult(true);
            });
        });

        setMessageTwoSide();
        binding.btnChangeTwoSide.setOnClickListener(view -> {
            TwoSideSettingDialog.newInstance(mCardInfo.getPictureUrl(), mCardInfo.getPictureUrl2()).show(mFragmentManager, "");
        });
        mFragmentManager.setFragmentResultListener("TwoSideSetting", this, (s, result) -> {
            boolean isDeleteBack = result.getBoolean("isDeleteBack");
            boolean isDeleteFront = result.getBoolean("isDeleteFront");

            // Deleting the back moves the second side's picture and data into the first slot and
            // empties the second. Its undo history is emptied, then the two history instances are
            // swapped, so the moved side keeps its history and the emptied one sits in slot 2.
            if (isDeleteBack) {
                mCardInfo.setPictureUrl(mCardInfo.getPictureUrl2());
                mCardInfo.setData(mCardInfo.getData2());

                mCardInfo.setPictureUrl2("");
                mCardInfo.setData2("");

                MyHistory.getInstance1().saveState("[]");
                MyHistory.swapInstances();
            }

            // Clears the second side's picture and data and empties the second history instance;
            // if both flags are set, this runs after the move above.
            if (isDeleteFront) {
                mCardInfo.setPictureUrl2("");
                mCardInfo.setData2("");

                MyHistory.getInstance2().saveState("[]");
            }

            setMessageTwoSide();
            setResult(true);
        });


        setMessageStamp();
        binding.btnChangeStampTemplate.setOnClickListener(view -> {
            StampGroupDialog.newInstance("stampGroup.2", mCardInfo.getPlan()).show(mFragmentManager, "");
        });
        mFragmentManager.setFragmentResultListener("stampGroup.2", this, (s, result) -> {
            mCardInfo.setStamp(result.getParcelable("part"));
            setMessageStamp();
            setResult(true);
        });


        setMessageSeal();
        binding.btnChangeSeal.setOnClickListener(view -> {
            SealGroupDialog.newInstance("sealGroup.2", mCardInfo.getPlan()).show(mFragmentManager, "");
        });
        mFragmentManager.setFragmentResultListener("sealGroup.2", this, (s, result) -> {
            mCardInfo.setSeal(result.getParcelable("part"));
            setMessageSeal();
            setResult(true);
        });


        return binding.getRoot();
    }


    private void setMessageWidget() {
        setMessage(mCardInfo.getWidgets().getPlan(), binding.layoutWidget, binding.txtWidget, mContext.getString(R.string.abc_widget));
    }

    private void setMessageTwoSide() {
        // The two-sided layout counts as plan 2 once a second picture exists, and as plan 0
        // otherwise.
        setMessage(mCardInfo.getPictureUrl2().isEmpty() ? 0 : 2, binding.layoutTwoSide, binding.txtTwoSide, mContext.getString(R.string.abc_two_side));
    }

    private void setMessageLining() {
        setMessage(mCardInfo.getLining().getPlan(), binding.layoutLining, binding.txtLining, mContext.getString(R.string.abc_selected_template));
    }

    private void setMessageCover() {
        setMessage(mCardInfo.getCover().getPlan(), binding.layoutCover, binding.txtCover, mContext.getString(R.string.abc_selected_template));
    }

    private void setMessageBackground() {
        setMessage(mCardInfo.getBackground().getPlan(), binding.layoutBackground, binding.txtBackground, mContext.getString(R.string.abc_selected_background));
    }

    private void setMessageStamp() {
        setMessage(mCardInfo.getStamp().getPlan(), binding.layoutStamp, binding.txtStamp, mContext.getString(R.string.abc_selected_template));
    }

    private void setMessageSeal() {
        setMessage(mCardInfo.getSeal().getPlan(), binding.layoutSeal, binding.txtSeal, mContext.getString(R.string.abc_selected_template));
    }

    /**
     * Shows the warning only when the part's plan exceeds the card's. A plan-1 part names "title1
     * or title2"; any higher plan names title2 alone. For example, card plan 0 with part plan 1
     * shows the warning with both titles, and card plan 1 with part plan 1 hides it.
     */
    private void setMessage(int plan, View layout, TextView txt, String part) {
        if (plan > mCardInfo.getPlan()) {
            layout.setVisibility(View.VISIBLE);

            String text = mPlanTitles[2];
            if (plan == 1) text = mPlanTitles[1] + " " + mContext.getString(R.string.abc_or) + " " + mPlanTitles[2];

            txt.setText(String.format(mContext.getString(R.string.abc_change_plan_message), part, text));
        } else layout.setVisibility(View.GONE);
    }

    /**
     * Posts the full card on every change so the caller always holds the latest state. The dialog
     * closes only when goBack is set and checkAllowUsePlan returns true; otherwise it stays open
     * for further changes.
     */
    private void setResult(boolean goBack) {
        Bundle result = new Bundle();
        result.putParcelable(ARG_DATA, mCardInfo);
        mFragmentManager.setFragmentResult(mRequestKey, result);

        if (goBack && mCardInfo.checkAllowUsePlan())
            dismiss();
    }
}
