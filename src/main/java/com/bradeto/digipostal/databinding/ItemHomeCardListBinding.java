/*
 * Gives typed access to item_home_card_list: two ImageViews and two LinearLayouts, btnRotate and
 * viewMore, under a ConstraintLayout root. inflate creates the tree, adds it to the parent only
 * when asked, and passes it to bind. bind finds the four children in field order and either builds
 * the binding or throws naming the first one absent.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradeto.digipostal.R;

/**
 * Holds the views of item_home_card_list. The root is a ConstraintLayout, so callers that resize
 * image, image2 or viewMore give them ConstraintLayout.LayoutParams.
 */
public final class ItemHomeCardListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnRotate;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final LinearLayout viewMore;

  private ItemHomeCardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnRotate, @NonNull ImageView image, @NonNull ImageView image2,
      @NonNull LinearLayout viewMore) {
    this.rootView = rootView;
    this.btnRotate = btnRotate;
    this.image = image;
    this.image2 = image2;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout parameters are not resolved against any container, and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind casts; with true it would
    // return the parent.
    View root = inflater.inflate(R.layout.item_home_card_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; null throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCardListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnRotate;
      LinearLayout btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Worked case: if image2 is missing, btnRotate and image pass and id becomes R.id.image2.
      // The exception names image2, and viewMore is never searched.
      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.viewMore;
      LinearLayout viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ItemHomeCardListBinding((ConstraintLayout) rootView, btnRotate, image, image2,
          viewMore);
    }
    // getResourceName turns the numeric ID left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
