/*
 * Activity that shows a server-rendered receiver report in a WebView. The report segment from
 * EXTRA_URL is combined with the server URL and the current user's id and token to form the page
 * address. When there is no active network, or the page fails to load, an error layout replaces
 * the page, and the retry button restarts the activity with the same extra. Links clicked in the
 * page and the page's JavaScript bridge hand URLs and text to other apps through intents. Back
 * first steps through WebView history before closing.
 */
package com.bradeto.digipostal.CardReceiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.ShareLink.ShareLinkListDialog;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.ActivityReceiverReportBinding;

public class ReceiverReportActivity extends AppCompatActivity {

    /**
     * Intent extra holding the report segment, which is used both in the page URL and for sharing.
     */
    public static String EXTRA_URL = "CardReceiverUrl";

    private ActivityReceiverReportBinding binding;
    /**
     * Stays empty when the extra is absent, which leaves an empty path segment.
     */
    private String mUrl = "";

    @Override
    protected void attachBaseContext(Context base) {
        // Applies the app locale before any resources are resolved.
        super.attachBaseContext(ContextUtility.updateLocale(base));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utility.fixStatusBar(getWindow());
        binding = ActivityReceiverReportBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mUrl = extras.getString(EXTRA_URL, "");
        }

        // This only checks that a network exists; failures to reach the server are handled in
        // onReceivedError.
        if (isNetworkConnected()) {
            // For example, mUrl "abc" gives SERVER_URL + "/app/report-app/abc/" + user id + "/" +
            // user token.
            String url = GlobalValue.SERVER_URL + "/app/report-app/" + mUrl + "/" + UserUtility.getUser().id + "/" + UserUtility.getUser().token;
            binding.webView.setWebViewClient(new MyWebViewClient());
            binding.webView.setWebChromeClient(new WebChromeClient());
            // Exposes WebAppInterface to the page's JavaScript as the global object "Android".
            binding.webView.addJavascriptInterface(new WebAppInterface(this), "Android");

            WebSettings webSettings = binding.webView.getSettings();
            binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // Blocks http subresources on an https page.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            binding.webView.loadUrl(url);
        } else {
            binding.progress.setVisibility(View.GONE);
            binding.layoutNetworkError.setVisibility(View.VISIBLE);
        }

        binding.btnTry.setOnClickListener(v -> {
            // Restarting the activity reruns the network check and the whole WebView setup; finish
            // removes the failed instance.
            startActivity(new Intent(ReceiverReportActivity.this, ReceiverReportActivity.class)
                    .putExtra(EXTRA_URL, mUrl));
            finish();
        });

        // The refresh spinner is stopped in onPageFinished.
        binding.swipeRefresh.setOnRefreshListener(() -> binding.webView.reload());

        binding.btnRefresh.setOnClickListener(v -> binding.webView.reload());

        binding.btnShare.setOnClickListener(v ->
                ShareLinkListDialog.newInstance(getString(R.string.abc_share_report), "report", mUrl)
                        .show(getSupportFragmentManager(), ""));

        binding.btnBack.setOnClickListener(v -> finish());

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back pages through WebView history and closes the activity only when there is no
                // history left.
                if (binding.webView.canGoBack())
                    binding.webView.goBack();
                else
                    finish();
            }
        });
    }

    @SuppressLint("MissingPermission")
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork returns null when there is no default network.
        Network activeNetwork = cm.getActiveNetwork();
        return activeNetwork != null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes the activity, and the event still passes to super.
            case android.R.id.home -> finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Blanks the page, stops loading and destroys the WebView before the activity is torn
        // down, so it releases its resources.
        binding.webView.loadUrl("about:blank");
        binding.webView.stopLoading();
        binding.webView.destroy();

        super.onDestroy();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Shows the progress bar for each page load, including reloads.
            binding.progress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            binding.progress.setVisibility(View.GONE);
            // Ends the swipe-to-refresh animation that the reload started.
            binding.swipeRefresh.setRefreshing(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            startActivity(intent);

            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            binding.progress.setVisibility(View.GONE);

            binding.layoutNetworkError.setVisibility(View.VISIBLE);
            binding.webView.setVisibility(View.GONE);
        }
    }

    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * Show a toast from the web page
         */
        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void openPage(String url) {

            // Any URL the page passes is opened in whichever app handles ACTION_VIEW for it.
            Intent openActivity = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(openActivity);

        }

        // share text from the web page through a chooser
        @JavascriptInterface
        public void shareText(String text) {
            // create a new Intent object
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);

            // The chooser makes the user pick the target app on every share.
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        }
    }
}
