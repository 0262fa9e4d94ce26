/*
 * Asks for the password of a user already identified by mobile number or email, and logs them in.
 * The auth type and identifiers arrive as extras. The two alternate buttons pass the same extras
 * to VerifyActivity, one of them adding the password-recovery flag, and close this screen. A
 * successful login replaces the locally stored user with the server's id, token, name and picture
 * plus the entered email and mobile. It then opens EditUserInfoActivity for a new user or
 * MainActivity otherwise, forwarding the new-user flag and first charge count.
 */
package com.bradeto.digipostal.Account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.bradeto.digipostal.Account.Model.AuthModel;
import com.bradeto.digipostal.Account.Model.LoginResultModel;
import com.bradeto.digipostal.MainActivity;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.databinding.ActivityAccountLoginBinding;

import retrofit2.Call;

public class LoginActivity extends AppCompatActivity {

    private Activity mActivity;
    /**
     * These start as empty strings, and getString with a "" default keeps them non-null, so the
     * equals checks below cannot throw.
     */
    private String mType = "";
    private String mEmail = "";
    private String mMobile = "";
    private final Api mApiService;
    /**
     * Latest login request; each tap on the login button replaces it.
     */
    private Call<JsonResult<LoginResultModel>> mCall;

    public LoginActivity() {
        mApiService = ApiService.getInstance();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = ContextUtility.updateLocale(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.fixStatusBar(getWindow());
        ActivityAccountLoginBinding binding = ActivityAccountLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mActivity = LoginActivity.this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mType = extras.getString(AuthModel.AUTH_TYPE, "");
            mEmail = extras.getString(AuthModel.AUTH_TYPE_EMAIL, "");
            mMobile = extras.getString(AuthModel.AUTH_TYPE_MOBILE, "");
        }

        // Shows whichever identifier matches the auth type; an unrecognized type leaves the
        // field's layout text unchanged.
        if (mType.equals(AuthModel.AUTH_TYPE_MOBILE)) {
            binding.txtTypeValue.setText(mMobile);
        } else if (mType.equals(AuthModel.AUTH_TYPE_EMAIL)) {
            binding.txtTypeValue.setText(mEmail);
        }

        binding.toolbar.setTitle("");
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Both alternate buttons finish this screen, so going back from VerifyActivity does not
        // return here.
        binding.btnLoginWithCode.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, VerifyActivity.class);
            intent.putExtra(AuthModel.AUTH_TYPE, mType);
            intent.putExtra(AuthModel.AUTH_TYPE_EMAIL, mEmail);
            intent.putExtra(AuthModel.AUTH_TYPE_MOBILE, mMobile);
            startActivity(intent);
            finish();
        });
        binding.btnForgot.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, VerifyActivity.class);
            intent.putExtra(AuthModel.AUTH_TYPE, mType);
            intent.putExtra(AuthModel.AUTH_TYPE_EMAIL, mEmail);
            intent.putExtra(AuthModel.AUTH_TYPE_MOBILE, mMobile);
            intent.putExtra(VerifyActivity.RECOVER_PASSWORD, true);
            startActivity(intent);
            finish();
        });

        binding.btnLogin.setOnClickListener(v -> {
            String password;
            if (binding.txtPassword.getText() != null) {
                password = binding.txtPassword.getText().toString().trim();
            } else {
                password = "";
            }
            // The password is trimmed, so surrounding spaces are never sent. Anything shorter than
            // 7 characters is refused locally with no request; e.g. " abc123 " trims to 6
            // characters and is rejected.
            if (password.length() < 7) {
                Toast.makeText(mActivity, R.string.enter_valid_password, Toast.LENGTH_SHORT).show();
                binding.txtPassword.requestFocus();
                return;
            }

            LoadingDialog dialog = new LoadingDialog(this);
            dialog.setCancelable(false);
            dialog.show();

            // The auth type, mobile and email are always sent together, as read from the extras.
            mCall = mApiService.login(mType, mMobile, mEmail, password);
            mCall.enqueue(new ServiceCallback<JsonResult<LoginResultModel>>() {
                @Override
                public void onSuccess(JsonResult<LoginResultModel> response) {
                    dialog.safeDismiss(mActivity);
                    LoginResultModel data = response.getData();
                    // Email and mobile come from this screen's extras, while id, token, name and
                    // picture come from the server response.
                    UserUtility.UserModel user = new UserUtility.UserModel();
                    user.id = data.getUserId();
                    user.token = data.getUserToken();
                    user.name = data.getUserName();
                    user.picture = data.getUserPicture();
                    user.email = mEmail;
                    user.mobile = mMobile;
                    UserUtility.clearUser();
                    UserUtility.setUser(user);

                    Intent intent;
                    // A new user goes to profile setup first; an existing user goes straight to
                    // the main screen.
                    if (data.getIsNewUser()) {
                        intent = new Intent(mActivity, EditUserInfoActivity.class);
                    } else {
                        intent = new Intent(mActivity, MainActivity.class);
                    }
                    intent.putExtra(AuthModel.EXTRA_IS_NEW_USER, data.getIsNewUser());
                    intent.putExtra(AuthModel.EXTRA_FIRST_CHARGE_COUNT, data.getFirstChargeCount());
                    // CLEAR_TOP together with finish() keeps the login screen out of the back
                    // stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    mActivity.finish();
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    dialog.safeDismiss(mActivity);
                    // An error code of -1 shows the local network-error text; any other error
                    // shows the server's message as given.
                    Snackbar.make(binding.getRoot(), (errorCode == -1) ? getString(R.string.abc_network_error) : errorMessage, Snackbar.LENGTH_LONG).show();
                }
            });
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
