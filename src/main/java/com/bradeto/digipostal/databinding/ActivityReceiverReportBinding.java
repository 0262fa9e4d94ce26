/*
 * Holds typed references to the eleven child views of the activity_receiver_report layout plus its
 * ConstraintLayout root, so callers reach them as fields instead of through id lookups. Either
 * inflate overload creates the view tree and passes it to bind, and bind can also be called
 * directly on a tree that already exists. bind finds every required child in a fixed order and
 * builds the instance through the private constructor. No instance is ever built with a missing
 * view, because the first absent id aborts with a NullPointerException that names it.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.Loading.LoadingIndicatorView;

public final class ActivityReceiverReportBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose ConstraintLayout return type narrows the View that
   * ViewBinding declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final IconicsImageView btnRefresh;

  @NonNull
  public final IconicsImageView btnShare;

  @NonNull
  public final Button btnTry;

  @NonNull
  public final LinearLayout layoutNetworkError;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final WebView webView;

  private ActivityReceiverReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull IconicsImageView btnBack,
      @NonNull IconicsImageView btnRefresh, @NonNull IconicsImageView btnShare,
      @NonNull Button btnTry, @NonNull LinearLayout layoutNetworkError,
      @NonNull LinearLayout progress, @NonNull LoadingIndicatorView progressBar,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView txtTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.btnRefresh = btnRefresh;
    this.btnShare = btnShare;
    this.btnTry = btnTry;
    this.layoutNetworkError = layoutNetworkError;
    this.progress = progress;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.txtTitle = txtTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiverReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiverReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent build the root's layout parameters. The
    // root itself is returned rather than the parent, which inflate returns when it attaches, and
    // the attachment is done explicitly below.
    View root = inflater.inflate(R.layout.activity_receiver_report, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a caller passing true must also pass a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiverReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump past the return to the throw below, with id
    // still holding the missing view. For example, if btnShare is absent, id equals R.id.btnShare
    // and swipeRefresh and the later views are never searched.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      IconicsImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnShare;
      IconicsImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnTry;
      Button btnTry = ViewBindings.findChildViewById(rootView, id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.layoutNetworkError;
      LinearLayout layoutNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkError == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be the ConstraintLayout root of this layout;
      // any other View type fails here with a ClassCastException even when all children were
      // found.
      return new ActivityReceiverReportBinding((ConstraintLayout) rootView, appBarLayout, btnBack,
          btnRefresh, btnShare, btnTry, layoutNetworkError, progress, progressBar, swipeRefresh,
          txtTitle, webView);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entryName, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
