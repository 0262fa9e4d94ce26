/*
 * Binds the item_widget_divider layout, whose root is a MaterialCardView, to its one ImageView
 * child. inflate creates the tree and calls bind; bind returns a binding only when the imageView
 * ID is found below the root, and otherwise throws a NullPointerException naming it.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bradeto.digipostal.R;

public final class ItemWidgetDividerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageView;

  private ItemWidgetDividerBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Creating the root detached and adding it by hand means the returned binding wraps the card
    // itself, whatever attachToParent is.
    View root = inflater.inflate(R.layout.item_widget_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetDividerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      // With a single required child, the missing-ID path below can only ever report imageView.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ItemWidgetDividerBinding((MaterialCardView) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
