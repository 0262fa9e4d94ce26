// Stand-in for the com.jaldatia.bazaar sign-in SDK's answer to isNeededToUpdateBazaar (plain
// stand-in, not the real SDK). The type's name is the stand-in's own; callers only read
// getNeedToUpdateForAuth().
package com.jaldatia.bazaar;

/**
 * Whether Bazaar is too old for the SDK's features.
 */
public final class BazaarUpdateInfo {
    private final boolean needToUpdateForAuth;

    BazaarUpdateInfo(boolean needToUpdateForAuth) {
        this.needToUpdateForAuth = needToUpdateForAuth;
    }

    /**
     * True when Bazaar must be updated before sign-in can be used.
     */
    public boolean getNeedToUpdateForAuth() {
        return needToUpdateForAuth;
    }
}
