/*
 * Screen where the user receives and enters a verification code and is then signed in. Its extras
 * give the auth type, email, mobile and recovery flag. For email a code is requested at once,
 * while for mobile the user first picks SMS or Bale delivery. A successful send swaps the delivery
 * choice for the code-entry layout. The verify button then submits the code, stores the returned
 * user and opens the password, profile or main screen. Both pending requests are cancelled when
 * the activity is destroyed.
 */
package com.bradeto.digipostal.Account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.Account.Model.AuthModel;
import com.bradeto.digipostal.Account.Model.LoginResultModel;
import com.bradeto.digipostal.MainActivity;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.UpdateUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.databinding.ActivityAccountVerifyBinding;

import retrofit2.Call;

public class VerifyActivity extends AppCompatActivity {

    //region Properties
    public static String RECOVER_PASSWORD = "recoverPassword";

    /**
     * Default to empty strings so the equals checks and request arguments are not null when no
     * extras arrive.
     */
    private String mType = "", mEmail = "", mMobile = "";
    private ActivityAccountVerifyBinding binding;
    private Activity mActivity;
    private boolean mRecoverPassword = false;

    //services
    private Call<JsonResult<LoginResultModel>> mCall;
    private Call<JsonResult<Boolean>> mCallSendCode;
    private final Api mApiService = ApiService.getInstance();
    //endregion

    //region Events

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.fixStatusBar(getWindow());
        binding = ActivityAccountVerifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mActivity = this;

        // intents: type, email, mobile, recover password
        Bundle arg = getIntent().getExtras();
        if (arg != null) {
            // The email and mobile addresses are read under the keys that also name the auth
            // types.
            mType = arg.getString(AuthModel.AUTH_TYPE, "");
            mEmail = arg.getString(AuthModel.AUTH_TYPE_EMAIL, "");
            mMobile = arg.getString(AuthModel.AUTH_TYPE_MOBILE, "");
            mRecoverPassword = arg.getBoolean(RECOVER_PASSWORD, false);
        }

        // setup toolbar
        binding.toolbar.setTitle("");
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // set message
        binding.txtActiveCode.setText(String.format(getString(R.string.abc_verify_detail),
                getString(mType.equals(AuthModel.AUTH_TYPE_EMAIL) ? R.string.abc_email : R.string.abc_mobile_number),
                mType.equals(AuthModel.AUTH_TYPE_EMAIL) ? mEmail : mMobile));

        // set mode
        binding.layoutVerify.setVisibility(View.GONE);
        // The code-entry layout stays hidden until a send succeeds. Email skips the delivery
        // choice and requests with an empty mode, and any type other than email is handled as
        // mobile.
        if (mType.equals(AuthModel.AUTH_TYPE_EMAIL)) {
            binding.layoutSelectMode.setVisibility(View.GONE);
            sendVerifyCode("");
        } else {
            binding.layoutSelectMode.setVisibility(View.VISIBLE);
        }

        // set event handler
        binding.btnVerify.setOnClickListener(v -> {
            // Trims the entry and, if it is shorter than five characters, refocuses the field
            // without sending anything.
            final String verifyCode = binding.txtVerifyCode.getText() != null ? binding.txtVerifyCode.getText().toString().trim() : "";
            if (verifyCode.isEmpty() || verifyCode.length() < 5) {
                binding.txtVerifyCode.requestFocus();
                return;
            }

            // A non-cancelable dialog blocks further taps until the request answers.
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            mCall = mApiService.verifyCode(mType, mMobile, mEmail, verifyCode, mRecoverPassword);
            mCall.enqueue(new ServiceCallback<JsonResult<LoginResultModel>>() {
                @Override
                public void onSuccess(JsonResult<LoginResultModel> result) {
                    loadingDialog.safeDismiss(mActivity);

                    // store user info
                    final LoginResultModel resultModel = result.getData();
                    // Id, token, name and picture come from the server, while email and mobile are
                    // the values this screen was opened with.
                    final UserUtility.UserModel userModel = new UserUtility.UserModel();

                    userModel.id = resultModel.getUserId();
                    userModel.token = resultModel.getUserToken();
                    userModel.name = resultModel.getUserName();
                    userModel.picture = resultModel.getUserPicture();
                    userModel.email = mEmail;
                    userModel.mobile = mMobile;

                    UserUtility.clearUser();
                    UserUtility.setUser(userModel);

                    // start next activity
                    Intent intent;
                    // Password setup comes first: recoverPassword true or hasPassword false goes
                    // to PasswordActivity even for a new user, for example isNewUser true with
                    // hasPassword false. Otherwise a new user edits profile info, and anyone else
                    // reaches MainActivity.
                    if (resultModel.isRecoverPassword() || !resultModel.isHasPassword()) {
                        intent = new Intent(mActivity, PasswordActivity.class);
                    }else if(resultModel.getIsNewUser()){
                        intent = new Intent(mActivity, EditUserInfoActivity.class);
                    } else {
                        intent = new Intent(mActivity, MainActivity.class);
                    }

                    // Both extras are attached whichever screen is chosen.
                    intent.putExtra(AuthModel.EXTRA_IS_NEW_USER, resultModel.getIsNewUser());
                    intent.putExtra(AuthModel.EXTRA_FIRST_CHARGE_COUNT, resultModel.getFirstChargeCount());
                    // CLEAR_TOP removes activities above the target if it is already in the task,
                    // and finishing here keeps back from returning to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    mActivity.finish();
                }

                @Override
                public void onError(String message, int status) {
                    loadingDialog.safeDismiss(mActivity);
                    // Status -1 shows the generic network-error text; any other status shows the
                    // server's message.
                    Snackbar.make(binding.getRoot(), status == -1 ? getString(R.string.abc_network_error) : message, Snackbar.LENGTH_LONG).show();
                }
            });

        });

        // Send code with sms
        binding.btnVerifyWithSms.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon3.cmd_message_text));
        binding.btnVerifyWithSms.setOnClickListener(v -> sendVerifyCode("sms"));

        // Send code with bale
        binding.btnVerifyWithBale.setOnClickListener(v -> sendVerifyCode("bale"));

        // get update info
        final UpdateUtility.UpdateModel updateModel = UpdateUtility.getUpdate();
        // Update settings can hide either delivery button.
        if (!updateModel.loginSMS)
            binding.btnVerifyWithSms.setVisibility(View.GONE);
        if (!updateModel.loginBale)
            binding.btnVerifyWithBale.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever requests are still referenced so they stop once the screen is gone.
        if (mCall != null)
            mCall.cancel();

        if (mCallSendCode != null)
            mCallSendCode.cancel();
    }

    //endregion

    //region Send code
    private void sendVerifyCode(String mode) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Mode is empty for email, or sms or bale from the buttons. Each call replaces
        // mCallSendCode, so onDestroy cancels only the latest send.
        mCallSendCode = mApiService.sendVerifyCode(mType, mMobile, mEmail, mode);
        mCallSendCode.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
            @Override
            public void onSuccess(JsonResult<Boolean> result) {
                loadingDialog.safeDismiss(mActivity);
                binding.layoutVerify.setVisibility(View.VISIBLE);
                binding.layoutSelectMode.setVisibility(View.GONE);
            }

            @Override
            public void onError(String message, int status) {
                // On error neither layout changes, so a mobile user can pick a delivery mode
                // again.
                loadingDialog.safeDismiss(mActivity);
                Snackbar.make(binding.getRoot(), status == -1 ? getString(R.string.abc_network_error) : message, Snackbar.LENGTH_LONG).show();
            }
        });
    }
    //endregion
}
