package com.bradeto.digipostal.View.CustomTab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Without Custom Tabs the link goes to whatever app views it.
 */
public class WebViewFallback implements CustomTabActivityHelper.CustomTabFallback {
    @Override
    public void openUri(Activity activity, Uri uri) {
        // startActivity throws ActivityNotFoundException when no app can view the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
