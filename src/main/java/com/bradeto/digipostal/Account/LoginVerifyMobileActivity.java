/*
 * Second step of mobile login: it reads the mobile number passed in the intent, shows it in the
 * instruction text, and on Verify submits the number and the typed code to verifyCode. A
 * successful reply replaces the stored user with the returned id, token, name and picture. It then
 * opens EditUserInfoActivity for a new user or MainActivity otherwise, and finishes this screen.
 * Errors appear in a Snackbar, and any pending call is cancelled in onDestroy.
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
import com.bradeto.digipostal.databinding.ActivityAccountLoginVerifyMobileBinding;

import retrofit2.Call;

public class LoginVerifyMobileActivity extends AppCompatActivity {
    /**
     * Intent extra key for the mobile number; LoginWithMobileActivity puts the normalized number
     * under this key.
     */
    public static String EXTRA_MOBILE_NUMBER = "phoneNumber";

    private final Api mApiService = ApiService.getInstance();

    private Activity mActivity;
    private Call<JsonResult<LoginResultModel>> mCall;
    private String mMobile;
    private ActivityAccountLoginVerifyMobileBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAccountLoginVerifyMobileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mActivity = this;

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            mMobile = bundle.getString(EXTRA_MOBILE_NUMBER, "");

        binding.toolbar.setTitle("");
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.txtVerifyCode.requestFocus();
        // The number received above is the argument that fills the format string, so the user sees
        // which number is being verified.
        binding.txtActiveCode.setText(String.format(getString(R.string.abc_verify_mobile_number_detail), mMobile));
        binding.btnVerify.setOnClickListener(v -> {
            String code = binding.txtVerifyCode.getText() != null ? binding.txtVerifyCode.getText().toString().trim() : "";

            // Codes shorter than five characters are refused without a request: "1234" only
            // refocuses the field, while "12345" is sent.
            if (code.equals("") || code.length() < 5) {
                binding.txtVerifyCode.requestFocus();
                return;
            }

            final LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            mCall = mApiService.verifyCode(mMobile, code);
            mCall.enqueue(new ServiceCallback<JsonResult<LoginResultModel>>() {
                @Override
                public void onSuccess(@NonNull JsonResult<LoginResultModel> result) {
                    loadingDialog.safeDismiss(mActivity);

                    final LoginResultModel model = result.getData();

                    // The login reply is copied into a UserModel. Email is left empty, and the
                    // mobile comes from this screen's extra rather than from the reply.
                    UserUtility.UserModel userModel = new UserUtility.UserModel();
                    userModel.id = model.getUserId();
                    userModel.token = model.getUserToken();
                    userModel.name = model.getUserName();
                    userModel.picture = model.getUserPicture();
                    userModel.email = "";
                    userModel.mobile = mMobile;
                    // clearUser runs before setUser, so the new model is written only after any
                    // earlier user is removed.
                    UserUtility.clearUser();
                    UserUtility.setUser(userModel);

                    Intent intent;
                    // isNewUser picks the destination. Both targets receive the same two extras: a
                    // new user goes to EditUserInfoActivity with the first-charge count, and
                    // anyone else goes straight to MainActivity.
                    if (model.getIsNewUser()) {
                        intent = new Intent(mActivity, EditUserInfoActivity.class);
                        intent.putExtra(EditUserInfoActivity.EXTRA_IS_NEW_USER, model.getIsNewUser());
                        intent.putExtra(EditUserInfoActivity.EXTRA_FIRST_CHARGE_COUNT, model.getFirstChargeCount());

                    } else {
                        intent = new Intent(mActivity, MainActivity.class);
                        intent.putExtra(MainActivity.EXTRA_IS_NEW_USER, model.getIsNewUser());
                        intent.putExtra(MainActivity.EXTRA_FIRST_CHARGE_COUNT, model.getFirstChargeCount());
                    }

                    // CLEAR_TOP makes an instance of the target already in the task come to the
                    // top, with the activities above it removed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Finishing removes the code-entry screen, so pressing Back from the next
                    // screen does not return to it.
                    mActivity.finish();
                }

                @Override
                public void onError(@NonNull String message, int code) {
                    loadingDialog.safeDismiss(mActivity);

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

        // mCall stays null if no request was ever sent past the length check. Otherwise the last
        // enqueued request is cancelled when the screen is destroyed.
        if (mCall != null)
            mCall.cancel();
    }
}
