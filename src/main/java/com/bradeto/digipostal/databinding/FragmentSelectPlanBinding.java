/*
 * Wraps the fragment_select_plan layout, exposing its LinearLayout root plus ten child views as
 * final fields. Among them are three select buttons and three inventory TextViews numbered 0 to 2.
 * inflate builds the tree and passes its root to bind. bind checks every id in a fixed order and
 * throws a NullPointerException naming the first absent view. Only a full set reaches the private
 * constructor.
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

import com.google.android.material.button.MaterialButton;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class FragmentSelectPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnChargePlan;

  @NonNull
  public final IconicsImageView btnGift;

  /**
   * The numbered buttons and inventory TextViews are separate fields, not arrays, so code that
   * works by plan number has to pick the field for index 0, 1 or 2 explicitly.
   */
  @NonNull
  public final MaterialButton btnSelectPlan0;

  @NonNull
  public final MaterialButton btnSelectPlan1;

  @NonNull
  public final MaterialButton btnSelectPlan2;

  @NonNull
  public final TextView txtPlanInventory0;

  @NonNull
  public final TextView txtPlanInventory1;

  @NonNull
  public final TextView txtPlanInventory2;

  @NonNull
  public final TextView txtTitle;

  private FragmentSelectPlanBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnChargePlan,
      @NonNull IconicsImageView btnGift, @NonNull MaterialButton btnSelectPlan0,
      @NonNull MaterialButton btnSelectPlan1, @NonNull MaterialButton btnSelectPlan2,
      @NonNull TextView txtPlanInventory0, @NonNull TextView txtPlanInventory1,
      @NonNull TextView txtPlanInventory2, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChargePlan = btnChargePlan;
    this.btnGift = btnGift;
    this.btnSelectPlan0 = btnSelectPlan0;
    this.btnSelectPlan1 = btnSelectPlan1;
    this.btnSelectPlan2 = btnSelectPlan2;
    this.txtPlanInventory0 = txtPlanInventory0;
    this.txtPlanInventory1 = txtPlanInventory1;
    this.txtPlanInventory2 = txtPlanInventory2;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; nothing is attached and the root gets no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; with
    // true the parent would be returned instead.
    View root = inflater.inflate(R.layout.fragment_select_plan, parent, false);
    // parent is used directly here, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPlanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in this order and stop at the first null; for example, if btnSelectPlan1 is
    // absent, btnBack, btnChargePlan, btnGift and btnSelectPlan0 are found, id becomes
    // R.id.btnSelectPlan1, and no inventory view is checked.
    missingId: {
      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChargePlan;
      MaterialButton btnChargePlan = ViewBindings.findChildViewById(rootView, id);
      if (btnChargePlan == null) {
        break missingId;
      }

      id = R.id.btnGift;
      IconicsImageView btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btnSelectPlan0;
      MaterialButton btnSelectPlan0 = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPlan0 == null) {
        break missingId;
      }

      id = R.id.btnSelectPlan1;
      MaterialButton btnSelectPlan1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPlan1 == null) {
        break missingId;
      }

      id = R.id.btnSelectPlan2;
      MaterialButton btnSelectPlan2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPlan2 == null) {
        break missingId;
      }

      id = R.id.txtPlanInventory0;
      TextView txtPlanInventory0 = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanInventory0 == null) {
        break missingId;
      }

      id = R.id.txtPlanInventory1;
      TextView txtPlanInventory1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanInventory1 == null) {
        break missingId;
      }

      id = R.id.txtPlanInventory2;
      TextView txtPlanInventory2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanInventory2 == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; with three MaterialButtons and
      // four TextViews of matching types, a swapped pair would still compile but bind the wrong
      // views. The cast also requires a LinearLayout root.
      return new FragmentSelectPlanBinding((LinearLayout) rootView, btnBack, btnChargePlan, btnGift,
          btnSelectPlan0, btnSelectPlan1, btnSelectPlan2, txtPlanInventory0, txtPlanInventory1,
          txtPlanInventory2, txtTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
