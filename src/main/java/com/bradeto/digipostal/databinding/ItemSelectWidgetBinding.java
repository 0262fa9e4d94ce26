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

/**
 * Holds the views of item_select_widget, one tile of the widget picker. The root is a
 * MaterialCardView and is exposed both through getRoot and through cardView.
 */
public final class ItemSelectWidgetBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final IconicsImageView imageView;

  @NonNull
  public final TextView txtTitle;

  private ItemSelectWidgetBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull IconicsImageView imageView,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the card's layout_ attributes are not applied until it is added to a
   * parent.
   */
  @NonNull
  public static ItemSelectWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so bind gets the card itself; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_select_widget, parent, false);
    // addView needs a non-null parent, so attachToParent true with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectWidgetBinding bind(@NonNull View rootView) {
    // After a break, id holds imageView or txtTitle, the only lookups that can fail.
    int id;
    missingId: {
      // cardView is the root itself, taken by cast rather than looked up, so it can never be
      // reported missing; both fields refer to the same object.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.imageView;
      // Typed as IconicsImageView, so the view under imageView must be that class or a subclass;
      // any other class throws ClassCastException here.
      IconicsImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This second cast cannot fail, because the same cast at the top of the block has already
      // succeeded.
      return new ItemSelectWidgetBinding((MaterialCardView) rootView, cardView, imageView,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
