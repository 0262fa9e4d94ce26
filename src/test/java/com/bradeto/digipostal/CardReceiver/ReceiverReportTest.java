/*
 * Robolectric tests of the card report screen. One test opens it from the receivers screen, then
 * checks the URL its WebView loads and that the server serves a page listing the saved receiver.
 * The other cuts the network and checks the retry path. Under Robolectric the WebView renders
 * nothing, so the page is fetched separately with OkHttp and the end of loading is signalled by
 * calling the WebView client directly.
 */
package com.bradeto.digipostal.CardReceiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.UserUtility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReceiverReportTest extends ReceiverTestBase {
    @Test
    public void showsTheCardsReportPage() throws IOException {
        signIn();
        String url = createCard(0, "{}");
        // One saved receiver gives the report page a row to look for.
        api.setReceiverInfo(0, 0, "Sara", url, "", "", "2", "").execute();
        CardReceiverActivity activity = open(url);

        activity.findViewById(R.id.btnReport).performClick();
        // The report activity is built from the intent the report button started.
        ReceiverReportActivity report = Robolectric.buildActivity(ReceiverReportActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView web = report.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        UserUtility.UserModel user = UserUtility.getUser();
        // The URL is the server base, then /app/report-app/, the card url, and the signed-in
        // user's id and token, each separated by a slash.
        assertEquals(server.baseUrl() + "/app/report-app/" + url + "/" + user.id + "/" + user.token, page.getLastLoadedUrl());
        // Fetches the same URL with a plain client to check what the server returns for it.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(page.getLastLoadedUrl()).build()).execute()) {
            assertEquals(200, served.code());
            assertTrue(served.body().string().contains("<td>Sara</td>"));
        }
        // The progress view stays visible until the WebView client reports the page finished,
        // which is triggered here by hand.
        assertEquals(View.VISIBLE, report.findViewById(R.id.progress).getVisibility());
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        assertEquals(View.GONE, report.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void withoutNetworkOffersToTryAgain() throws IOException {
        signIn();
        String url = createCard(0, "{}");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection before it loads anything.
        shadowOf(network).setActiveNetworkInfo(null);

        ReceiverReportActivity report = Robolectric.buildActivity(ReceiverReportActivity.class,
                new Intent().putExtra(ReceiverReportActivity.EXTRA_URL, url)).setup().get();
        assertNull(shadowOf((WebView) report.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, report.findViewById(R.id.layoutNetworkError).getVisibility());
        // Try again restarts the screen with the same card url and finishes the current one.
        report.findViewById(R.id.btnTry).performClick();
        assertEquals(url, shadowOf(report).getNextStartedActivity().getStringExtra(ReceiverReportActivity.EXTRA_URL));
        assertTrue(report.isFinishing());
    }
}
