/*
 * Lets the user set an account password and then sends them on to the next screen. It reads the
 * new-user flag and first charge count from the extras and forwards both unchanged. After a
 * successful request, the response data decides the destination: an empty string opens
 * EditUserInfoActivity, and anything else opens MainActivity.
 */
package com.bradeto.digipostal.Account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.bradeto.digipostal.Account.Model.AuthModel;
import com.bradeto.digipostal.MainActivity;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.databinding.ActivityAccountPasswordBinding;

import retrofit2.Call;

public class PasswordActivity extends AppCompatActivity {

    private Activity mActivity;
    private final Api mApiService;
    private Call<JsonResult<String>> mCall;
    /**
     * Both default to false and 0 when the activity starts without extras.
     */
    private boolean mIsNewUser;
    private int mFirstChargeCount;

    public PasswordActivity() {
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
        ActivityAccountPasswordBinding binding = ActivityAccountPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mActivity = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mIsNewUser = extras.getBoolean(AuthModel.EXTRA_IS_NEW_USER, false);
            mFirstChargeCount = extras.getInt(AuthModel.EXTRA_FIRST_CHARGE_COUNT, 0);
        }

        binding.btnOk.setOnClickListener(view -> {
            String value;
            if (binding.txtPassword.getText() != null) {
                value = binding.txtPassword.getText().toString().trim();
            } else {
                value = "";
            }
            // The same rule as login applies: the trimmed value must have at least 7 characters,
            // or no request is sent.
            if (value.length() < 7) {
                Toast.makeText(mActivity, R.string.enter_valid_password, Toast.LENGTH_SHORT).show();
                binding.txtPassword.requestFocus();
                return;
            }

            // The loading dialog cannot be cancelled, which blocks a second submit while the
            // request runs.
            LoadingDialog dialog = new LoadingDialog(this);
            dialog.setCancelable(false);
            dialog.show();

            mCall = mApiService.setPassword(value);
            mCall.enqueue(new ServiceCallback<JsonResult<String>>() {
                @Override
                public void onSuccess(JsonResult<String> response) {
                    dialog.safeDismiss(mActivity);
                    Intent intent;
                    // Empty response data routes to profile editing; any non-empty value routes to
                    // the main screen.
                    if (response.getData().isEmpty()) {
                        intent = new Intent(mActivity, EditUserInfoActivity.class);
                    } else {
                        intent = new Intent(mActivity, MainActivity.class);
                    }
                    intent.putExtra(AuthModel.EXTRA_IS_NEW_USER, mIsNewUser);
                    intent.putExtra(AuthModel.EXTRA_FIRST_CHARGE_COUNT, mFirstChargeCount);
                    // CLEAR_TOP plus finish() removes this screen from the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    mActivity.finish();
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    // The dialog is dismissed first so the user can retry. An error code of -1
                    // shows the local network message; otherwise the server's message is shown.
                    dialog.safeDismiss(mActivity);
                    Snackbar.make(binding.getRoot(), (errorCode == -1) ? getString(R.string.abc_network_error) : errorMessage, Snackbar.LENGTH_LONG).show();
                }
            });
        });
    }
}
