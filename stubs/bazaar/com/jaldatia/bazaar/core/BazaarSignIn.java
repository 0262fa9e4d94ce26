// Stand-in for the com.jaldatia.bazaar sign-in SDK's BazaarSignIn (plain stand-in, not the real
// SDK: there is no sign-in service). A sign-in result that comes back RESULT_OK with any intent
// yields the account set by setAccountId, whose id doubles as the token the app sends to its
// server's verifyBazaarTokenId: "bazaar-<accountId>".
package com.jaldatia.bazaar.core;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.jaldatia.bazaar.core.model.BazaarSignInAccount;
import com.jaldatia.bazaar.core.model.BazaarSignInOptions;

/**
 * Entry point for Bazaar sign-in: makes clients and reads sign-in results.
 */
public final class BazaarSignIn {
    /**
     * The account id signed in when no test has set one.
     */
    public static final String DEFAULT_ACCOUNT_ID = "10001";

    private static volatile String accountId = DEFAULT_ACCOUNT_ID;

    private BazaarSignIn() {
    }

    /**
     * Test hook (not part of the SDK): the account that the next sign-in results yield; null
     * goes back to DEFAULT_ACCOUNT_ID.
     */
    public static void setAccountId(@Nullable String id) {
        accountId = id != null ? id : DEFAULT_ACCOUNT_ID;
    }

    public static BazaarSignInClient getClient(Context context, BazaarSignInOptions options) {
        return new BazaarSignInClient(context, options);
    }

    /**
     * Reads the account from the data of a sign-in result; null when no data came back.
     */
    @Nullable
    public static BazaarSignInAccount getSignedInAccountFromIntent(@Nullable Intent data) {
        if (data == null)
            return null;
        return new BazaarSignInAccount("bazaar-" + accountId);
    }
}
