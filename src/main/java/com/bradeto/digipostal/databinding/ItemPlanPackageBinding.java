/*
 * Ties the views of the plan-package item layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind finds
 * the nine required children under the card root in a fixed order. It stops at the first child
 * that is absent and throws with that child's resource name. The result only holds references, and
 * using it assumes a card root carrying these ids.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ItemPlanPackageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final IconicsImageView arrow;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutNum;

  @NonNull
  public final TextView txtBuy;

  @NonNull
  public final TextView txtNum;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtPriceAfterDiscount;

  @NonNull
  public final TextView txtStamp;

  @NonNull
  public final TextView txtUnitPrice;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ItemPlanPackageBinding(@NonNull MaterialCardView rootView, @NonNull IconicsImageView arrow,
      @NonNull ImageView imageView, @NonNull LinearLayout layoutNum, @NonNull TextView txtBuy,
      @NonNull TextView txtNum, @NonNull TextView txtPrice,
      @NonNull TextView txtPriceAfterDiscount, @NonNull TextView txtStamp,
      @NonNull TextView txtUnitPrice) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.imageView = imageView;
    this.layoutNum = layoutNum;
    this.txtBuy = txtBuy;
    this.txtNum = txtNum;
    this.txtPrice = txtPrice;
    this.txtPriceAfterDiscount = txtPriceAfterDiscount;
    this.txtStamp = txtStamp;
    this.txtUnitPrice = txtUnitPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from the
    // parent's type. Attaching is always left off here and done by hand below, so both flag values
    // share one path.
    View root = inflater.inflate(R.layout.item_plan_package, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanPackageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labelled block exits through break and skips the constructor. id is set before each
    // lookup, so after a break it names the view that failed. Only the first missing view in this
    // order is reported: if txtBuy and txtPrice are both absent, the message names txtBuy.
    missingId: {
      id = R.id.arrow;
      // The lookup searches the views below rootView, at any depth, but not the rest of the
      // window.
      IconicsImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layoutNum;
      LinearLayout layoutNum = ViewBindings.findChildViewById(rootView, id);
      if (layoutNum == null) {
        break missingId;
      }

      id = R.id.txtBuy;
      TextView txtBuy = ViewBindings.findChildViewById(rootView, id);
      if (txtBuy == null) {
        break missingId;
      }

      id = R.id.txtNum;
      TextView txtNum = ViewBindings.findChildViewById(rootView, id);
      if (txtNum == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtPriceAfterDiscount;
      TextView txtPriceAfterDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceAfterDiscount == null) {
        break missingId;
      }

      id = R.id.txtStamp;
      TextView txtStamp = ViewBindings.findChildViewById(rootView, id);
      if (txtStamp == null) {
        break missingId;
      }

      id = R.id.txtUnitPrice;
      TextView txtUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtUnitPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView, even when all
      // nine children were found.
      return new ItemPlanPackageBinding((MaterialCardView) rootView, arrow, imageView, layoutNum,
          txtBuy, txtNum, txtPrice, txtPriceAfterDiscount, txtStamp, txtUnitPrice);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in the form "com.bradeto.digipostal:id/txtPrice".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
