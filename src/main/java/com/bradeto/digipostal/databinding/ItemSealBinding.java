/*
 * Binds the seal item layout: a constraint-layout root holding an image, a plan layout and two
 * stamp icons. inflate builds the tree and passes it to bind. bind looks up the four children in
 * order and either returns a binding holding all of them or throws naming the first one not found.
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

import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ItemSealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutPlan;

  @NonNull
  public final IconicsImageView stamp1;

  @NonNull
  public final IconicsImageView stamp2;

  private ItemSealBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutPlan, @NonNull IconicsImageView stamp1,
      @NonNull IconicsImageView stamp2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layoutPlan = layoutPlan;
    this.stamp1 = stamp1;
    this.stamp2 = stamp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens below, and only
    // when requested.
    View root = inflater.inflate(R.layout.item_seal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSealBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The children are checked in declaration order, so if layoutPlan and stamp2 are both missing,
    // the exception names layoutPlan.
    missingId: {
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

      id = R.id.stamp2;
      IconicsImageView stamp2 = ViewBindings.findChildViewById(rootView, id);
      if (stamp2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ItemSealBinding((ConstraintLayout) rootView, imageView, layoutPlan, stamp1,
          stamp2);
    }
    // The id left by the failed lookup becomes a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
