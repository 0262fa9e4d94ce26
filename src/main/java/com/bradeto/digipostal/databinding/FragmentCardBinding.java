/*
 * Binds the R.layout.fragment_card layout, rooted in a LinearLayout, to a loading indicator, a
 * RecyclerView and an included error view that gets its own ViewErrorMessageBinding. inflate
 * creates the layout and hands the root to bind. bind resolves the three children by id in order
 * and throws a NullPointerException naming the first missing one.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.Loading.LoadingIndicatorView;

public final class FragmentCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a view but a nested binding built over the view found at R.id.layoutError.
   */
  @NonNull
  public final ViewErrorMessageBinding layoutError;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCardBinding(@NonNull LinearLayout rootView,
      @NonNull ViewErrorMessageBinding layoutError, @NonNull LoadingIndicatorView progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutError;
      // Found as a plain View because it is wrapped by ViewErrorMessageBinding rather than stored
      // directly.
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Runs before progressBar is looked up, so anything this nested bind throws propagates out
      // of this method and the remaining ids are not checked.
      ViewErrorMessageBinding binding_layoutError = ViewErrorMessageBinding.bind(layoutError);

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

      return new FragmentCardBinding((LinearLayout) rootView, binding_layoutError, progressBar,
          recyclerView);
    }
    // Example: with layoutError and progressBar present but no R.id.recyclerView, the third check
    // breaks out and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
