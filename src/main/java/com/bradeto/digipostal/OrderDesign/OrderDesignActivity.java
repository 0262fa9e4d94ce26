/*
 * Shows the order-design web page in a WebView. It checks for a network, builds the page URL from
 * the user id and fixed query parameters, then turns on JavaScript and DOM storage and loads the
 * page. If there is no network, it shows the error layout instead. Back steps through WebView
 * history before closing. MyWebViewClient toggles the progress view, keeps links on the server's
 * own host inside the WebView and sends other links to outside apps. WebAppInterface lets the
 * page's JavaScript show toasts, open URLs and share text.
 */
package com.bradeto.digipostal.OrderDesign;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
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
import androidx.appcompat.app.AppCompatActivity;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.ActivityOrderDesignBinding;

public class OrderDesignActivity extends AppCompatActivity {

	private ActivityOrderDesignBinding binding;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ContextUtility.updateLocale(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utility.fixStatusBarAndNavigationBar(getWindow());

		binding = ActivityOrderDesignBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Resizing the window for the soft keyboard keeps focused form fields in the web page
		// visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		setSupportActionBar(binding.toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// The close icon is sized to R.dimen.icon_medium on both axes. The lambda returns null
			// because this Kotlin-style callback needs a return value when written in Java.
			binding.toolbar.setNavigationIcon(new IconicsDrawable(this, CommunityMaterial.Icon.cmd_close).apply(iconicsDrawable -> {
				int size = getResources().getDimensionPixelSize(R.dimen.icon_medium);
				iconicsDrawable.setSizeYPx(size);
				iconicsDrawable.setSizeXPx(size);
				return null;
			}));
		}

		// With no active network, the WebView is never set up or loaded, and only the error layout
		// is shown.
		if (isNetworkConnected()) {

			// Only the user id varies. With id 42, the query becomes userId=42 followed by the
			// fixed lang, market and version values.
			String orderDesignUrl = GlobalValue.SERVER_URL + "/app/orderDesignApp?userId=" + UserUtility.getUser().id +
					"&lang=fa&market=myket&version=25";

			binding.webView.setWebViewClient(new MyWebViewClient());
			binding.webView.setWebChromeClient(new WebChromeClient());
			// The page reaches this object as window.Android, and only its @JavascriptInterface
			// methods are callable.
			binding.webView.addJavascriptInterface(new WebAppInterface(OrderDesignActivity.this), "Android");

			WebSettings mWebSettings = binding.webView.getSettings();
			binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setDomStorageEnabled(true);
			// Compatibility mode lets a secure page load some insecure sub-resources.
			mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

			binding.webView.loadUrl(orderDesignUrl);
		} else {
			binding.progress.setVisibility(View.GONE);
			binding.layoutNetworkError.setVisibility(View.VISIBLE);
		}

		binding.btnTry.setOnClickListener(view -> {
			// Retrying starts a fresh instance, which runs the network check and WebView setup
			// again. The failed instance then finishes.
			startActivity(new Intent(OrderDesignActivity.this, OrderDesignActivity.class));
			finish();
		});

		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				if (binding.webView.canGoBack()) {
					binding.webView.goBack();
				} else {
					finish();
				}
			}
		});

	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any active network counts as connected, even one that cannot reach the server.
		return cm.getActiveNetwork() != null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			finish();

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Loading a blank page before stopping and destroying the WebView ends the current page's
		// activity. This runs before super.onDestroy.
		binding.webView.loadUrl("about:blank");
		binding.webView.stopLoading();
		binding.webView.destroy();
		super.onDestroy();
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			binding.progress.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			binding.progress.setVisibility(View.GONE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			// The host comparison ignores case. If SERVER_URL has no host, every link goes to an
			// outside app.
			String serverHost = Uri.parse(GlobalValue.SERVER_URL).getHost();
			// Links on the same site stay inside the WebView.
			if (serverHost != null && serverHost.equalsIgnoreCase(uri.getHost())) {
				return false;
			}
			// Returning true stops the WebView from loading the link itself.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No installed app handles this URL; the link is ignored.
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The WebView is hidden and the error layout shown; the retry button then rebuilds the
			// whole screen.
			binding.progress.setVisibility(View.GONE);
			binding.layoutNetworkError.setVisibility(View.VISIBLE);
			binding.webView.setVisibility(View.GONE);
		}

	}

	public class WebAppInterface {
		Context mContext;

		WebAppInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void showToast(String toast) {
			Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void openPage(String url) {
			// Opens any URL the page passes to it, in an outside app, whatever its host.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(browserIntent);
		}

		@JavascriptInterface
		public void shareText(String text) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, text);
			// Shows the system chooser titled "Share via" with the text as plain-text content.
			startActivity(Intent.createChooser(sendIntent, "Share via"));
		}

	}

}
