// Stand-in for the com.jaldatia.bazaar sign-in SDK's BazaarClientProxy (plain stand-in, not the
// real SDK). It holds only what AuthActivity calls. The stand-in plays the Bazaar app on this
// machine: Bazaar counts as installed and never too old for sign-in.
package com.jaldatia.bazaar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Answers the app's questions about the Bazaar app on the device.
 */
public final class BazaarClientProxy {
    public static final BazaarClientProxy INSTANCE = new BazaarClientProxy();

    private BazaarClientProxy() {
    }

    /**
     * The stand-in is the Bazaar app here, so it is always there.
     */
    public boolean isBazaarInstalledOnDevice(Context context) {
        return true;
    }

    /**
     * No real Bazaar app exists to be outdated, so no update is ever needed.
     */
    public BazaarUpdateInfo isNeededToUpdateBazaar(Context context) {
        return new BazaarUpdateInfo(false);
    }

    /**
     * Tells the user that Bazaar must be updated. Not reached while no update is needed; shows a
     * plain dialog when the context is an activity.
     */
    public void showUpdateBazaarView(Context context) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setMessage("Update Bazaar to sign in with it.")
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
