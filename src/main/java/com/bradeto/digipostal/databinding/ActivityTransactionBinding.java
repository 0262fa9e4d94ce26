/*
 * Collects nine child views of the activity_transaction layout and its LinearLayout root into
 * final fields. Either inflate overload builds the tree and passes it to bind, and bind can also
 * be used alone on an already inflated tree. bind checks the children one by one in a fixed order
 * and aborts with a NullPointerException naming the first absent id, so a returned instance never
 * holds a null field.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ActivityTransactionBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, narrowing the View type in the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnChargePlan;

  @NonNull
  public final BottomNavigationView layoutPlan;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtPlanInventory0;

  @NonNull
  public final TextView txtPlanInventory1;

  @NonNull
  public final TextView txtPlanInventory2;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only path to an instance and every field is checked before it is
   * stored.
   */
  private ActivityTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnChargePlan,
      @NonNull BottomNavigationView layoutPlan, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtPlanInventory0,
      @NonNull TextView txtPlanInventory1, @NonNull TextView txtPlanInventory2,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChargePlan = btnChargePlan;
    this.layoutPlan = layoutPlan;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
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
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; with attachToRoot true, inflate
    // would return parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.activity_transaction, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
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

      id = R.id.layoutPlan;
      // The generic lookup is cast to the declared type at this assignment, so a layoutPlan view
      // of another class fails with a ClassCastException instead of taking the null branch.
      BottomNavigationView layoutPlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlan == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The three numbered TextViews are separate required lookups checked in order 0, 1, 2. If
      // only txtPlanInventory1 is absent, the message names it and txtPlanInventory2 and txtTitle
      // go unchecked.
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

      return new ActivityTransactionBinding((LinearLayout) rootView, btnBack, btnChargePlan,
          layoutPlan, progressBar, recyclerView, txtPlanInventory0, txtPlanInventory1,
          txtPlanInventory2, txtTitle);
    }
    // Reached only through a break, when id holds the first id whose lookup returned null;
    // getResourceName expands it to a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
