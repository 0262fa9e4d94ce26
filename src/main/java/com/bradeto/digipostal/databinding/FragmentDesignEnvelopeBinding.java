/*
 * Gives typed, non-null access to the eight required child views of the fragment_design_envelope
 * layout, whose root here is a LinearLayout rather than a ConstraintLayout. The inflate overloads
 * delegate to bind, which verifies every ID before the private constructor runs, and which throws
 * naming the first ID that has no matching view.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.RipplePulseLayout;

public final class FragmentDesignEnvelopeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final IconicsImageView btnPlan;

  @NonNull
  public final RipplePulseLayout btnPlanPulse;

  /**
   * A FragmentContainerView; this class only stores the reference and adds no fragment to it.
   */
  @NonNull
  public final FragmentContainerView fragmentEnvelope;

  @NonNull
  public final IconicsImageView imgColor;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtTitle;

  private FragmentDesignEnvelopeBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnNext,
      @NonNull IconicsImageView btnPlan, @NonNull RipplePulseLayout btnPlanPulse,
      @NonNull FragmentContainerView fragmentEnvelope, @NonNull IconicsImageView imgColor,
      @NonNull TabLayout tabLayout, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.btnPlan = btnPlan;
    this.btnPlanPulse = btnPlanPulse;
    this.fragmentEnvelope = fragmentEnvelope;
    this.imgColor = imgColor;
    this.tabLayout = tabLayout;
    this.txtTitle = txtTitle;
  }

  /**
   * Typed as LinearLayout; bind's cast fails with ClassCastException for any other root type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the caller places getRoot into a container itself.
   */
  @NonNull
  public static FragmentDesignEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the bound view the inflated root rather than parent. parent must be
    // non-null whenever attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_design_envelope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children beneath rootView in declaration order and reports only the first missing
   * one. For example, if btnBack exists but btnNext does not, the message names btnNext and the
   * later IDs go unchecked.
   */
  @NonNull
  public static FragmentDesignEnvelopeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPlan;
      IconicsImageView btnPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnPlan == null) {
        break missingId;
      }

      id = R.id.btnPlanPulse;
      RipplePulseLayout btnPlanPulse = ViewBindings.findChildViewById(rootView, id);
      if (btnPlanPulse == null) {
        break missingId;
      }

      id = R.id.fragmentEnvelope;
      FragmentContainerView fragmentEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEnvelope == null) {
        break missingId;
      }

      id = R.id.imgColor;
      IconicsImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the LinearLayout cast of rootView happens
      // here.
      return new FragmentDesignEnvelopeBinding((LinearLayout) rootView, btnBack, btnNext, btnPlan,
          btnPlanPulse, fragmentEnvelope, imgColor, tabLayout, txtTitle);
    }
    // id still holds the ID from the failed lookup, which is converted to its resource name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
