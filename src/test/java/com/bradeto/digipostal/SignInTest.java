/*
 * Robolectric tests that drive the sign-in screens one activity at a time. Each test builds an
 * activity, fills its fields with type and clicks its buttons. Then next or open waits for the
 * activity the current one starts and, for open, builds it from that intent, so extras pass along
 * as they would on a device. The @Before method clears the stored user, so each test starts signed
 * out. Results are read back from UserUtility's user and from the requests recorded by the
 * inherited server.
 */
package com.bradeto.digipostal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeto.digipostal.Account.AuthActivity;
import com.bradeto.digipostal.Account.EditUserInfoActivity;
import com.bradeto.digipostal.Account.LoginActivity;
import com.bradeto.digipostal.Account.Model.AuthModel;
import com.bradeto.digipostal.Account.Model.LoginResultModel;
import com.bradeto.digipostal.Account.PasswordActivity;
import com.bradeto.digipostal.Account.VerifyActivity;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Utility.UpdateUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.material.tabs.TabLayout;
import com.jaldatia.bazaar.core.BazaarSignIn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in or up by mobile, email, Google and Bazaar from AuthActivity. */
public class SignInTest extends AppTest {

    @Before
    public void signedOut() {
        // Without this, a user stored by the previous test would still be in UserUtility, and the
        // getUser assertions below could pass on data the current test never produced.
        UserUtility.clearUser();
    }

    @Test
    public void mobileSignUpGoesThroughCodePasswordAndProfile() {
        // The mobile is typed as "+989121110001" but asserted and looked up as "09121110001". The
        // test expects the app to replace the +98 prefix with a leading 0 before it shows and
        // sends the number.
        String mobile = "09121110001";
        // setup() runs the activity through create, start, resume and visible, so views and click
        // listeners exist before performClick.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        type(auth, R.id.txtMobile, "+989121110001");
        auth.findViewById(R.id.btnAuth).performClick();

        // open checks that the intent AuthActivity started names VerifyActivity and builds that
        // activity with it, so the mobile extra reaches the verify screen.
        VerifyActivity verify = open(auth, VerifyActivity.class);
        assertTrue(text(verify, R.id.txtActiveCode).contains(mobile));
        verify.findViewById(R.id.btnVerifyWithSms).performClick();
        // For a mobile, the code is requested only after the SMS button. The wait covers that
        // request, and the code entry layout must be visible before the code the server recorded
        // for this mobile is typed.
        waitUntil(() -> verify.findViewById(R.id.layoutVerify).getVisibility() == View.VISIBLE);
        type(verify, R.id.txtVerifyCode, server.lastCode(mobile));
        verify.findViewById(R.id.btnVerify).performClick();

        PasswordActivity password = open(verify, PasswordActivity.class);
        type(password, R.id.txtPassword, "secret-77");
        password.findViewById(R.id.btnOk).performClick();

        EditUserInfoActivity edit = open(password, EditUserInfoActivity.class);
        type(edit, R.id.editText, "Sara");
        edit.findViewById(R.id.btnSubmit).performClick();

        // MainActivity itself is not built here; only its intent is read. These are the new-user
        // flag and first-charge count that StartTest.newUserWithFirstChargeSeesFreeChargeMessage
        // feeds into MainActivity.
        Intent main = next(edit, MainActivity.class);
        assertTrue(main.getBooleanExtra(AuthModel.EXTRA_IS_NEW_USER, false));
        assertEquals(2, main.getIntExtra(AuthModel.EXTRA_FIRST_CHARGE_COUNT, 0));
        assertEquals("Sara", UserUtility.getUser().name);
        assertEquals(mobile, UserUtility.getUser().mobile);
    }

    @Test
    public void emailAccountSignsInWithPassword() throws Exception {
        String email = "nima@example.com";
        // The account is made before AuthActivity exists and left signed out, so the UI meets an
        // existing email account.
        createAccount(email, "Nima", "first-pass");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        TabLayout tabs = auth.findViewById(R.id.authTabLayout);
        // Tab index 1 switches AuthActivity to email entry, which is why txtEmail is filled next.
        tabs.selectTab(tabs.getTabAt(1));
        type(auth, R.id.txtEmail, email);
        auth.findViewById(R.id.btnAuth).performClick();

        // An existing account goes to LoginActivity rather than VerifyActivity, showing the
        // address in txtTypeValue.
        LoginActivity login = open(auth, LoginActivity.class);
        assertEquals(email, text(login, R.id.txtTypeValue));
        type(login, R.id.txtPassword, "wrong-pass");
        login.findViewById(R.id.btnLogin).performClick();
        // The constant goes first in equals because snackbar returns null while no snackbar is
        // shown. The null check after it shows that the wrong password started nothing before the
        // retry.
        waitUntil(() -> "The password is not right".equals(snackbar(login)));
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, R.id.txtPassword, "first-pass");
        login.findViewById(R.id.btnLogin).performClick();

        next(login, MainActivity.class);
        assertEquals("Nima", UserUtility.getUser().name);
        assertEquals(email, UserUtility.getUser().email);
    }

    /** "Forgot password" and "login with code" on LoginActivity both verify an emailed code. */
    @Test
    public void forgottenPasswordIsReplacedThroughEmailCode() throws Exception {
        String email = "lara@example.com";
        createAccount(email, "Lara", "old-password");
        // The extras AuthActivity would pass for an email sign-in: auth type email, the address
        // under the email key and an empty mobile. This one intent builds three separate
        // LoginActivity instances.
        Intent fromAuth = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(AuthModel.AUTH_TYPE, AuthModel.AUTH_TYPE_EMAIL)
                .putExtra(AuthModel.AUTH_TYPE_EMAIL, email)
                .putExtra(AuthModel.AUTH_TYPE_MOBILE, "");

        // The first instance only covers "login with code": it must start VerifyActivity with the
        // email and RECOVER_PASSWORD false.
        LoginActivity withCode = Robolectric.buildActivity(LoginActivity.class, fromAuth).setup().get();
        withCode.findViewById(R.id.btnLoginWithCode).performClick();
        Intent codeLogin = next(withCode, VerifyActivity.class);
        assertEquals(email, codeLogin.getStringExtra(AuthModel.AUTH_TYPE_EMAIL));
        assertFalse(codeLogin.getBooleanExtra(VerifyActivity.RECOVER_PASSWORD, false));

        // A fresh instance, so the next started intent read below is the one the forgot button
        // produces.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromAuth).setup().get();
        login.findViewById(R.id.btnForgot).performClick();
        VerifyActivity verify = open(login, VerifyActivity.class);
        // An email sign-in names the email address, and its code goes out at once.
        assertTrue(text(verify, R.id.txtActiveCode).contains(email));
        // Unlike the mobile flow, there is no SMS button to press; the wait only covers the
        // request sent as the screen opens.
        waitUntil(() -> verify.findViewById(R.id.layoutVerify).getVisibility() == View.VISIBLE);
        type(verify, R.id.txtVerifyCode, server.lastCode(email));
        verify.findViewById(R.id.btnVerify).performClick();

        PasswordActivity password = open(verify, PasswordActivity.class);
        type(password, R.id.txtPassword, "new-password");
        password.findViewById(R.id.btnOk).performClick();
        next(password, MainActivity.class);

        // Signing out and logging in again through a new LoginActivity shows that "new-password"
        // is the password the server now accepts for this account.
        UserUtility.clearUser();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, fromAuth).setup().get();
        type(again, R.id.txtPassword, "new-password");
        again.findViewById(R.id.btnLogin).performClick();
        next(again, MainActivity.class);
        assertEquals("Lara", UserUtility.getUser().name);
    }

    @Test
    public void emptyMobileOrMalformedEmailIsRefusedBeforeAnyRequest() {
        // The request count taken first lets the end of the test show that neither refused click
        // sent anything.
        int before = server.requests("/api/auth").size();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The mobile field is left empty, so this click must set the phone error on it.
        auth.findViewById(R.id.btnAuth).performClick();
        EditText mobile = auth.findViewById(R.id.txtMobile);
        assertEquals(auth.getString(R.string.abc_phone_number_not_valid), String.valueOf(mobile.getError()));

        TabLayout tabs = auth.findViewById(R.id.authTabLayout);
        tabs.selectTab(tabs.getTabAt(1));
        // "nima@example" has no dot after the @, and the click must set the email error instead of
        // sending it.
        type(auth, R.id.txtEmail, "nima@example");
        auth.findViewById(R.id.btnAuth).performClick();
        EditText email = auth.findViewById(R.id.txtEmail);
        assertEquals(auth.getString(R.string.enter_valid_email), String.valueOf(email.getError()));

        // Idling the main looper first runs any work the clicks posted, so a queued request would
        // be counted before the comparison.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, server.requests("/api/auth").size());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void configDecidesTheOfferedSignInOptions() {
        // setConfig returns the previous value, which is kept so the finally block can put both
        // back. The changed values only reach the app once loadConfig fetches them.
        String email = server.setConfig("loginEmail", "0");
        String google = server.setConfig("loginGoogle", "0");
        try {
            loadConfig();
            AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
            // With email login off, the tab layout hides and only mobile entry remains. With
            // Google off, its button hides while Bazaar's stays.
            assertEquals(View.GONE, auth.findViewById(R.id.authTabLayout).getVisibility());
            assertEquals(View.VISIBLE, auth.findViewById(R.id.txtMobile).getVisibility());
            assertEquals(View.GONE, auth.findViewById(R.id.btnLoginWithGoogle).getVisibility());
            assertEquals(View.VISIBLE, auth.findViewById(R.id.btnLoginWithBazaar).getVisibility());
        } finally {
            server.setConfig("loginEmail", email);
            server.setConfig("loginGoogle", google);
            // Restoring and reloading the config lets later tests see the default sign-in options.
            loadConfig();
        }
    }

    @Test
    public void googleSignInSendsTheAccountsIdToken() {
        String email = "ava@gmail.com";
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.findViewById(R.id.btnLoginWithGoogle).performClick();
        // The started intent is kept so the result can be routed back to this exact request.
        Intent signIn = shadowOf(auth).getNextStartedActivity();

        // The result as Google's sign-in activity hands it back: the account and a success status.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-1", "google-" + email, email, "Ava", "Ava", null,
                null, Long.MAX_VALUE / 2000, "g-1", new HashSet<>());
        // The ID token passed as the account's second argument, "google-" + email, is what the
        // assertion below expects as tokenId.
        Intent result = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // receiveResult hands AuthActivity this intent as the result of the activity started at
        // signIn, with RESULT_OK.
        shadowOf(auth).receiveResult(signIn, Activity.RESULT_OK, result);

        // A first Google sign-in goes to EditUserInfoActivity with the new-user flag, not straight
        // to MainActivity.
        Intent edit = next(auth, EditUserInfoActivity.class);
        assertTrue(edit.getBooleanExtra(AuthModel.EXTRA_IS_NEW_USER, false));
        assertEquals("google-" + email, server.lastRequest("/api/verifyGoogleTokenId").params.get("tokenId"));
        assertEquals(email, UserUtility.getUser().email);
        // The expected name is "ava", in lower case, not the account's "Ava".
        assertEquals("ava", UserUtility.getUser().name);
    }

    @Test
    public void bazaarSignInSendsTheAccountToken() {
        // Two accounts as Bazaar's sign-in hands them back, each naming its account: two users.
        int[] userIds = new int[2];
        // Two passes with account ids "bz-3070" and "bz-3071". Each is expected to be sent as
        // tokenId with a "bazaar-" prefix.
        for (int i = 0; i < 2; i++) {
            AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
            auth.findViewById(R.id.btnLoginWithBazaar).performClick();
            Intent signIn = shadowOf(auth).getNextStartedActivity();
            shadowOf(auth).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(BazaarSignIn.EXTRA_ACCOUNT_ID, "bz-307" + i));

            next(auth, EditUserInfoActivity.class);
            assertEquals("bazaar-bz-307" + i, server.lastRequest("/api/verifyBazaarTokenId").params.get("tokenId"));
            assertTrue(UserUtility.getUser().hasAuth());
            userIds[i] = UserUtility.getUser().id;
        }
        // Different user ids show that each account id was given its own user rather than both
        // landing on one.
        assertNotEquals(userIds[0], userIds[1]);
    }

    // ---------------------------------------------------------------- helpers

    /** An account made through the app's Api: code sign-up, then name and password; left signed out. */
    private static void createAccount(String email, String name, String password) throws Exception {
        // The app's own Api instance is used, so these calls reach the same server as the UI
        // flows.
        Api api = ApiService.getInstance();
        api.sendVerifyCode(AuthModel.AUTH_TYPE_EMAIL, null, email, "").execute();
        // execute runs each call synchronously. The code the server recorded for the email
        // completes the sign-up and yields the new user's id and token.
        LoginResultModel result = api.verifyCode(AuthModel.AUTH_TYPE_EMAIL, null, email, server.lastCode(email), false).execute().body().getData();
        UserUtility.UserModel user = new UserUtility.UserModel();
        user.id = result.getUserId();
        user.token = result.getUserToken();
        // A temporary user with that id and token must be stored before the two calls below, so
        // they are made as this account.
        UserUtility.setUser(user);
        api.setAccountInfo(name, null).execute();
        api.setPassword(password).execute();
        // The account stays on the server while the app is signed out, ready for the UI to sign
        // in.
        UserUtility.clearUser();
    }

    /** The server's config as MainActivity loads it at the start. */
    private static void loadConfig() {
        // An AtomicBoolean lets the callback set the flag and waitUntil read it, whichever thread
        // the callback runs on.
        AtomicBoolean loaded = new AtomicBoolean();
        UpdateUtility.checkDataVersion(() -> loaded.set(true));
        waitUntil(loaded::get);
    }

    private static String snackbar(Activity activity) {
        // The snackbar's text view is found under the decor view by the material library's id. It
        // is null while no snackbar is shown.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the next activity the given one starts, checks its class and returns its intent. */
    private static Intent next(Activity from, Class<? extends Activity> expected) {
        // A one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes each intent it returns, so a second call would not see it again.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Waits for the next activity the given one starts and opens it as Android would. */
    private static <T extends Activity> T open(Activity from, Class<T> expected) {
        // Builds the expected activity from the intent the previous one started, so its extras
        // arrive as on a device.
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
    }
}
