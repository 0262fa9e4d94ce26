/*
 * Lets the user choose which plan to spend, showing how much of each of the three plans is left. A
 * plan button is enabled only when that plan's count is above zero. A tap posts the plan number
 * under the caller's request key and closes the dialog. A charge button opens ChargeActivity. When
 * the order model allows a free plan, a gift button either opens the claim dialog or the wait
 * dialog, depending on whether the free plan is available right now.
 */
package com.bradeto.digipostal.Part;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.Charge.ChargeActivity;
import com.bradeto.digipostal.Charge.GetFreePlanDialog;
import com.bradeto.digipostal.Charge.WaitFreePlanDialog;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentSelectPlanBinding;

public class SelectPlanDialog extends DialogFragment {
    public static final String ARG_REQUEST_KEY = "selectPlan";
    /**
     * Key of the int in the result bundle holding the chosen plan number: 0, 1 or 2.
     */
    public static final String ARG_PLAN = "plan";


    private Context mContext;
    private String mRequestKey;

    private FragmentSelectPlanBinding binding;
    private AnimatorSet mAnimatorSet;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static SelectPlanDialog newInstance(String requestKey) {
        SelectPlanDialog fragment = new SelectPlanDialog();
        Bundle args = new Bundle();
        args.putString(ARG_REQUEST_KEY, requestKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mRequestKey = args.getString(ARG_REQUEST_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectPlanBinding.inflate(inflater, container, false);

        UserOrderModel local = UserOrderModel.getLocal();


        binding.btnBack.setOnClickListener(view -> dismiss());

        binding.btnSelectPlan0.setOnClickListener(v -> setResult(0));
        binding.btnSelectPlan1.setOnClickListener(v -> setResult(1));
        binding.btnSelectPlan2.setOnClickListener(v -> setResult(2));

        // Both arrays are indexed 0 to 2 here, so each needs at least three entries: display
        // strings for the inventory text and counts for enabling the buttons.
        String[] planString = local.getPlansString();
        int[] plans = local.getPlans();
        binding.txtPlanInventory0.setText(Html.fromHtml(String.format(getString(R.string.abc_plan_inventory), planString[0])));
        binding.txtPlanInventory1.setText(Html.fromHtml(String.format(getString(R.string.abc_plan_inventory), planString[1])));
        binding.txtPlanInventory2.setText(Html.fromHtml(String.format(getString(R.string.abc_plan_inventory), planString[2])));


        // A count of zero disables the button and drops it to half opacity; for example, counts
        // {2, 0, 1} leave only plans 0 and 2 tappable.
        binding.btnSelectPlan0.setEnabled(plans[0] > 0);
        binding.btnSelectPlan1.setEnabled(plans[1] > 0);
        binding.btnSelectPlan2.setEnabled(plans[2] > 0);
        binding.btnSelectPlan0.setAlpha(plans[0] > 0 ? 1F : 0.5F);
        binding.btnSelectPlan1.setAlpha(plans[1] > 0 ? 1F : 0.5F);
        binding.btnSelectPlan2.setAlpha(plans[2] > 0 ? 1F : 0.5F);

        // Dismisses first, then starts ChargeActivity from the context captured in onAttach.
        binding.btnChargePlan.setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(mContext, ChargeActivity.class);
            mContext.startActivity(intent);
        });

        if (local.getAllowFreePlan()) {
            if (local.getAllowFreePlanNow()) {
                // Only when the free plan is available now is an attention animation started, and
                // its AnimatorSet is kept so that a tap or onDestroy can stop it.
                mAnimatorSet = Utility.tadaAnimation(binding.btnGift, 5);
            }
            binding.btnGift.setOnClickListener(view -> {
                // Stops the animation on the first tap; later taps find it already cancelled.
                if (mAnimatorSet != null) {
                    mAnimatorSet.cancel();
                }
                if (local.getAllowFreePlanNow()) {
                    GetFreePlanDialog getFreePlanDialog = new GetFreePlanDialog(mContext);
                    getFreePlanDialog.show();
                    getFreePlanDialog.setOnGetFreePlanListener(request -> {
                        // The claim callback can arrive after this fragment is detached, and
                        // getString and the result call both need an attached fragment, so it
                        // returns early then.
                        if (!isAdded() || getContext() == null) {
                            return;
                        }

                        Toast.makeText(mContext, getString(R.string.abc_get_free_plan_message), Toast.LENGTH_LONG).show();
                        binding.btnGift.setVisibility(View.GONE);
                        // A claimed free plan is used straight away as a plan 0 selection.
                        setResult(0);
                    });
                } else {
                    WaitFreePlanDialog waitFreePlanDialog = new WaitFreePlanDialog(mContext, false);
                    waitFreePlanDialog.show();
                    // When the wait dialog reports the plan is ready, the gift button is clicked
                    // again to re-run the availability check and open the claim dialog.
                    waitFreePlanDialog.setOnGetFreePlanListener(request -> binding.btnGift.callOnClick());


                }
            });
        } else {
            binding.btnGift.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    /**
     * Posts the plan under mRequestKey on the parent fragment manager and then closes the dialog.
     */
    private void setResult(int plan) {
        Bundle result = new Bundle();
        result.putInt(ARG_PLAN, plan);
        getParentFragmentManager().setFragmentResult(mRequestKey, result);
        dismiss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops an animation still running when the fragment is destroyed.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }
}
