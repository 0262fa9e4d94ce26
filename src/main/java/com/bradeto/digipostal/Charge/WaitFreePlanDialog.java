/*
 * Dialog that counts down until the next free plan may be claimed, using the time stored in the
 * local UserOrderModel. onCreate computes the remaining milliseconds, then configures and starts
 * the CountDownView. When the countdown ends, the dialog calls the listener from
 * setOnGetFreePlanListener and closes itself. The optional charge button instead closes the dialog
 * and opens the charge screen.
 */
package com.bradeto.digipostal.Charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.CountDownView;
import com.bradeto.digipostal.databinding.FragmentFreePlanWaitBinding;

import java.util.Date;

public class WaitFreePlanDialog extends Dialog {

    /**
     * Fixed at construction; onCreate uses it to decide whether the charge button is visible.
     */
    private final boolean showBtnCharge;
    private       CountDownView         mCountDownView;
    private       View.OnClickListener OnGetFreePlanListener;

    public WaitFreePlanDialog(@NonNull Context context, boolean showBtnCharge) {
        super(context);
        // Only an Activity context records an owner; with any other context getOwnerActivity stays
        // null and the countdown end never reaches the listener.
        if (context instanceof Activity) setOwnerActivity((Activity) context);
        this.showBtnCharge = showBtnCharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0.7f);
        }
        FragmentFreePlanWaitBinding binding = FragmentFreePlanWaitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnChargePlan.setVisibility(showBtnCharge ? View.VISIBLE : View.GONE);

        binding.btnChargePlan.setOnClickListener(view -> {
            dismiss();
            Intent intent = new Intent(getContext(), ChargeActivity.class);
            getContext().startActivity(intent);
        });

        // Remaining time is the stored timestamp minus now in milliseconds, e.g. 1,000,060,000 -
        // 1,000,000,000 gives 60,000, one minute.
        long endDuration =
                UserOrderModel.getLocal().getLocalDateGetFree() - new Date().getTime();
        mCountDownView = binding.countdown.setColor(Color.WHITE)
                .setTitle(getContext().getString(R.string.abc_wait_free_plan_message))
                .setListener(() -> {
                    // The end callback acts only when the dialog is still showing and its owner
                    // is a running activity, so it cannot fire after the dialog or host is gone
                    // (getContext() is the dialog's theme wrapper, never the activity).
                    if (isShowing()) {
                        if (getOwnerActivity() != null &&
                                !getOwnerActivity().isFinishing()) {
                            // The listener receives a new View built on the dialog context, not a
                            // view from this layout.
                            if (OnGetFreePlanListener != null)
                                OnGetFreePlanListener.onClick(new View(getContext()));
                            dismiss();
                        }
                    }
                })
                .setEndDuration(endDuration);
        mCountDownView.start();
    }

    public void setOnGetFreePlanListener(View.OnClickListener onClick) {
        OnGetFreePlanListener = onClick;
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(listener);
        // Registering a dismiss listener also stops the countdown; before onCreate the view is
        // still null and only the listener is set.
        if (mCountDownView != null)
            mCountDownView.stop();
    }
}
