/*
 * Binds the views of the fragment_change_part layout to typed fields, so callers reach each view
 * without looking it up again. Callers either call inflate, which inflates the layout and hands
 * its root to bind, or call bind directly on a view they already hold. bind looks up twenty-five
 * child views by id in a fixed order. It then either builds the object holding all of them or
 * throws a NullPointerException naming the first id it could not find. Every field of a built
 * object points into the one view tree under the root, so all the fields share that hierarchy.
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
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

/**
 * Every public field is final and marked non-null, and the only constructor is private and called
 * only after every lookup in bind succeeded, so no field of a built object is null.
 */
public final class FragmentChangePartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnChangeBackground;

  @NonNull
  public final MaterialButton btnChangeCover;

  @NonNull
  public final MaterialButton btnChangeLining;

  @NonNull
  public final MaterialButton btnChangePlan;

  @NonNull
  public final MaterialButton btnChangeSeal;

  @NonNull
  public final MaterialButton btnChangeStampTemplate;

  @NonNull
  public final MaterialButton btnChangeTwoSide;

  @NonNull
  public final MaterialButton btnChangeWidget;

  @NonNull
  public final IconicsImageView imgPlan;

  /**
   * Each of the seven cards has a change button and a text view with the same suffix, except that
   * the stamp card pairs with btnChangeStampTemplate; btnChangePlan with imgPlan, and txtTitle,
   * have no card.
   */
  @NonNull
  public final MaterialCardView layoutBackground;

  @NonNull
  public final MaterialCardView layoutCover;

  @NonNull
  public final MaterialCardView layoutLining;

  @NonNull
  public final MaterialCardView layoutSeal;

  @NonNull
  public final MaterialCardView layoutStamp;

  @NonNull
  public final MaterialCardView layoutTwoSide;

  @NonNull
  public final MaterialCardView layoutWidget;

  @NonNull
  public final TextView txtBackground;

  @NonNull
  public final TextView txtCover;

  @NonNull
  public final TextView txtLining;

  @NonNull
  public final TextView txtSeal;

  @NonNull
  public final TextView txtStamp;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTwoSide;

  @NonNull
  public final TextView txtWidget;

  /**
   * Private, so an instance exists only through bind, which passes the root and every found view
   * in one call; the argument order here must match the order in that call, since many parameters
   * share a type and a swap would still compile.
   */
  private FragmentChangePartBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnChangeBackground,
      @NonNull MaterialButton btnChangeCover, @NonNull MaterialButton btnChangeLining,
      @NonNull MaterialButton btnChangePlan, @NonNull MaterialButton btnChangeSeal,
      @NonNull MaterialButton btnChangeStampTemplate, @NonNull MaterialButton btnChangeTwoSide,
      @NonNull MaterialButton btnChangeWidget, @NonNull IconicsImageView imgPlan,
      @NonNull MaterialCardView layoutBackground, @NonNull MaterialCardView layoutCover,
      @NonNull MaterialCardView layoutLining, @NonNull MaterialCardView layoutSeal,
      @NonNull MaterialCardView layoutStamp, @NonNull MaterialCardView layoutTwoSide,
      @NonNull MaterialCardView layoutWidget, @NonNull TextView txtBackground,
      @NonNull TextView txtCover, @NonNull TextView txtLining, @NonNull TextView txtSeal,
      @NonNull TextView txtStamp, @NonNull TextView txtTitle, @NonNull TextView txtTwoSide,
      @NonNull TextView txtWidget) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangeBackground = btnChangeBackground;
    this.btnChangeCover = btnChangeCover;
    this.btnChangeLining = btnChangeLining;
    this.btnChangePlan = btnChangePlan;
    this.btnChangeSeal = btnChangeSeal;
    this.btnChangeStampTemplate = btnChangeStampTemplate;
    this.btnChangeTwoSide = btnChangeTwoSide;
    this.btnChangeWidget = btnChangeWidget;
    this.imgPlan = imgPlan;
    this.layoutBackground = layoutBackground;
    this.layoutCover = layoutCover;
    this.layoutLining = layoutLining;
    this.layoutSeal = layoutSeal;
    this.layoutStamp = layoutStamp;
    this.layoutTwoSide = layoutTwoSide;
    this.layoutWidget = layoutWidget;
    this.txtBackground = txtBackground;
    this.txtCover = txtCover;
    this.txtLining = txtLining;
    this.txtSeal = txtSeal;
    this.txtStamp = txtStamp;
    this.txtTitle = txtTitle;
    this.txtTwoSide = txtTwoSide;
    this.txtWidget = txtWidget;
  }

  /**
   * Returns the root typed as LinearLayout, narrowing the View return type declared by
   * ViewBinding, so callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater builds no layout params for the root and the root's
   * layout_ attributes from the XML are not applied; use the three-argument form when the
   * container is known.
   */
  @NonNull
  public static FragmentChangePartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attachToRoot is false
    // so the call returns the layout's own root view rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_change_part, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from fragment_change_part; the root must be a LinearLayout
   * because the constructor call casts it, and every one of the twenty-five ids must be found
   * beneath it.
   */
  @NonNull
  public static FragmentChangePartBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup skip the return with a single break, leaving id set
    // to the id just tried, so the code after the block can report it.
    missingId: {
      // Lookups run in the same order as the fields, so if both txtSeal and txtTitle were absent,
      // the break at txtSeal fires first and only txtSeal is named.
      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChangeBackground;
      MaterialButton btnChangeBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeBackground == null) {
        break missingId;
      }

      id = R.id.btnChangeCover;
      MaterialButton btnChangeCover = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCover == null) {
        break missingId;
      }

      id = R.id.btnChangeLining;
      MaterialButton btnChangeLining = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLining == null) {
        break missingId;
      }

      id = R.id.btnChangePlan;
      MaterialButton btnChangePlan = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePlan == null) {
        break missingId;
      }

      id = R.id.btnChangeSeal;
      MaterialButton btnChangeSeal = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSeal == null) {
        break missingId;
      }

      id = R.id.btnChangeStampTemplate;
      MaterialButton btnChangeStampTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeStampTemplate == null) {
        break missingId;
      }

      id = R.id.btnChangeTwoSide;
      MaterialButton btnChangeTwoSide = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeTwoSide == null) {
        break missingId;
      }

      id = R.id.btnChangeWidget;
      MaterialButton btnChangeWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeWidget == null) {
        break missingId;
      }

      id = R.id.imgPlan;
      IconicsImageView imgPlan = ViewBindings.findChildViewById(rootView, id);
      if (imgPlan == null) {
        break missingId;
      }

      id = R.id.layoutBackground;
      MaterialCardView layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.layoutCover;
      MaterialCardView layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.layoutLining;
      MaterialCardView layoutLining = ViewBindings.findChildViewById(rootView, id);
      if (layoutLining == null) {
        break missingId;
      }

      id = R.id.layoutSeal;
      MaterialCardView layoutSeal = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeal == null) {
        break missingId;
      }

      id = R.id.layoutStamp;
      MaterialCardView layoutStamp = ViewBindings.findChildViewById(rootView, id);
      if (layoutStamp == null) {
        break missingId;
      }

      id = R.id.layoutTwoSide;
      MaterialCardView layoutTwoSide = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwoSide == null) {
        break missingId;
      }

      id = R.id.layoutWidget;
      MaterialCardView layoutWidget = ViewBindings.findChildViewById(rootView, id);
      if (layoutWidget == null) {
        break missingId;
      }

      id = R.id.txtBackground;
      TextView txtBackground = ViewBindings.findChildViewById(rootView, id);
      if (txtBackground == null) {
        break missingId;
      }

      id = R.id.txtCover;
      TextView txtCover = ViewBindings.findChildViewById(rootView, id);
      if (txtCover == null) {
        break missingId;
      }

      id = R.id.txtLining;
      TextView txtLining = ViewBindings.findChildViewById(rootView, id);
      if (txtLining == null) {
        break missingId;
      }

      id = R.id.txtSeal;
      TextView txtSeal = ViewBindings.findChildViewById(rootView, id);
      if (txtSeal == null) {
        break missingId;
      }

      id = R.id.txtStamp;
      TextView txtStamp = ViewBindings.findChildViewById(rootView, id);
      if (txtStamp == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTwoSide;
      TextView txtTwoSide = ViewBindings.findChildViewById(rootView, id);
      if (txtTwoSide == null) {
        break missingId;
      }

      id = R.id.txtWidget;
      TextView txtWidget = ViewBindings.findChildViewById(rootView, id);
      if (txtWidget == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null views.
      return new FragmentChangePartBinding((LinearLayout) rootView, btnBack, btnChangeBackground,
          btnChangeCover, btnChangeLining, btnChangePlan, btnChangeSeal, btnChangeStampTemplate,
          btnChangeTwoSide, btnChangeWidget, imgPlan, layoutBackground, layoutCover, layoutLining,
          layoutSeal, layoutStamp, layoutTwoSide, layoutWidget, txtBackground, txtCover, txtLining,
          txtSeal, txtStamp, txtTitle, txtTwoSide, txtWidget);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing txtSeal, the message is the prefix followed by the resource name ending in
    // id/txtSeal.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
