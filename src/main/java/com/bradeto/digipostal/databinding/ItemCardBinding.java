/*
 * Binds the item_card layout, a ConstraintLayout root, to a btnRotate container and two
 * MaterialCardView cards. inflate creates the layout and hands its root to bind. bind finds the
 * three children in order and throws a NullPointerException naming the first absent id, so every
 * returned binding has all three fields set.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bradeto.digipostal.R;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnRotate;

  @NonNull
  public final MaterialCardView imgCard;

  @NonNull
  public final MaterialCardView imgCard2;

  /**
   * Private constructor; the only path to an instance is bind, after each of the three lookups
   * returned non-null.
   */
  private ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnRotate,
      @NonNull MaterialCardView imgCard, @NonNull MaterialCardView imgCard2) {
    this.rootView = rootView;
    this.btnRotate = btnRotate;
    this.imgCard = imgCard;
    this.imgCard2 = imgCard2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attachment is done by the addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup; if imgCard2 alone is missing, id ends as R.id.imgCard2
      // and that name appears in the message.
      id = R.id.btnRotate;
      LinearLayout btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.imgCard;
      MaterialCardView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.imgCard2;
      MaterialCardView imgCard2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCard2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemCardBinding((ConstraintLayout) rootView, btnRotate, imgCard, imgCard2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
