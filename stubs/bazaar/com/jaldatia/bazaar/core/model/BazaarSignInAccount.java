// Stand-in for the com.jaldatia.bazaar sign-in SDK's BazaarSignInAccount (plain stand-in, not the
// real SDK). The account id is what the app sends to its server as the Bazaar token, so here it
// is the token string "bazaar-<accountId>" (see BazaarSignIn.EXTRA_ACCOUNT_ID).
package com.jaldatia.bazaar.core.model;

import androidx.annotation.NonNull;

/**
 * A signed-in Bazaar account.
 */
public final class BazaarSignInAccount {
    private final String accountId;

    public BazaarSignInAccount(@NonNull String accountId) {
        this.accountId = accountId;
    }

    @NonNull
    public String getAccountId() {
        return accountId;
    }
}
