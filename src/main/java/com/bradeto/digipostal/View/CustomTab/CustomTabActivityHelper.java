/*
 * Asks the package manager for services that answer the Custom Tabs connection action. When one
 * exists, the intent is pinned to the first one's package and launched; otherwise the fallback, if
 * given, opens the uri.
 */
package com.bradeto.digipostal.View.CustomTab;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import java.util.List;

/**
 * Opens a link in a Custom Tab when a browser on the device offers them, else hands it to the
 * fallback.
 */
public class CustomTabActivityHelper {
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
        Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        List<ResolveInfo> browsers = activity.getPackageManager().queryIntentServices(service, 0);
        // With no such service and a null fallback, nothing opens and no error is raised.
        if (browsers.isEmpty()) {
            if (fallback != null)
                fallback.openUri(activity, uri);
        } else {
            // setPackage limits the launch to a package that offers Custom Tabs.
            customTabsIntent.intent.setPackage(browsers.get(0).serviceInfo.packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }
}
