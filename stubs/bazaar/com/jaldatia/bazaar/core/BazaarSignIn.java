// Stand-in for the com.jaldatia.bazaar sign-in SDK's BazaarSignIn (plain stand-in, not the real
// SDK: there is no sign-in service). A sign-in result carries the signed-in account's id in the
// extra EXTRA_ACCOUNT_ID; that id doubles as the token the app sends to its server's
// verifyBazaarTokenId: "bazaar-<accountId>". A result without it is a failed sign-in.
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
     * The stand-in's own name for the sign-in result's extra that holds the signed-in account id.
     */
    public static final String EXTRA_ACCOUNT_ID = "com.jaldatia.bazaar.extra.ACCOUNT_ID";

    private BazaarSignIn() {
    }

    public static BazaarSignInClient getClient(Context context, BazaarSignInOptions options) {
        return new BazaarSignInClient(context, options);
    }

    /**
     * Reads the account from the data of a sign-in result; null when it names none.
     */
    @Nullable
    public static BazaarSignInAccount getSignedInAccountFromIntent(@Nullable Intent data) {
        String accountId = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
        if (accountId == null)
            return null;
        return new BazaarSignInAccount("bazaar-" + accountId);
    }
}
