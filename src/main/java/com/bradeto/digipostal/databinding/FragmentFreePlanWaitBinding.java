/*
 * Binds the free-plan wait layout, a LinearLayout root with a MaterialButton and a CountDownView.
 * Inflating through either overload ends in bind, which returns a binding only after both children
 * are found.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.CountDownView;

public final class FragmentFreePlanWaitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnChargePlan;

  /**
   * Bound as a CountDownView reference; this class does not start or configure it.
   */
  @NonNull
  public final CountDownView countdown;

  private FragmentFreePlanWaitBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnChargePlan, @NonNull CountDownView countdown) {
    this.rootView = rootView;
    this.btnChargePlan = btnChargePlan;
    this.countdown = countdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreePlanWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreePlanWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the optional addView below does the attaching, and needs
    // parent non-null.
    View root = inflater.inflate(R.layout.fragment_free_plan_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreePlanWaitBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // btnChargePlan is checked first, so it is the one named when both children are absent.
    missingId: {
      id = R.id.btnChargePlan;
      MaterialButton btnChargePlan = ViewBindings.findChildViewById(rootView, id);
      if (btnChargePlan == null) {
        break missingId;
      }

      // A view with this id that is not a CountDownView throws ClassCastException at this
      // assignment.
      id = R.id.countdown;
      CountDownView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type fails the cast.
      return new FragmentFreePlanWaitBinding((LinearLayout) rootView, btnChargePlan, countdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
