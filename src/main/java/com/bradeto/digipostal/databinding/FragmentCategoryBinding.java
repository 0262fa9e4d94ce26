/*
 * Binds the R.layout.fragment_category layout, whose root is a NestedScrollView, to an included
 * error view wrapped in ViewErrorMessageBinding, a loading indicator and a RecyclerView. inflate
 * creates the layout and delegates to bind. bind resolves the children by id in order and throws a
 * NullPointerException that names the first missing one.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.Loading.LoadingIndicatorView;

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ViewErrorMessageBinding layoutError;

  /**
   * Same object as the root view: bind assigns the root here instead of looking up a child, so
   * this field and getRoot return one view.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCategoryBinding(@NonNull NestedScrollView rootView,
      @NonNull ViewErrorMessageBinding layoutError, @NonNull NestedScrollView nestedScrollView,
      @NonNull LoadingIndicatorView progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutError = layoutError;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutError;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Nested bind over the included view; anything it throws propagates out of this method.
      ViewErrorMessageBinding binding_layoutError = ViewErrorMessageBinding.bind(layoutError);

      // No id lookup and no break here; the root itself is used. If the root is not a
      // NestedScrollView, this cast throws ClassCastException before the progressBar and
      // recyclerView checks.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.progressBar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both remaining lookups succeed; the root is passed twice, once as the
      // root and once as nestedScrollView.
      return new FragmentCategoryBinding((NestedScrollView) rootView, binding_layoutError,
          nestedScrollView, progressBar, recyclerView);
    }
    // Example: with no R.id.progressBar in the layout, id still holds that value after the break
    // and its resource name goes into the message. The root is never reported this way because it
    // is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
