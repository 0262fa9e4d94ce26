package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

/**
 * View binding for item_font: the font preview image and the check mark of the selected font,
 * under a LinearLayout root. Both are required.
 */
public final class ItemFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView iconChecked;

  @NonNull
  public final ImageView imageView;

  /**
   * Private, so instances come only from bind, after both views have been found.
   */
  private ItemFontBinding(@NonNull LinearLayout rootView, @NonNull IconicsImageView iconChecked,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.iconChecked = iconChecked;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes get no layout params until it is added to
   * a parent.
   */
  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() always gets the layout root; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontBinding bind(@NonNull View rootView) {
    // After a break, id holds the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.iconChecked;
      // Typed as IconicsImageView, so the view under iconChecked must be that class or a subclass;
      // any other class throws ClassCastException here, not a missing-view error.
      IconicsImageView iconChecked = ViewBindings.findChildViewById(rootView, id);
      if (iconChecked == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemFontBinding((LinearLayout) rootView, iconChecked, imageView);
    }
    // Only the first missing view is reported, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
