/*
 * Binds the item_widget_fal layout, rooted in a LinearLayout, to three ImageViews (imgEslimi,
 * imgFrame1, imgFrame2) and two TextViews (txtDetail, txtTitle). inflate produces the tree and
 * passes it to bind, which looks the five IDs up in declaration order and fails fast with a
 * NullPointerException for the first one absent; a returned binding holds only non-null views.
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

import com.bradeto.digipostal.R;

public final class ItemWidgetFalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgEslimi;

  @NonNull
  public final ImageView imgFrame1;

  @NonNull
  public final ImageView imgFrame2;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtTitle;

  private ItemWidgetFalBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgEslimi,
      @NonNull ImageView imgFrame1, @NonNull ImageView imgFrame2, @NonNull TextView txtDetail,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgEslimi = imgEslimi;
    this.imgFrame1 = imgFrame1;
    this.imgFrame2 = imgFrame2;
    this.txtDetail = txtDetail;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetFalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_ attributes are dropped; pass a parent to the
    // three-argument overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetFalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_widget_fal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetFalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgEslimi;
      ImageView imgEslimi = ViewBindings.findChildViewById(rootView, id);
      if (imgEslimi == null) {
        break missingId;
      }

      id = R.id.imgFrame1;
      ImageView imgFrame1 = ViewBindings.findChildViewById(rootView, id);
      if (imgFrame1 == null) {
        break missingId;
      }

      id = R.id.imgFrame2;
      ImageView imgFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (imgFrame2 == null) {
        break missingId;
      }

      id = R.id.txtDetail;
      TextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root's type is checked only here: a non-LinearLayout root throws ClassCastException
      // after all five children were found.
      return new ItemWidgetFalBinding((LinearLayout) rootView, imgEslimi, imgFrame1, imgFrame2,
          txtDetail, txtTitle);
    }
    // id still holds the ID assigned just before the failed lookup, e.g. imgFrame2's ID when the
    // first two images were found and the third was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
