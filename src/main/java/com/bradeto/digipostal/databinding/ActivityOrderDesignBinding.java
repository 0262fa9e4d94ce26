/*
 * Turns the activity_order_design layout, rooted in a LinearLayout, into typed references to its
 * five required views. inflate() creates the view tree unattached and optionally adds it to a
 * parent. bind() then resolves btnTry, layoutNetworkError, progress, toolbar and webView in that
 * order. The first lookup returning null stops the chain, and the method throws with that view's
 * resource name instead of returning a partly filled binding.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bradeto.digipostal.R;

/**
 * Binding for activity_order_design: the order page in a web view, its progress view and the
 * network error block with a retry button.
 */
public final class ActivityOrderDesignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnTry;

  @NonNull
  public final LinearLayout layoutNetworkError;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private ActivityOrderDesignBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnTry,
      @NonNull LinearLayout layoutNetworkError, @NonNull ProgressBar progress,
      @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnTry = btnTry;
    this.layoutNetworkError = layoutNetworkError;
    this.progress = progress;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent; placing getRoot() in a window or container
    // is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout attributes be resolved against
    // it, while the returned view remains the layout root.
    View root = inflater.inflate(R.layout.activity_order_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDesignBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so when a break leaves the labeled block
    // it names the view that was missing.
    missingId: {
      id = R.id.btnTry;
      // findChildViewById is generic, so the assignment itself casts; a view with this ID but
      // another class throws ClassCastException rather than reaching the null check.
      MaterialButton btnTry = ViewBindings.findChildViewById(rootView, id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.layoutNetworkError;
      LinearLayout layoutNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkError == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast needs the layout root to be a
      // LinearLayout.
      return new ActivityOrderDesignBinding((LinearLayout) rootView, btnTry, layoutNetworkError,
          progress, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
