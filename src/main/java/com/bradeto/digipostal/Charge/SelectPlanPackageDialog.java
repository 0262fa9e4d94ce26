/*
 * Bottom sheet that lists the purchasable packages of one plan and reports the chosen one back.
 * newInstance stores a PlanInfoModel in the arguments, and onCreate reads it back. onCreateView
 * then builds the title, picks the plan's gradient colors and fills a vertical list from the
 * plan's package list. Tapping a row posts the package under REQUEST_KEY and ARG_PACKAGE to the
 * parent fragment manager and closes the sheet, so a host receives it only through a result
 * listener registered for that key.
 */
package com.bradeto.digipostal.Charge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.Charge.Model.PlanInfoModel;
import com.bradeto.digipostal.Charge.Model.PlanPackageModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentPartBinding;
import com.bradeto.digipostal.databinding.ItemPlanPackageBinding;

import java.util.ArrayList;

public class SelectPlanPackageDialog extends BottomSheetDialogFragment {

    /**
     * Callers listen for this key and read the chosen PlanPackageModel from the result bundle
     * under ARG_PACKAGE.
     */
    public static final String  REQUEST_KEY = "selectPackage";
    public static final String ARG_PACKAGE = "package";
    public static final String ARG_PLAN_INFO   = "planInfo";

    /**
     * Saved in onAttach and used in onCreateView for the title strings, the dimension and the
     * layout manager.
     */
    private Context       mContext;
    /**
     * Must be supplied through newInstance, since onCreateView and the adapter read it without a
     * null check.
     */
    private PlanInfoModel mPlanInfo;
    /**
     * Plan gradient colors; only indexes 0 and 1 are read, so the array needs at least two entries
     * that Color.parseColor accepts.
     */
    private String[]      mColors;
    private String[]      mPlanTitles;

    public static SelectPlanPackageDialog newInstance(PlanInfoModel planInfo) {
        SelectPlanPackageDialog fragment = new SelectPlanPackageDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PLAN_INFO, planInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPlanInfo = args.getParcelable(ARG_PLAN_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        FragmentPartBinding binding = FragmentPartBinding.inflate(inflater, container, false);
        binding.loadingView.setVisibility(View.GONE);

        binding.btnBack.setOnClickListener(view -> dismiss());
        if (binding.btnBack.getIcon() != null)
            binding.btnBack.getIcon()
                    .setIcon(CommunityMaterial.Icon.cmd_arrow_left);

        binding.txtTitle.setText(R.string.abc_package_of_plan);
        mPlanTitles = UserOrderModel.getTitle(mContext);
        // The plan index is checked against the title array, and an out-of-range plan keeps the
        // unformatted title set just above; with three titles, plan 2 is formatted in and plan 3
        // is not.
        if (mPlanInfo.getPlan() <= (mPlanTitles.length - 1))
            binding.txtTitle.setText(
                    String.format(getString(R.string.abc_package_of_plan),
                            mPlanTitles[mPlanInfo.getPlan()]));
        mColors = UserOrderModel.getColorGradiant(mPlanInfo.getPlan());

        int spaceS = mContext.getResources().getDimensionPixelSize(R.dimen.space_small);
        binding.recyclerView.setPadding(spaceS, spaceS, spaceS, spaceS);
        binding.recyclerView
                .setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                        false));
        binding.recyclerView.setAdapter(new Adapter(mPlanInfo.getPackage()));
        return binding.getRoot();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        ArrayList<PlanPackageModel> mList;

        Adapter(ArrayList<PlanPackageModel> list) {
            mList = list;
        }

        /**
         * Each position gets its own view type, so RecyclerView never reuses a row built for a
         * different position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater       = LayoutInflater.from(parent.getContext());
            ItemPlanPackageBinding binding = ItemPlanPackageBinding.inflate(inflater, parent,
                    false);

            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            PlanPackageModel pack           = mList.get(position);
            // Undiscounted total: the plan's unit price times the package count, e.g. 1000 × 5 =
            // 5000.
            int              actualCountOfPrice = mPlanInfo.getPrice() * pack.getCount();

            // When the package price equals that total, there is no discount and the
            // struck-through price is hidden. Otherwise, for a package of 5 at 4000, 5000 is shown
            // crossed out beside 4000.
            if (actualCountOfPrice == pack.getPrice()) {
                holder.binding.txtPrice.setVisibility(View.GONE);
            } else {
                holder.binding.txtPrice.setText(Utility.splitWithComma(actualCountOfPrice));
                holder.binding.txtPrice.setVisibility(View.VISIBLE);
                //add strike line to price
                holder.binding.txtPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // The package count always carries a leading plus, e.g. "+5".
            String numStr = "+" + pack.getCount();
            holder.binding.txtPriceAfterDiscount
                    .setText(Utility.splitWithComma(pack.getPrice()));
            holder.binding.txtNum.setText(numStr);
            if(mPlanInfo.getPlan() <= mPlanTitles.length-1)
                holder.binding.txtStamp.setText(mPlanTitles[mPlanInfo.getPlan()]);

            GradientDrawable.Orientation gdOrientation = GradientDrawable.Orientation.TR_BL;
            // The gradient direction is mirrored for the "fa" language setting.
            if (GlobalValue.LANG.equals("fa"))
                gdOrientation = GradientDrawable.Orientation.TL_BR;

            // The gradient runs second color, first color, second color, so both ends match and
            // the first color sits in the middle.
            holder.binding.imageView.setBackground(
                    new GradientDrawable(
                            gdOrientation,
                            new int[]{
                                    Color.parseColor(mColors[1]),
                                    Color.parseColor(mColors[0]),
                                    Color.parseColor(mColors[1])}
                    )
            );

            // pack is captured per row, so each click returns the package bound at that position.
            holder.binding.getRoot().setOnClickListener(v -> {
                Bundle result = new Bundle();
                result.putParcelable(ARG_PACKAGE, pack);
                // The result goes to the parent fragment manager, and the sheet closes right
                // after.
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
                dismiss();
            });

        }

        @Override
        public int getItemCount() {
            // A null package list yields an empty sheet rather than a failure here.
            return (mList != null) ? mList.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemPlanPackageBinding binding;

            ViewHolder(ItemPlanPackageBinding itemBinding) {
                super(itemBinding.getRoot());
                binding = itemBinding;
            }
        }
    }
}
