/*
 * Binds the item_widget_link layout, a MaterialCardView root, to an IconicsImageView and a title
 * TextView. inflate creates the tree and calls bind, which finds imageView and then txtTitle and
 * throws a NullPointerException naming whichever is missing first.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ItemWidgetLinkBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Shares the field name imageView with the divider binding but is an IconicsImageView here; the
   * type follows each layout, not the name.
   */
  @NonNull
  public final IconicsImageView imageView;

  @NonNull
  public final TextView txtTitle;

  private ItemWidgetLinkBinding(@NonNull MaterialCardView rootView,
      @NonNull IconicsImageView imageView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_widget_link, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; addView appends the root as parent's last child,
      // keeping the layout parameters the inflater built from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      IconicsImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Both lookups succeeded; only the root's type is still unchecked, by this cast.
      return new ItemWidgetLinkBinding((MaterialCardView) rootView, imageView, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
