// Stand-in for the com.jaldatia.bazaar sign-in SDK's BazaarSignInClient (plain stand-in, not the
// real SDK). Its sign-in intent goes nowhere on this machine; the result is handed back by the
// caller's test (RESULT_OK with an intent naming the account in BazaarSignIn.EXTRA_ACCOUNT_ID) and
// read with BazaarSignIn.getSignedInAccountFromIntent.
package com.jaldatia.bazaar.core;

import android.content.Context;
import android.content.Intent;

import com.jaldatia.bazaar.core.model.BazaarSignInOptions;

/**
 * Makes the intent that starts Bazaar's sign-in screen.
 */
public final class BazaarSignInClient {
    // The stand-in's own names for the sign-in intent's action and extra.
    private static final String ACTION_SIGN_IN = "com.jaldatia.bazaar.action.SIGN_IN";
    private static final String EXTRA_SIGN_IN_OPTION = "com.jaldatia.bazaar.extra.SIGN_IN_OPTION";

    private final Context context;
    private final BazaarSignInOptions options;

    BazaarSignInClient(Context context, BazaarSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra(EXTRA_SIGN_IN_OPTION, options.getSignInOption().name());
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, context.getPackageName());
        return intent;
    }
}
