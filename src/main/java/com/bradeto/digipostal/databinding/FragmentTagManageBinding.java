/*
 * Maps R.layout.fragment_tag_manage onto typed fields for an add-tag button, a back icon, a
 * ChipGroup, an add-tag row and a title. Control flows from inflate into bind, which looks each
 * view up by id and calls the private constructor only when all five exist. The LinearLayout root
 * is reachable through getRoot.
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
import com.google.android.material.chip.ChipGroup;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

/**
 * Instances are built only by bind, so each public field refers to a view found in the root.
 */
public final class FragmentTagManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddTag;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final LinearLayout layoutAddTag;

  @NonNull
  public final TextView txtTitle;

  private FragmentTagManageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddTag, @NonNull IconicsImageView btnBack,
      @NonNull ChipGroup chipGroup, @NonNull LinearLayout layoutAddTag,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAddTag = btnAddTag;
    this.btnBack = btnBack;
    this.chipGroup = chipGroup;
    this.layoutAddTag = layoutAddTag;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind cast.
    return rootView;
  }

  @NonNull
  public static FragmentTagManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument inflate with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; attaching happens in the next step, if at all.
    View root = inflater.inflate(R.layout.fragment_tag_manage, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagManageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id holding its resource id.
    int id;
    // If btnAddTag is absent, the first lookup fails at once and the other four are never tried.
    missingId: {
      id = R.id.btnAddTag;
      MaterialButton btnAddTag = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTag == null) {
        break missingId;
      }

      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.layoutAddTag;
      // layoutAddTag is a LinearLayout inside the root, looked up like any other child.
      LinearLayout layoutAddTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddTag == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This cast requires the root of the inflated layout to be a LinearLayout, and throws
      // ClassCastException otherwise.
      return new FragmentTagManageBinding((LinearLayout) rootView, btnAddTag, btnBack, chipGroup,
          layoutAddTag, txtTitle);
    }
    // id still holds the value set just before the failed lookup, so this names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
