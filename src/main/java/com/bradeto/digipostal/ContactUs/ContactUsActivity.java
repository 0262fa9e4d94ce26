/*
 * Shows a support form that sends the user's phone number, message and a device description
 * through the contactUs API call. A non-cancellable loading dialog covers the screen while the
 * request runs. When the user already has a stored mobile number, it is prefilled and locked. The
 * send handler validates and normalizes the input before the call. On success it toasts and closes
 * the screen; on error it toasts the message and stays open. The pending call is kept so onDestroy
 * can cancel it.
 */
package com.bradeto.digipostal.ContactUs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.databinding.ActivityContactUsBinding;

import retrofit2.Call;

public class ContactUsActivity extends AppCompatActivity {

    private final Api mApiService = ApiService.getInstance();
    private ActivityContactUsBinding binding;
    private Activity mActivity;
    private Call<JsonResult<Boolean>> mCall;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale update before the activity uses any resources, so
        // strings and layouts resolve in the chosen language.
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.fixStatusBar(getWindow());
        binding = ActivityContactUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Kept so the anonymous ServiceCallback, where "this" is the callback, can still reach the
        // activity.
        mActivity = this;

        binding.toolbar.setTitle(R.string.abc_support);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        UserUtility.UserModel userModel = UserUtility.getUser();
        // A non-empty stored mobile is shown and disabled, so support messages go out under the
        // account's own number.
        if (!userModel.mobile.equals("")) {
            binding.txtPhoneNumber.setText(userModel.mobile);
            binding.txtPhoneNumber.setEnabled(false);
        }

        binding.btnSend.setOnClickListener(v -> {

            String phoneNumber = (binding.txtPhoneNumber.getText() != null)
                    ? binding.txtPhoneNumber.getText().toString().trim() : "";
            // An empty field only gets focus and no message; the snackbar below is reserved for
            // non-empty invalid numbers.
            if (phoneNumber.equals("")) {
                binding.txtPhoneNumber.requestFocus();
                return;
            }

            if (!Utility.isValidMobileNumber(phoneNumber)) {
                Snackbar.make(binding.getRoot(), R.string.abc_phone_number_not_valid, Snackbar.LENGTH_SHORT).show();
                return;
            }

            // Normalizes to a leading-zero local form. For example, "+989121234567" becomes
            // "09121234567", and "9121234567" gets "0" prepended to become "09121234567".
            phoneNumber = phoneNumber.replace("+98", "0");
            if (phoneNumber.charAt(0) != '0')
                phoneNumber = "0" + phoneNumber;
            // Writes the normalized number back so the field shows exactly what is sent.
            binding.txtPhoneNumber.setText(phoneNumber);

            String text = (binding.txtMessage.getText() != null)
                    ? binding.txtMessage.getText().toString().trim() : "";
            if (text.equals("")) {
                binding.txtMessage.requestFocus();
                return;
            }

            // Produces a string such as "<device name> | <Android version>".
            String device = Utility.getDeviceName() + " | " + Utility.getAndroidVersion();
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            // Not cancellable, so the user cannot dismiss the dialog and tap send again while a
            // request is pending.
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // Stored in mCall so onDestroy can cancel the request if the screen closes first.
            mCall = mApiService.contactUs(phoneNumber, text, device);
            mCall.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
                @Override
                public void onSuccess(JsonResult<Boolean> result) {
                    loadingDialog.safeDismiss(mActivity);

                    CharSequence msg = getText(R.string.abc_send_contact_message_success);
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    // Closes the form after a successful send; on error the activity stays open so
                    // the user can retry.
                    finish();
                }

                @Override
                public void onError(String error, int code) {
                    loadingDialog.safeDismiss(mActivity);
                    // -1 signals a network failure
                    if (code == -1)
                        error = getString(R.string.abc_network_error);
                    // Any other code shows the server's error text unchanged.
                    Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes the screen, and the item is still passed to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight request, if one was started, when the activity is destroyed.
        if (mCall != null)
            mCall.cancel();
    }
}
