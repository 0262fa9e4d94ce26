/*
 * Gives typed access to the six views of item_cover_group under a MaterialCardView root: an image,
 * a LinearLayout, two IconicsImageView stamps and two text views. inflate creates the card,
 * optionally adds it to the parent, and hands the root to bind. bind checks the children in field
 * order and stops at the first missing one, so a binding exists only when all six were found.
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

/**
 * View binding for item_cover_group, rooted at a MaterialCardView. All six child views are
 * required.
 */
public final class ItemCoverGroupBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutPlan;

  @NonNull
  public final IconicsImageView stamp1;

  @NonNull
  public final IconicsImageView stamp2;

  @NonNull
  public final TextView txtOr;

  @NonNull
  public final TextView txtTitle;

  private ItemCoverGroupBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutPlan, @NonNull IconicsImageView stamp1,
      @NonNull IconicsImageView stamp2, @NonNull TextView txtOr, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layoutPlan = layoutPlan;
    this.stamp1 = stamp1;
    this.stamp2 = stamp2;
    this.txtOr = txtOr;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the card's layout parameters are not resolved and
    // it is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoverGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the card itself, which bind needs for its cast;
    // the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_cover_group, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoverGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id still holds the ID that was not
      // found.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layoutPlan;
      LinearLayout layoutPlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlan == null) {
        break missingId;
      }

      id = R.id.stamp1;
      IconicsImageView stamp1 = ViewBindings.findChildViewById(rootView, id);
      if (stamp1 == null) {
        break missingId;
      }

      // Example: if the layout had stamp1 but not stamp2, the first three lookups pass and id
      // becomes R.id.stamp2. The exception then names stamp2, and txtOr and txtTitle are never
      // searched.
      id = R.id.stamp2;
      IconicsImageView stamp2 = ViewBindings.findChildViewById(rootView, id);
      if (stamp2 == null) {
        break missingId;
      }

      id = R.id.txtOr;
      TextView txtOr = ViewBindings.findChildViewById(rootView, id);
      if (txtOr == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a MaterialCardView, matching the return type of
      // getRoot.
      return new ItemCoverGroupBinding((MaterialCardView) rootView, imageView, layoutPlan, stamp1,
          stamp2, txtOr, txtTitle);
    }
    // Only the first missing view is reported, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
