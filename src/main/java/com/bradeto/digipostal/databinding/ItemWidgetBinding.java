/*
 * Binds the item_widget layout, a ConstraintLayout root, to its MaterialCardView btnMove and
 * FrameLayout layout_2. inflate builds the tree and hands it to bind; bind checks btnMove first,
 * then layout, and throws a NullPointerException naming the first one absent.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bradeto.digipostal.R;

public final class ItemWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnMove;

  /**
   * Filled from the child whose ID is layout; the field name and the ID differ, so the name
   * layout_2 is not a resource ID.
   */
  @NonNull
  public final FrameLayout layout_2;

  private ItemWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView btnMove,
      @NonNull FrameLayout layout) {
    this.rootView = rootView;
    this.btnMove = btnMove;
    this.layout_2 = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true, so the view passed to bind
    // is always the item's root, never the parent.
    View root = inflater.inflate(R.layout.item_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnMove;
      MaterialCardView btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.layout;
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException if bind is given a root of
      // another type.
      return new ItemWidgetBinding((ConstraintLayout) rootView, btnMove, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
