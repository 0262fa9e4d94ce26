/*
 * Offers several ways into an account: email and password sign-up, Google sign-in, Bazaar sign-in
 * when that app is on the device, the login and mobile login screens, and skipping straight to the
 * main screen. Google and Bazaar sign-ins send a provider token or account id to the API service.
 * The returned user is stored through UserUtility, and the flow moves on to EditUserInfoActivity
 * for new users or MainActivity otherwise, finishing this screen. Email sign-up sends the address
 * and password to the API and opens VerifyEmailActivity with that email. Pending Retrofit calls
 * are kept in fields so onDestroy can cancel them.
 */
package com.bradeto.digipostal.Account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.jaldatia.bazaar.BazaarClientProxy;
import com.jaldatia.bazaar.core.BazaarSignIn;
import com.jaldatia.bazaar.core.BazaarSignInClient;
import com.jaldatia.bazaar.core.model.BazaarSignInAccount;
import com.jaldatia.bazaar.core.model.BazaarSignInOptions;
import com.jaldatia.bazaar.core.model.SignInOption;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.Account.Model.LoginResultModel;
import com.bradeto.digipostal.GlobalValue;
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
import com.bradeto.digipostal.databinding.ActivityAccountSignUpBinding;

import retrofit2.Call;

public class SignUpActivity extends AppCompatActivity {
    /**
     * Shared API client from ApiService; every request on this screen goes through it.
     */
    private Api mApiService = ApiService.getInstance();
    private Activity mActivity;
    private ActivityAccountSignUpBinding binding;
    /**
     * Shared by the Google and Bazaar flows; each new request replaces the reference, and
     * onDestroy cancels whichever call it holds at that moment.
     */
    private Call<JsonResult<LoginResultModel>> mCall;
    /**
     * Email sign-up request, kept apart from mCall so both can be cancelled in onDestroy.
     */
    private Call<JsonResult<Boolean>> mCallSignUp;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through ContextUtility.updateLocale before attaching it, so
        // resource lookups in this activity use the context that call returns.
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountSignUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mActivity = this;

        // These update settings decide below whether the mobile login button stays visible:
        // loginWithPhoneBazaar applies when Bazaar is installed, loginWithPhone otherwise.
        UpdateUtility.UpdateModel update = UpdateUtility.getUpdate();
        binding.btnLoginWithGoogle.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon2.cmd_google));
        binding.btnLoginWithMobile.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon3.cmd_message_text));

        binding.btnSignUp.setOnClickListener(v -> handleSignUp());

        binding.btnLogin.setOnClickListener(v ->
                startActivity(new Intent(mActivity, LoginActivity.class)));

        binding.btnLoginWithMobile.setOnClickListener(v ->
                startActivity(new Intent(mActivity, LoginWithMobileActivity.class)));

        //Google Init
        final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only RESULT_OK is handled, so closing the Google account picker leaves the
                    // screen unchanged. The launcher is registered during onCreate because
                    // AndroidX requires registration before the activity starts.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                        handleSignInResultGoogle(task);
                    }
                });

        // Requests an ID token for the server client id in GlobalValue, plus the email. The token
        // is what verifyGoogleTokenId sends, and the email is stored on the user.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(GlobalValue.GOOGLE_SERVER_CLIENT_ID)
                .requestEmail()
                .build();
        GoogleSignInClient mClient = GoogleSignIn.getClient(this, gso);

        // Each tap builds a fresh sign-in intent and runs it through the launcher, whose callback
        // leads to handleSignInResultGoogle.
        binding.btnLoginWithGoogle.setOnClickListener(v -> {
            Intent signInIntent = mClient.getSignInIntent();
            launcher.launch(signInIntent);
        });

        //Bazaar Init
        boolean isBazaarInstalled = BazaarClientProxy.INSTANCE.isBazaarInstalledOnDevice(mActivity);
        // The Bazaar launcher and client are created only when Bazaar is installed. Otherwise its
        // button is hidden and never gets a listener.
        if (isBazaarInstalled) {
            final ActivityResultLauncher<Intent> bazaarLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            BazaarSignInAccount account = BazaarSignIn.getSignedInAccountFromIntent(data);
                            // A null account is dropped silently, just like a non-OK result.
                            if (account != null) {
                                handleSignInResultBazaar(account);
                            }
                        }
                    }
            );

            BazaarSignInOptions options = new BazaarSignInOptions.Builder(SignInOption.DEFAULT_SIGN_IN)
                    .build();
            BazaarSignInClient bazaarClient = BazaarSignIn.getClient(mActivity, options);

            binding.btnLoginWithBazaar.setOnClickListener(v -> {
                // Checked on every tap: when Bazaar reports that it needs an update for sign-in,
                // its update view is shown instead of the sign-in intent.
                if (BazaarClientProxy.INSTANCE.isNeededToUpdateBazaar(mActivity).getNeedToUpdateForAuth()) {
                    BazaarClientProxy.INSTANCE.showUpdateBazaarView(mActivity);
                } else {
                    Intent intent = bazaarClient.getSignInIntent();
                    bazaarLauncher.launch(intent);
                }
            });

            if (!update.loginWithPhoneBazaar) {
                binding.btnLoginWithMobile.setVisibility(View.GONE);
            }
        } else {
            binding.btnLoginWithBazaar.setVisibility(View.GONE);
            if (!update.loginWithPhone) {
                binding.btnLoginWithMobile.setVisibility(View.GONE);
            }
        }

        // Opens MainActivity without signing in. CLEAR_TOP removes activities above an existing
        // MainActivity in the task, and this screen is not finished.
        binding.btnLoginSkip.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }

    // Bazaar Sign-Up
    private void handleSignInResultBazaar(BazaarSignInAccount account) {
        // Exchanges the Bazaar account id for a user session through verifyBazaarTokenId while a
        // loading dialog is shown. On success it replaces the stored user and moves on; on failure
        // it shows a toast.
        LoadingDialog loadingView = new LoadingDialog(mActivity);
        loadingView.show();

        mCall = mApiService.verifyBazaarTokenId(account.getAccountId());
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
                // The Bazaar result supplies no email or phone, so both are stored as empty
                // strings.
                userModel.email = "";
                userModel.mobile = "";
                UserUtility.clearUser();
                UserUtility.setUser(userModel);


                Intent intent;
                // New users go to EditUserInfoActivity and returning users to MainActivity. Both
                // targets receive the new-user flag and the first charge count as extras.
                if (data.getIsNewUser()) {
                    intent = new Intent(mActivity, EditUserInfoActivity.class);
                    intent.putExtra(EditUserInfoActivity.EXTRA_IS_NEW_USER, data.getIsNewUser());
                    intent.putExtra(EditUserInfoActivity.EXTRA_FIRST_CHARGE_COUNT, data.getFirstChargeCount());
                } else {
                    intent = new Intent(mActivity, MainActivity.class);
                    intent.putExtra(MainActivity.EXTRA_IS_NEW_USER, data.getIsNewUser());
                    intent.putExtra(MainActivity.EXTRA_FIRST_CHARGE_COUNT, data.getFirstChargeCount());
                }
                // Calling finish() after starting the target removes this screen, so Back does not
                // return to sign-up.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                mActivity.finish();
            }

            @Override
            public void onError(String message, int statusCode) {
                loadingView.safeDismiss(mActivity);
                // A status code of -1 shows the network-error message. Any other failure shows a
                // generic error, and the server's message is not displayed.
                Toast.makeText(mActivity, statusCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
            }
        });
    }

    // Google Sign-Up
    private void handleSignInResultGoogle(Task<GoogleSignInAccount> task) {
        // getResult throws ApiException when Google sign-in failed. That skips the server call and
        // lands in the catch, which only logs the status code.
        try {
            LoadingDialog loadingView = new LoadingDialog(mActivity);
            loadingView.show();

            GoogleSignInAccount account = task.getResult(ApiException.class);
            // The ID token requested in onCreate is sent to the server for checking.
            String idToken = account.getIdToken();
            mCall = mApiService.verifyGoogleTokenId(idToken);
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
                    // Unlike the Bazaar flow, the Google account supplies an email, which the
                    // callback reads from the captured account.
                    userModel.email = account.getEmail();
                    userModel.mobile = "";
                    UserUtility.clearUser();
                    UserUtility.setUser(userModel);


                    Intent intent;
                    if (data.getIsNewUser()) {
                        intent = new Intent(mActivity, EditUserInfoActivity.class);
                        intent.putExtra(EditUserInfoActivity.EXTRA_IS_NEW_USER, data.getIsNewUser());
                        intent.putExtra(EditUserInfoActivity.EXTRA_FIRST_CHARGE_COUNT, data.getFirstChargeCount());
                    } else {
                        intent = new Intent(mActivity, MainActivity.class);
                        intent.putExtra(MainActivity.EXTRA_IS_NEW_USER, data.getIsNewUser());
                        intent.putExtra(MainActivity.EXTRA_FIRST_CHARGE_COUNT, data.getFirstChargeCount());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    mActivity.finish();
                }

                @Override
                public void onError(String message, int statusCode) {
                    loadingView.safeDismiss(mActivity);
                    Toast.makeText(mActivity, statusCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
                }
            });
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            e.printStackTrace();
            Log.w("login", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Validates the form before contacting the server. A null field counts as an empty string. The
     * email must pass Utility.isValidEmail, and the trimmed password must be at least 7
     * characters, so "abc1234" passes while "abc123" stops with a toast and refocuses the field.
     */
    private void handleSignUp() {
        String email = binding.txtEmail.getText() != null ? binding.txtEmail.getText().toString().trim() : "";
        String password = binding.txtPassword.getText() != null ? binding.txtPassword.getText().toString().trim() : "";

        if (!Utility.isValidEmail(email)) {
            binding.txtEmail.setError(getString(R.string.enter_valid_email));
            return;
        }

        if (password.length() < 7) {
            Toast.makeText(mActivity, R.string.enter_valid_password, Toast.LENGTH_SHORT).show();
            binding.txtPassword.requestFocus();
            return;
        }

        LoadingDialog loadingView = new LoadingDialog(mActivity);
        loadingView.show();

        // The email is captured by the callback and passed to VerifyEmailActivity. This screen is
        // not finished and stays in the back stack.
        mCallSignUp = mApiService.signUp(email, password);
        mCallSignUp.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
            @Override
            public void onSuccess(JsonResult<Boolean> result) {
                loadingView.safeDismiss(mActivity);
                Intent intent = new Intent(mActivity, VerifyEmailActivity.class);
                intent.putExtra(VerifyEmailActivity.EXTRA_EMAIL, email);
                startActivity(intent);
            }

            @Override
            public void onError(String message, int statusCode) {
                loadingView.safeDismiss(mActivity);
                // Unlike the Google and Bazaar flows, any failure other than -1 shows the server's
                // own message.
                Toast.makeText(mActivity, statusCode == -1 ? getString(R.string.abc_network_error) : message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whichever requests are still held so they do not outlive the screen. Either
        // field may still be null if its flow never started.
        if (mCall != null) {
            mCall.cancel();
        }
        if (mCallSignUp != null) {
            mCallSignUp.cancel();
        }
    }
}
