/*
 * Runs sign-in by mobile number or email, plus optional Google and Bazaar sign-in, with the
 * choices shown driven by the UpdateModel from UpdateUtility. onCreate orders the two type tabs by
 * defaultLogin, hides channels the update flags turn off, and registers activity-result launchers
 * for the external sign-ins. Mobile and email submissions go through auth(), which validates and
 * normalizes the input, asks the server, and routes to VerifyActivity or LoginActivity. Google and
 * Bazaar results go to their handlers, which verify the token with the server, replace the stored
 * user, and open EditUserInfoActivity for new users or MainActivity otherwise. Pending calls in
 * mCall and mCallAuth are cancelled in onDestroy.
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
import androidx.annotation.NonNull;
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
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.Account.Model.AuthModel;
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
import com.bradeto.digipostal.databinding.ActivityAccountAuthBinding;

import retrofit2.Call;

public class AuthActivity extends AppCompatActivity {

    private ActivityAccountAuthBinding binding;
    private Activity mActivity;
    /**
     * Holds the latest Google or Bazaar verification call; each new sign-in overwrites it.
     */
    private Call<JsonResult<LoginResultModel>> mCall;
    /**
     * Holds the latest mobile/email lookup started by auth().
     */
    private Call<JsonResult<AuthModel>> mCallAuth;
    private final Api mApiService = ApiService.getInstance();

    /**
     * Stays false until the listener first sees a selection; that first selection skips
     * requestFocus, and later ones focus the matching field.
     */
    private boolean firstTimeSelectType = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ContextUtility.updateLocale so strings and layouts in this
        // activity resolve against the context it returns.
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.fixStatusBar(getWindow());
        binding = ActivityAccountAuthBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mActivity = AuthActivity.this;

        UpdateUtility.UpdateModel update = UpdateUtility.getUpdate();

        binding.btnLoginWithGoogle.setIcon(new IconicsDrawable(mActivity, CommunityMaterial.Icon2.cmd_google));

        binding.btnAuth.setOnClickListener(v -> AuthActivity.this.auth());

        TabLayout.Tab tabMobile = binding.authTabLayout.newTab()
                .setText(getString(R.string.abc_mobile_number))
                .setTag(AuthModel.AUTH_TYPE_MOBILE);
        TabLayout.Tab tabEmail = binding.authTabLayout.newTab()
                .setText(getString(R.string.abc_email))
                .setTag(AuthModel.AUTH_TYPE_EMAIL);
        // When defaultLogin is the mobile type, mobile becomes tab 0; any other value puts email
        // first.
        if (update.defaultLogin.equals(AuthModel.AUTH_TYPE_MOBILE)) {
            binding.authTabLayout.addTab(tabMobile);
            binding.authTabLayout.addTab(tabEmail);
        } else {
            binding.authTabLayout.addTab(tabEmail);
            binding.authTabLayout.addTab(tabMobile);
        }

        binding.authTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tags are the AUTH_TYPE constants set on the tabs above; valueOf turns the
                // Object tag back into a String.
                @NonNull String type = String.valueOf(tab.getTag());

                setLoginType(type);

                if (firstTimeSelectType) {
                    if (type.equals(AuthModel.AUTH_TYPE_MOBILE))
                        binding.txtMobile.requestFocus();
                    else
                        binding.txtEmail.requestFocus();
                }

                firstTimeSelectType = true;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The first added tab is already selected because addTab selects a tab added to an empty
        // TabLayout, and that happens before the listener is attached, so this call may not reach
        // onTabSelected.
        binding.authTabLayout.selectTab(binding.authTabLayout.getTabAt(0));
        // Sets the field visibility directly, because the initial selection may never pass through
        // onTabSelected.
        setLoginType(update.defaultLogin);

        // The chooser stays only when email and at least one of SMS or Bale login are enabled. For
        // example, loginSMS=false, loginBale=true and loginEmail=true keeps it, while
        // loginEmail=false hides it.
        if ((!update.loginSMS && !update.loginBale) || !update.loginEmail) {
            binding.txtInputType.setVisibility(View.GONE);
            binding.authTabLayout.setVisibility(View.GONE);
        }

        // The "or" divider is hidden when neither external sign-in is offered; the Bazaar branch
        // below also hides it when Bazaar is not installed and Google is off.
        if (!update.loginGoogle && !update.loginBazaar)
            binding.layoutOr.setVisibility(View.GONE);

        //region LoginWithGoogle
        if (update.loginGoogle) {
            // Launchers are registered in onCreate rather than in the click handler, because
            // AndroidX requires registerForActivityResult to be called before the activity is
            // started.
            ActivityResultLauncher someActivityResultLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // Any other result code, such as a cancelled sign-in, is ignored without a
                        // message.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // There are no request codes
                            Intent data = result.getData();
                            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                            handleSignInResultGoogle(task);
                        }
                    });

            // requestIdToken makes the returned account carry the ID token that
            // handleSignInResultGoogle sends to the server; requestEmail supplies the account
            // email stored for the user.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(GlobalValue.GOOGLE_SERVER_CLIENT_ID)
                    .requestEmail()
                    .build();

            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
            binding.btnLoginWithGoogle.setOnClickListener(v -> {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                someActivityResultLauncher.launch(signInIntent);
            });
        } else {
            binding.btnLoginWithGoogle.setVisibility(View.GONE);
        }
        //endregion

        //region LoginWithBazaar
        if (update.loginBazaar) {
            // The Bazaar button stays visible only when the flag is on and Bazaar is installed;
            // otherwise it is hidden.
            boolean isBazaarInstalled = BazaarClientProxy.INSTANCE.isBazaarInstalledOnDevice(mActivity);
            if (isBazaarInstalled) {
                ActivityResultLauncher<Intent> bazaarLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        BazaarSignInAccount signInAccount = BazaarSignIn.getSignedInAccountFromIntent(intent);
                        // A null account from the result intent is dropped silently.
                        if (signInAccount != null)
                            handleSignInResultBazaar(signInAccount);
                    }
                });

                BazaarSignInOptions options = new BazaarSignInOptions.Builder(SignInOption.DEFAULT_SIGN_IN)
                        .build();
                final BazaarSignInClient bazaarClient = BazaarSignIn.getClient(mActivity, options);

                binding.btnLoginWithBazaar.setOnClickListener(v -> {
                    // Checked on each click: if Bazaar needs an update for sign-in, its update
                    // view is shown instead of the sign-in intent.
                    if (BazaarClientProxy.INSTANCE.isNeededToUpdateBazaar(mActivity).getNeedToUpdateForAuth())
                        BazaarClientProxy.INSTANCE.showUpdateBazaarView(mActivity);
                    else {
                        Intent signInIntent = bazaarClient.getSignInIntent();
                        bazaarLauncher.launch(signInIntent);
                    }
                });
            } else {
                binding.btnLoginWithBazaar.setVisibility(View.GONE);
                if (!update.loginGoogle)
                    binding.layoutOr.setVisibility(View.GONE);

            }

        } else {
            binding.btnLoginWithBazaar.setVisibility(View.GONE);
        }
        //endregion

        binding.btnLoginSkip.setOnClickListener(view -> {
            Intent i = new Intent(mActivity, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity in the task, this
            // one included. If there is no such MainActivity, this screen stays underneath the new
            // one. No user is stored on this path.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        });
    }

    //region Private
    private void setLoginType(@NonNull String type) {
        // Exactly one field and label pair is shown for the mobile or email type; any other type
        // hides both pairs.
        binding.txtEmail.setVisibility(type.equals(AuthModel.AUTH_TYPE_EMAIL) ? View.VISIBLE : View.GONE);
        binding.txtMobile.setVisibility(type.equals(AuthModel.AUTH_TYPE_MOBILE) ? View.VISIBLE : View.GONE);

        binding.lblEmail.setVisibility(type.equals(AuthModel.AUTH_TYPE_EMAIL) ? View.VISIBLE : View.GONE);
        binding.lblMobile.setVisibility(type.equals(AuthModel.AUTH_TYPE_MOBILE) ? View.VISIBLE : View.GONE);
    }


    private void handleSignInResultBazaar(@NonNull BazaarSignInAccount account) {
        final LoadingDialog loadingDialog = new LoadingDialog(mActivity);
        loadingDialog.show();
        // Only the Bazaar account id is sent for verification.
        mCall = mApiService.verifyBazaarTokenId(account.getAccountId());
        mCall.enqueue(new ServiceCallback<JsonResult<LoginResultModel>>() {
            @Override
            public void onSuccess(@NonNull JsonResult<LoginResultModel> result) {
                loadingDialog.safeDismiss(mActivity);

                final LoginResultModel user = result.getData();

                UserUtility.UserModel loginUser = new UserUtility.UserModel();
                loginUser.id = user.getUserId();
                loginUser.token = user.getUserToken();
                loginUser.name = user.getUserName();
                loginUser.picture = user.getUserPicture();
                // This path stores the email and mobile as empty strings.
                loginUser.email = "";
                loginUser.mobile = "";

                // Any stored user is replaced by the server's user before navigation.
                UserUtility.clearUser();
                UserUtility.setUser(loginUser);

                Intent intent;
                // New users go to profile editing and others go to MainActivity; both targets
                // receive the new-user flag and the first charge count as extras.
                if (user.getIsNewUser())
                    intent = new Intent(mActivity, EditUserInfoActivity.class);
                else
                    intent = new Intent(mActivity, MainActivity.class);

                intent.putExtra(AuthModel.EXTRA_IS_NEW_USER, user.getIsNewUser());
                intent.putExtra(AuthModel.EXTRA_FIRST_CHARGE_COUNT, user.getFirstChargeCount());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing after the start removes this screen, so back does not return to
                // sign-in.
                mActivity.finish();
            }

            @Override
            public void onError(String message, int statusCode) {
                loadingDialog.safeDismiss(mActivity);
                // A status of -1 shows the network-error text; any other status shows a generic
                // error, and the server message is not shown.
                Toast.makeText(mActivity, statusCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The loading dialog is shown after getResult. If that throws, the exception is logged and an
     * error message is shown.
     */
    private void handleSignInResultGoogle(@NonNull Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException on a failed sign-in, which skips the loading dialog
            // and the server call.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            final String tokenId = account.getIdToken();

            final LoadingDialog loadingDialog = new LoadingDialog(mActivity);
            loadingDialog.show();

            mCall = mApiService.verifyGoogleTokenId(tokenId);
            mCall.enqueue(new ServiceCallback<JsonResult<LoginResultModel>>() {
                @Override
                public void onSuccess(@NonNull JsonResult<LoginResultModel> result) {
                    loadingDialog.safeDismiss(mActivity);

                    final LoginResultModel user = result.getData();

                    UserUtility.UserModel loginUser = new UserUtility.UserModel();
                    loginUser.id = user.getUserId();
                    loginUser.token = user.getUserToken();
                    loginUser.name = user.getUserName();
                    loginUser.picture = user.getUserPicture();
                    // Unlike the Bazaar path, the email comes from the Google account captured in
                    // this callback.
                    loginUser.email = account.getEmail();
                    loginUser.mobile = "";

                    UserUtility.clearUser();
                    UserUtility.setUser(loginUser);

                    Intent intent;
                    if (user.getIsNewUser())
                        intent = new Intent(mActivity, EditUserInfoActivity.class);
                    else
                        intent = new Intent(mActivity, MainActivity.class);

                    intent.putExtra(AuthModel.EXTRA_IS_NEW_USER, user.getIsNewUser());
                    intent.putExtra(AuthModel.EXTRA_FIRST_CHARGE_COUNT, user.getFirstChargeCount());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    mActivity.finish();
                }

                @Override
                public void onError(String message, int statusCode) {
                    loadingDialog.safeDismiss(mActivity);
                    Toast.makeText(mActivity, statusCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
                }
            });
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w("login", "signInResult:failed code=" + e.getStatusCode());
            Toast.makeText(mActivity, R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
        }
    }

    private void auth() {
        // With no tab selected, the position is -1 and getTabAt returns null, so the guard below
        // ends the method without feedback.
        TabLayout.Tab selectedTab = binding.authTabLayout.getTabAt(binding.authTabLayout.getSelectedTabPosition());
        if (selectedTab != null && selectedTab.getTag() != null) {
            String type = selectedTab.getTag().toString();
            // Both fields are read and trimmed whatever the type, and a null Editable becomes "".
            // Both values are then sent to the server.
            String email = binding.txtEmail.getText() != null ? binding.txtEmail.getText().toString().trim() : "";
            String mobile = binding.txtMobile.getText() != null ? binding.txtMobile.getText().toString().trim() : "";


            if (type.equals(AuthModel.AUTH_TYPE_MOBILE)) {
                if (!Utility.isValidMobileNumber(mobile)) {
                    binding.txtMobile.setError(getString(R.string.abc_phone_number_not_valid));
                    return;
                }

                // For example, "+989121234567" becomes "09121234567"; "+98" is replaced wherever
                // it appears, not only at the start.
                mobile = Utility.replaceNonStandardDigits(mobile).replace("+98", "0");
                // A number without a leading zero gets one, e.g. "9121234567" becomes
                // "09121234567".
                if (mobile.charAt(0) != '0')
                    mobile = "0" + mobile;

            } else if (type.equals(AuthModel.AUTH_TYPE_EMAIL)) {
                if (!Utility.isValidEmail(email)) {
                    binding.txtEmail.setError(getString(R.string.enter_valid_email));
                    return;
                }
            }


            // Effectively final copies so the callback below can capture them after mobile was
            // reassigned.
            String finalMobile = mobile;
            final String finalEmail = email;
            final LoadingDialog loadingDialog = new LoadingDialog(mActivity);
            loadingDialog.show();
            mCallAuth = mApiService.auth(type, finalMobile, finalEmail);
            mCallAuth.enqueue(new ServiceCallback<JsonResult<AuthModel>>() {
                @Override
                public void onSuccess(@NonNull JsonResult<AuthModel> result) {
                    loadingDialog.safeDismiss(mActivity);

                    final AuthModel model = result.getData();
                    Intent intent;
                    // New users, and existing users without a password, go to VerifyActivity; only
                    // existing users with a password go to LoginActivity.
                    if (model.getNewUser()) {
                        intent = new Intent(mActivity, VerifyActivity.class);
                    } else {
                        if (model.getHasPassword()) {
                            intent = new Intent(mActivity, LoginActivity.class);
                        } else {
                            intent = new Intent(mActivity, VerifyActivity.class);
                        }
                    }

                    // The AUTH_TYPE constants double as extra keys, and both the email and the
                    // mobile are passed whichever type was used.
                    intent.putExtra(AuthModel.AUTH_TYPE, type);
                    intent.putExtra(AuthModel.AUTH_TYPE_EMAIL, finalEmail);
                    intent.putExtra(AuthModel.AUTH_TYPE_MOBILE, finalMobile);
                    // Unlike the Google and Bazaar paths, this activity is not finished, so back
                    // returns to it.
                    startActivity(intent);
                }

                @Override
                public void onError(String message, int statusCode) {
                    loadingDialog.safeDismiss(mActivity);
                    // Unlike the external sign-in handlers, a non-network error shows the server's
                    // own message.
                    Toast.makeText(mActivity, statusCode == -1 ? getString(R.string.abc_network_error) : message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
    //endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight calls when the activity is destroyed; only the most recent call of
        // each kind is held in these fields.
        if (mCall != null)
            mCall.cancel();

        if (mCallAuth != null)
            mCallAuth.cancel();
    }
}
