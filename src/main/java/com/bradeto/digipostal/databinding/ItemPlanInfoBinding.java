/*
 * Binds the item_plan_info layout, a MaterialCardView root containing two IconicsImageViews, one
 * ImageView and five TextViews. inflate creates the tree from the layout resource and attaches it
 * if asked. bind then resolves the eight children by ID in declaration order and constructs the
 * binding. A missing child stops bind with a NullPointerException that names that ID. The
 * resulting object only holds references and reads or writes nothing on the views itself.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ItemPlanInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final IconicsImageView arrow;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final IconicsImageView stamp1;

  @NonNull
  public final TextView txtBuy;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtStamp;

  @NonNull
  public final TextView txtUnitPrice;

  /**
   * Private; bind is the only caller, and it passes the root and the eight children it has already
   * checked for null.
   */
  private ItemPlanInfoBinding(@NonNull MaterialCardView rootView, @NonNull IconicsImageView arrow,
      @NonNull ImageView imageView, @NonNull IconicsImageView stamp1, @NonNull TextView txtBuy,
      @NonNull TextView txtDetail, @NonNull TextView txtPrice, @NonNull TextView txtStamp,
      @NonNull TextView txtUnitPrice) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.imageView = imageView;
    this.stamp1 = stamp1;
    this.txtBuy = txtBuy;
    this.txtDetail = txtDetail;
    this.txtPrice = txtPrice;
    this.txtStamp = txtStamp;
    this.txtUnitPrice = txtUnitPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the addView call below is never
    // reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is. inflate therefore returns the
    // card rather than the parent, and bind can cast it.
    View root = inflater.inflate(R.layout.item_plan_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break skips the constructor call and falls through to the exception. For example, with
    // arrow present but txtBuy absent, id is R.id.txtBuy when the break runs.
    missingId: {
      id = R.id.arrow;
      IconicsImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.stamp1;
      IconicsImageView stamp1 = ViewBindings.findChildViewById(rootView, id);
      if (stamp1 == null) {
        break missingId;
      }

      id = R.id.txtBuy;
      TextView txtBuy = ViewBindings.findChildViewById(rootView, id);
      if (txtBuy == null) {
        break missingId;
      }

      id = R.id.txtDetail;
      TextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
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

      // The argument order must match the constructor's parameter order. Swapping two TextView
      // arguments would still build, but the views would land in the wrong fields.
      return new ItemPlanInfoBinding((MaterialCardView) rootView, arrow, imageView, stamp1, txtBuy,
          txtDetail, txtPrice, txtStamp, txtUnitPrice);
    }
    // Turns the int ID into its resource name in package:type/entry form, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
