/*
 * Wraps the activity_widget layout: a LinearLayout root and twelve required children of five view
 * classes, held in final public fields. inflate creates the tree and forwards it to bind, which
 * looks the children up in a set order and builds an instance only if all of them are found.
 * Otherwise bind throws a NullPointerException carrying the resource name of the first missing id.
 * Fields are written only in the private constructor, so an instance always mirrors the tree that
 * was bound.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ActivityWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddWidget;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final IconicsImageView btnDelete;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final MaterialButton btnWidgetSetting;

  @NonNull
  public final LinearLayout layoutEmpty;

  /**
   * layoutPlan here is a LinearLayout, while the transaction layout binds a view with the same id
   * as a BottomNavigationView; each binding casts to its own layout's type.
   */
  @NonNull
  public final LinearLayout layoutPlan;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * stamp1 and stamp2 are two distinct ids, both required, and bind checks stamp1 first.
   */
  @NonNull
  public final IconicsImageView stamp1;

  @NonNull
  public final IconicsImageView stamp2;

  @NonNull
  public final TextView txtOr;

  @NonNull
  public final TextView txtTitle;

  private ActivityWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddWidget, @NonNull IconicsImageView btnBack,
      @NonNull IconicsImageView btnDelete, @NonNull MaterialButton btnOk,
      @NonNull MaterialButton btnWidgetSetting, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutPlan, @NonNull RecyclerView recyclerView,
      @NonNull IconicsImageView stamp1, @NonNull IconicsImageView stamp2, @NonNull TextView txtOr,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAddWidget = btnAddWidget;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnOk = btnOk;
    this.btnWidgetSetting = btnWidgetSetting;
    this.layoutEmpty = layoutEmpty;
    this.layoutPlan = layoutPlan;
    this.recyclerView = recyclerView;
    this.stamp1 = stamp1;
    this.stamp2 = stamp2;
    this.txtOr = txtOr;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the flag says, so inflate returns the layout root, and
    // the add below is the one point where it joins parent.
    View root = inflater.inflate(R.layout.activity_widget, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Twelve lookups run in field order. With btnOk missing, id is left at R.id.btnOk after three
    // successful lookups, and the remaining eight are skipped.
    missingId: {
      id = R.id.btnAddWidget;
      MaterialButton btnAddWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnAddWidget == null) {
        break missingId;
      }

      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      IconicsImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnOk;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnWidgetSetting;
      MaterialButton btnWidgetSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnWidgetSetting == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutPlan;
      LinearLayout layoutPlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlan == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // The LinearLayout cast means bind must receive this layout's root, not a child or a
      // wrapper.
      return new ActivityWidgetBinding((LinearLayout) rootView, btnAddWidget, btnBack, btnDelete,
          btnOk, btnWidgetSetting, layoutEmpty, layoutPlan, recyclerView, stamp1, stamp2, txtOr,
          txtTitle);
    }
    // Only reachable through a break, so id is always a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
