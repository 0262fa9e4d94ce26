/*
 * Takes the email passed in the intent and lets the user enter a verification code for it. The
 * email and code go to verifyEmail; on success the returned user is stored through UserUtility.
 * The flow then continues to EditUserInfoActivity for new users or MainActivity otherwise, closing
 * this screen. Failures appear in a Snackbar, the toolbar's up button finishes the activity, and
 * onDestroy cancels any pending request.
 */
package com.bradeto.digipostal.Account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.bradeto.digipostal.Account.Model.LoginResultModel;
import com.bradeto.digipostal.MainActivity;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.databinding.ActivityAccountVerifyEmailBinding;

import retrofit2.Call;

public class VerifyEmailActivity extends AppCompatActivity {
    /**
     * Intent extra key under which SignUpActivity passes the address to verify.
     */
    public static String EXTRA_EMAIL = "email";

    private final Api mApiService = ApiService.getInstance();
    private Activity mActivity;
    /**
     * Stays null when the intent has no extras; when extras exist but the key is missing, it
     * becomes an empty string.
     */
    private String mEmail;
    /**
     * Latest verification request only; each tap replaces it, and onDestroy cancels it.
     */
    private Call<JsonResult<LoginResultModel>> mCall;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityAccountVerifyEmailBinding binding = ActivityAccountVerifyEmailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mActivity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mEmail = extras.getString(EXTRA_EMAIL, "");
        }

        // Clears the toolbar title before the toolbar becomes the action bar. The up arrow is
        // enabled only when an action bar exists.
        binding.toolbar.setTitle("");
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.txtVerifyCode.requestFocus();
        // Inserts the email into the detail text through the string resource's format placeholder.
        binding.txtDetail.setText(String.format(getString(R.string.abc_verify_email_detail), mEmail));

        binding.btnVerify.setOnClickListener(v -> {
            String code = binding.txtVerifyCode.getText() != null ? binding.txtVerifyCode.getText().toString().trim() : "";
            // A code shorter than 5 characters after trimming, such as "1234", only refocuses the
            // field with no message. A code like "12345" is sent to the server.
            if (code.equals("") || code.length() < 5) {
                binding.txtVerifyCode.requestFocus();
                return;
            }

            LoadingDialog loadingView = new LoadingDialog(this);
            // Not cancelable, so the user cannot dismiss the dialog while the request is in
            // flight.
            loadingView.setCancelable(false);
            loadingView.show();

            mCall = mApiService.verifyEmail(mEmail, code);
            mCall.enqueue(new ServiceCallback<JsonResult<LoginResultModel>>() {
                @Override
                public void onSuccess(JsonResult<LoginResultModel> result) {
                    loadingView.safeDismiss(mActivity);
                    LoginResultModel data = result.getData();

                    UserUtility.UserModel userModel = new UserUtility.UserModel();
                    userModel.id = data.getUserId();
                    userModel.token = data.getUserToken();
                    userModel.name = data.getUserName();
                    userModel.picture = data.getUserPicture();
                    // The stored email comes from the intent extra, not from the server result.
                    userModel.email = mEmail;
                    userModel.mobile = "";
                    UserUtility.clearUser();
                    UserUtility.setUser(userModel);


                    Intent intent;
                    // New users go to EditUserInfoActivity and returning users to MainActivity,
                    // each with the new-user flag and the first charge count.
                    if (data.getIsNewUser()) {
                        intent = new Intent(mActivity, EditUserInfoActivity.class);
                        intent.putExtra(EditUserInfoActivity.EXTRA_IS_NEW_USER, data.getIsNewUser());
                        intent.putExtra(EditUserInfoActivity.EXTRA_FIRST_CHARGE_COUNT, data.getFirstChargeCount());
                    } else {
                        intent = new Intent(mActivity, MainActivity.class);
                        intent.putExtra(MainActivity.EXTRA_IS_NEW_USER, data.getIsNewUser());
                        intent.putExtra(MainActivity.EXTRA_FIRST_CHARGE_COUNT, data.getFirstChargeCount());
                    }
                    // CLEAR_TOP plus finish() keeps this screen out of the back stack once
                    // verification succeeds.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    mActivity.finish();
                }

                @Override
                public void onError(String message, int statusCode) {
                    loadingView.safeDismiss(mActivity);
                    // A status code of -1 shows the fixed network-error text; any other failure
                    // shows the server's message.
                    Snackbar.make(binding.getRoot(),
                            statusCode == -1 ? getString(R.string.abc_network_error) : message,
                            Snackbar.LENGTH_LONG).show();
                }
            });
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up closes this screen and returns to the previous one; the item is still passed on to
        // super.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last verification request if one was started, so it does not outlive the
        // screen.
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
