/*
 * Binds an item_tag_color tree to its one required MaterialButton under a FrameLayout root.
 * inflate builds the tree and defers to bind, which looks the button up once and either wraps it
 * or throws a NullPointerException naming the missing ID.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bradeto.digipostal.R;

/**
 * Holds the single colour button of item_tag_color; the selected colour shows a check icon.
 */
public final class ItemTagColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnColor;

  /**
   * Reached only from bind, so btnColor is non-null for the whole life of the binding.
   */
  private ItemTagColorBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnColor) {
    this.rootView = rootView;
    this.btnColor = btnColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root itself; a true flag with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_tag_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnColor;
      MaterialButton btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ItemTagColorBinding((FrameLayout) rootView, btnColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
