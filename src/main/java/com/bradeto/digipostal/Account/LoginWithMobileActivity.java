/*
 * First step of mobile login: it takes a phone number, validates it, normalizes it to a
 * leading-zero form and asks the server through sendVerifyCode to send a code. On success it opens
 * LoginVerifyMobileActivity with the normalized number and stays in the back stack; failures show
 * a Snackbar. Any outstanding call is cancelled in onDestroy.
 */
package com.bradeto.digipostal.Account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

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
import com.bradeto.digipostal.databinding.ActivityAccountLoginWithMobileBinding;

import retrofit2.Call;

public class LoginWithMobileActivity extends AppCompatActivity {
    private final Api mApiService = ApiService.getInstance();

    private Activity mActivity;
    private Call<JsonResult<Boolean>> mCall;
    private ActivityAccountLoginWithMobileBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAccountLoginWithMobileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mActivity = this;

        binding.toolbar.setTitle("");
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.txtPhoneNumber.requestFocus();
        binding.btnVerify.setOnClickListener(v -> {
            String phoneVal = (binding.txtPhoneNumber.getText() != null) ? binding.txtPhoneNumber.getText().toString() : "";

            // A blank entry only refocuses the field. A non-blank entry that fails
            // isValidMobileNumber shows a short Snackbar. Neither case sends a request.
            if (phoneVal.trim().equals("")) {
                binding.txtPhoneNumber.requestFocus();
                return;
            }

            if (!Utility.isValidMobileNumber(phoneVal)) {
                Snackbar.make(binding.getRoot(), R.string.abc_phone_number_not_valid, Snackbar.LENGTH_SHORT).show();
                return;
            }

            // Normalization turns "+989121234567" into "09121234567", and "9121234567" gets a
            // leading zero to become "09121234567". A number that already starts with 0 is left as
            // is.
            phoneVal = phoneVal.replace("+98", "0");
            if (phoneVal.charAt(0) != '0')
                phoneVal = "0" + phoneVal;

            // Writing the normalized value back into the field shows the user exactly which number
            // the code is requested for.
            binding.txtPhoneNumber.setText(phoneVal);

            final LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // The value is copied to an effectively final local because phoneVal is reassigned
            // above, and the anonymous callback can capture only effectively final locals.
            final String finalPhoneVal = phoneVal;
            mCall = mApiService.sendVerifyCode(phoneVal);
            mCall.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
                @Override
                public void onSuccess(@NonNull JsonResult<Boolean> result) {
                    loadingDialog.safeDismiss(mActivity);

                    // This activity is not finished, so pressing Back on the verify screen returns
                    // here with the number still in the field.
                    final Intent intent = new Intent(mActivity, LoginVerifyMobileActivity.class);
                    intent.putExtra(LoginVerifyMobileActivity.EXTRA_MOBILE_NUMBER, finalPhoneVal);
                    startActivity(intent);
                }

                @Override
                public void onError(@NonNull String message, int code) {
                    loadingDialog.safeDismiss(mActivity);

                    // A code of -1 selects the localized network-error text; any other code shows
                    // the message passed in.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mCall != null)
            mCall.cancel();
    }
}
