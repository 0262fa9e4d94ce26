/*
 * Binds the views of the item_order_design_option_item layout so callers reach them through typed
 * fields instead of repeated lookups. The inflate methods build the view tree from that layout and
 * hand its root to bind. bind can also be called on a tree that is already inflated. It finds six
 * child views by id and stores them with the root in final fields, or throws if one is absent.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ItemOrderDesignOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView iconChecked;

  @NonNull
  public final IconicsImageView iconUnChecked;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUnitPrice;

  /**
   * Private, so bind is the only way in, and it calls this only after all six lookups succeed, so
   * no field is ever null.
   */
  private ItemOrderDesignOptionItemBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView iconChecked, @NonNull IconicsImageView iconUnChecked,
      @NonNull LinearLayout layout, @NonNull TextView txtPrice, @NonNull TextView txtTitle,
      @NonNull TextView txtUnitPrice) {
    this.rootView = rootView;
    this.iconChecked = iconChecked;
    this.iconUnChecked = iconUnChecked;
    this.layout = layout;
    this.txtPrice = txtPrice;
    this.txtTitle = txtTitle;
    this.txtUnitPrice = txtUnitPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDesignOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no LayoutParams from its layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDesignOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only as a source of LayoutParams; attaching is done by
    // addView below. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_order_design_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDesignOptionItemBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its id.
    int id;
    // Each failed lookup leaves id set to the missing view's id and jumps past this block. Full
    // success returns from inside, so the code after the block runs only on a miss.
    missingId: {
      id = R.id.iconChecked;
      IconicsImageView iconChecked = ViewBindings.findChildViewById(rootView, id);
      if (iconChecked == null) {
        break missingId;
      }

      id = R.id.iconUnChecked;
      IconicsImageView iconUnChecked = ViewBindings.findChildViewById(rootView, id);
      if (iconUnChecked == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUnitPrice;
      TextView txtUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtUnitPrice == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other view type throws
      // ClassCastException here.
      return new ItemOrderDesignOptionItemBinding((LinearLayout) rootView, iconChecked,
          iconUnChecked, layout, txtPrice, txtTitle, txtUnitPrice);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
