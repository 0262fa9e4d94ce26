/*
 * Builds typed references for the fragment_home layout, whose root is a NestedScrollView. bind()
 * resolves container, then the included error layout, then progressBar. The included part is
 * checked as a plain View and then wrapped in its own ViewErrorMessageBinding, so the result holds
 * a nested binding rather than a view. A missing view at this level ends in a NullPointerException
 * carrying its resource name.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.Loading.LoadingIndicatorView;

/**
 * Binding for fragment_home. Sections are added one by one to container, so the screen scrolls as a
 * whole; layoutError is the included view_error_message.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Holds a binding, not a view, so the included layout's children are reached through it.
   */
  @NonNull
  public final ViewErrorMessageBinding layoutError;

  @NonNull
  public final LoadingIndicatorView progressBar;

  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout container,
      @NonNull ViewErrorMessageBinding layoutError, @NonNull LoadingIndicatorView progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.layoutError = layoutError;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind() receives the NestedScrollView root, not the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layoutError;
      // Typed only as View because it is handed on to the included layout's binding rather than
      // stored.
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // The included layout is bound through its own binding, whose checks may throw before
      // progressBar is looked up.
      ViewErrorMessageBinding binding_layoutError = ViewErrorMessageBinding.bind(layoutError);

      id = R.id.progressBar;
      // LoadingIndicatorView is a custom view class of this app; the generic lookup casts to it on
      // assignment.
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentHomeBinding((NestedScrollView) rootView, container, binding_layoutError,
          progressBar);
    }
    // id names whichever of the three lookups failed; if container is missing, for example, the
    // message names R.id.container and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
