/*
 * Lets a user request a password reset by email. The Send button validates the typed address,
 * shows a non-cancelable loading dialog and enqueues forgotPassword. On success the email field
 * and button are hidden and a confirmation message replaces the detail text; on failure a Snackbar
 * reports the error. The locale-adjusted base context is attached before onCreate, and the
 * toolbar's up arrow finishes the screen.
 */
package com.bradeto.digipostal.Account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.databinding.ActivityAccountForgotBinding;

import retrofit2.Call;

public class ForgotActivity extends AppCompatActivity {
    private final Api mApiService = ApiService.getInstance();

    private Activity mActivity;
    private Call<JsonResult<Boolean>> mCall;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by ContextUtility.updateLocale becomes the base, so later getString
        // calls and inflated layouts use that context.
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityAccountForgotBinding binding = ActivityAccountForgotBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mActivity = this;

        binding.toolbar.setTitle("");
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.btnSend.setOnClickListener(v -> {
            String email = binding.txtEmail.getText() != null ? binding.txtEmail.getText().toString().trim() : "";

            if (!Utility.isValidEmail(email)) {
                binding.txtEmail.setError(getString(R.string.enter_valid_email));
                return;
            }

            // The dialog is non-cancelable, so the user cannot close it and press Send again while
            // the request is pending. Both callbacks dismiss it before touching the views.
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            mCall = mApiService.forgotPassword(email);
            mCall.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
                @Override
                public void onSuccess(@NonNull JsonResult<Boolean> result) {
                    loadingDialog.safeDismiss(mActivity);

                    // Hiding the input and the button leaves only the message, so no second
                    // request can be sent from this screen after a success.
                    binding.txtEmailCover.setVisibility(View.GONE);
                    binding.btnSend.setVisibility(View.GONE);

                    binding.txtDetail.setText(R.string.abc_forgot_password_message);
                }

                @Override
                public void onError(@NonNull String message, int code) {
                    loadingDialog.safeDismiss(mActivity);

                    // An error code of -1 shows the localized network-error text instead of the
                    // message passed to onError.
                    Snackbar.make(binding.getRoot(), code == -1 ? getString(R.string.abc_network_error) : message, Snackbar.LENGTH_LONG).show();
                }
            });
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
