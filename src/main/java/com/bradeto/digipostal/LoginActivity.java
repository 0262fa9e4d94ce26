/*
 * Signs a user in through a Google or Bazaar account, or hands off to a mobile-number flow, and
 * then routes to the next screen. Each provider's sign-in screen is launched with
 * startActivityForResult under its own request code. onActivityResult dispatches the returned data
 * to handleGoogleSignIn or handleBazaarSignIn, which send the token to the server, save the
 * returned user through SessionManager and open CompleteLoginActivity for new users or
 * MainActivity otherwise. onCreate decides which buttons are visible from the detected store and
 * the AdLoader flags, and the skip button opens MainActivity without a session.
 */
package com.bradeto.digipostal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.bradeto.digipostal.models.UserAccount;
import com.bradeto.digipostal.utils.AdLoader;
import com.bradeto.digipostal.utils.ApiRequest;
import com.bradeto.digipostal.utils.SessionManager;
import com.bradeto.digipostal.utils.StoragePaths;
import com.bradeto.digipostal.utils.StoreDetector;
import com.bradeto.digipostal.views.LoadingDialog;
import com.bradeto.digipostal.views.RoundedButton;

import d.b.a.c.g.e_2;
import d.d.a.a.g.h;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * The two request codes must differ, because onActivityResult uses them alone to tell which
     * provider's result arrived.
     */
    private static int REQUEST_GOOGLE_SIGN_IN=1212;
    private static int REQUEST_BAZAAR_SIGN_IN=1213;

    private AppCompatActivity activity;

    /**
     * The token read from the account object is sent as "tokenId" with action
     * "verifyBazaarTokenId". The response supplies id, token and name, while email, picture and
     * mobile are stored empty.
     */
    private void handleBazaarSignIn(d.b.a.c.g.a account){
        final String tokenId=account.a();

        final LoadingDialog dialog=LoadingDialog.newInstance("",false);
        dialog.show(getSupportFragmentManager(),"");

        ApiRequest request= ApiRequest.create(activity);
        request.put("action","verifyBazaarTokenId");
        request.put("tokenId",tokenId);

        request.setCallback(new ApiRequest.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                dialog.dismiss();

                try{
                    JSONObject data=response.getJSONObject("data");

                    UserAccount user=new UserAccount();
                    user.id=data.getInt("id");
                    user.token=data.getString("token");
                    user.name=data.getString("name");
                    user.email="";
                    user.picture="";
                    user.mobile="";

                    // The user is saved before "isNewUser" is read, so a response missing that key
                    // leaves a saved session while the exception is printed and no navigation or
                    // finish happens.
                    SessionManager.saveUser(activity,user);

                    boolean isNewUser=data.getBoolean("isNewUser");

                    Intent i;

                    // New accounts go to CompleteLoginActivity with the name prefilled; returning
                    // accounts go to MainActivity with afterLoginExtra set to true.
                    // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the
                    // target, and finish() removes this screen in both cases.
                    if(isNewUser){
                        i=new Intent(activity,CompleteLoginActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        i.putExtra(CompleteLoginActivity.userNameExtra,user.name);

                        startActivity(i);

                    }
                    else{
                        i=new Intent(activity, MainActivity.class);

                        i.putExtra(MainActivity.afterLoginExtra,true);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(i);
                    }

                    activity.finish();
                }
                catch (Exception e){
                    // A malformed response, such as one lacking "data", "id", "token" or "name",
                    // lands here after the dialog is already dismissed, leaving the user on the
                    // login screen with no message.
                    e.printStackTrace();
                }
            }

            // The server's failure text is shown as a long toast once the dialog closes.
            @Override
            public void onFailure(final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();

                        Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
                    }
                });

            }
        });

        request.send();
    }

    /**
     * Unwraps the Google account from the completed task, which throws ApiException on failure,
     * then verifies its token with action "verifyGoogleTokenId" and routes the user the same way
     * as the Bazaar flow.
     */
    private void handleGoogleSignIn(h<GoogleSignInAccount> completedTask){
        try {
            final GoogleSignInAccount account = completedTask.j(ApiException.class);

            final String tokenId=account.h();

            final LoadingDialog dialog=LoadingDialog.newInstance("",false);
            dialog.show(getSupportFragmentManager(),"");

            ApiRequest request= ApiRequest.create(activity);
            request.put("action","verifyGoogleTokenId");
            request.put("tokenId",tokenId);

            request.setCallback(new ApiRequest.ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    dialog.dismiss();

                    try{
                        JSONObject data=response.getJSONObject("data");

                        UserAccount user=new UserAccount();
                        user.id=data.getInt("id");
                        user.token=data.getString("token");
                        // Unlike the Bazaar flow, name, email and picture come from the Google
                        // account object rather than the server response; a null picture is stored
                        // as an empty string.
                        user.name=account.c();
                        user.email=account.d();
                        user.picture=account.i()==null?"":account.i().toString();
                        user.mobile="";

                        SessionManager.saveUser(activity,user);

                        boolean isNewUser=data.getBoolean("isNewUser");

                        Intent i;

                        if(isNewUser){
                            i=new Intent(activity,CompleteLoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            i.putExtra(CompleteLoginActivity.userNameExtra,user.name);

                            startActivity(i);

                        }
                        else{
                            i=new Intent(activity, MainActivity.class);

                            i.putExtra(MainActivity.afterLoginExtra,true);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(i);
                        }

                        activity.finish();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(final String message) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();

                            Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
                        }
                    });

                }
            });

            request.send();

        } catch (ApiException e) {
            // A failed Google result shows the exception's code in a toast and sends no request.
            Toast.makeText(activity,"signInResult:failed code=" + e.b(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The two checks are independent, but since the request codes differ at most one branch
        // runs per result.
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            h<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignIn(task);
        }

        if (requestCode == REQUEST_BAZAAR_SIGN_IN) {
            d.b.a.c.g.a account = d.b.a.c.a.b(data);

            // A null account from the Bazaar result is ignored silently.
            if(account!=null)
                handleBazaarSignIn(account);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        activity=this;

        LinearLayout loginWithGoogle=(RoundedButton)findViewById(R.id.btnLoginWithGoogle);

        // The Google client is configured with StoragePaths.WEB_CLIENT_ID and built once here, so
        // every click on the Google button reuses the same client.
        GoogleSignInOptions.Builder signInOptions=new GoogleSignInOptions.Builder(GoogleSignInOptions.p);
        signInOptions.d(StoragePaths.WEB_CLIENT_ID);
        signInOptions.b();
        final GoogleSignInOptions googleSignInOptions=signInOptions.a();

        final GoogleSignInClient googleClient=GoogleSignIn.getClient(activity,googleSignInOptions);

        loginWithGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signInIntent = googleClient.l();
                startActivityForResult(signInIntent, REQUEST_GOOGLE_SIGN_IN);
            }
        });

        LinearLayout loginWithMobile=(RoundedButton)findViewById(R.id.btnLoginWithMobile);

        loginWithMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(activity,LoginWithMobileActivity.class);
                activity.startActivity(i);
            }
        });

        StoreDetector.Store store= StoreDetector.detect(activity);

        LinearLayout loginWithBazaar=(RoundedButton)findViewById(R.id.btnLoginWithBazaar);

        // The Bazaar button is wired only when the d.b.a.a.a_4.b check passes and the detected
        // store is cafebazaar or playStore; otherwise it is hidden. Each branch reads a different
        // AdLoader flag to decide whether the mobile login button stays visible.
        if(d.b.a.a.a_4.b(activity) && (store==StoreDetector.Store.cafebazaar || store==StoreDetector.Store.playStore)){
            d.b.a.c.g.b_2 bazaarOptions=new d.b.a.c.g.b_2.a(e_2.DEFAULT_SIGN_IN).a();

            final d.b.a.c.b_2 bazaarSignInClient=d.b.a.c.a.a(activity,bazaarOptions);

            loginWithBazaar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When this check holds, the Bazaar sign-in screen is not launched and no
                    // result comes back to onActivityResult.
                    if(d.b.a.a.a_4.c(activity).a())
                        d.b.a.a.a_4.d(activity);
                    else{
                        Intent signInIntent=bazaarSignInClient.a();
                        startActivityForResult(signInIntent,REQUEST_BAZAAR_SIGN_IN);
                    }
                }
            });

            if(!AdLoader.isMobileLoginEnabledForBazaar(activity))
                loginWithMobile.setVisibility(View.GONE);
        }
        else {
            loginWithBazaar.setVisibility(View.GONE);

            if(!AdLoader.isMobileLoginEnabled(activity))
                loginWithMobile.setVisibility(View.GONE);
        }

        // Skipping opens MainActivity without saving a user or setting afterLoginExtra.
        findViewById(R.id.btnSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(activity, MainActivity.class);

                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(i);

                activity.finish();
            }
        });
    }
}
