/*
 * Shows a single-button dialog that asks the server for a free plan through the Api instance.
 * Tapping the button locks the dialog against cancelling, shows progress and enqueues the request,
 * keeping the Call in mCall. The success path closes the dialog and, when the server answers true,
 * updates the locally stored UserOrderModel and notifies the listener set through
 * setOnGetFreePlanListener. The failure paths unlock the dialog and show a message instead.
 */
package com.bradeto.digipostal.Charge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.databinding.FragmentFreePlanGetBinding;

import retrofit2.Call;

public class GetFreePlanDialog extends Dialog {

    private final Api mApiService = ApiService.getInstance();
    /**
     * Holds only the latest request; a second tap replaces it, and the overrides below cancel
     * whichever call is stored here.
     */
    private Call<JsonResult<Boolean>> mCall;
    private View.OnClickListener OnGetFreePlanListener;

    public GetFreePlanDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.7f);

        FragmentFreePlanGetBinding binding = FragmentFreePlanGetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnReceive.setOnClickListener(view -> {
            // Blocks back-press and outside-touch dismissal while the request runs; both failure
            // callbacks set it back to true.
            setCancelable(false);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.layoutMessage.setVisibility(View.GONE);

            mCall = mApiService.getFreePlan();
            mCall.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
                @Override
                public void onSuccess(JsonResult<Boolean> result) {
                    dismiss();
                    // The local record changes only on a true answer; a false answer still
                    // dismisses the dialog but leaves the saved model and the listener untouched.
                    if (result.getData()) {
                        UserOrderModel.getLocal().setAllowFreePlan(false).plusPlans(0, 1).saveToLocal();
                        // The listener receives the Receive button view that started the request.
                        if (OnGetFreePlanListener != null)
                            OnGetFreePlanListener.onClick(view);
                    }
                }

                @Override
                public void onError(String message, int code) {
                    setCancelable(true);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.txtMessage.setVisibility(View.VISIBLE);
                    // A code of -1 selects the network-error text; any other code shows the
                    // generic error text.
                    binding.txtMessage.setText((code == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred);
                }

                @Override
                public void onNotAuth() {
                    setCancelable(true);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.txtMessage.setVisibility(View.VISIBLE);
                    binding.txtMessage.setText(R.string.log_in_to_your_account);
                }
            });

        });
    }

    public void setOnGetFreePlanListener(View.OnClickListener onClick) {
        OnGetFreePlanListener = onClick;
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        super.setOnCancelListener(listener);
        // Registering a cancel listener also cancels a request already in flight; before the first
        // tap mCall is null and nothing happens.
        if (mCall != null)
            mCall.cancel();
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(listener);
        if (mCall != null)
            mCall.cancel();
    }
}
