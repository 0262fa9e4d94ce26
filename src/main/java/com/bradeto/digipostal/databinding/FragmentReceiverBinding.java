/*
 * Wraps the fragment_receiver layout so callers get its root LinearLayout and fourteen child views
 * as typed final fields instead of repeated lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind resolves every required id in a fixed order and only then calls
 * the private constructor, so an instance never exists with one of these views absent. A missing
 * id ends bind with a NullPointerException that names that resource. The fields hold references
 * into the one inflated tree for as long as the binding itself is held.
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
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class FragmentReceiverBinding implements ViewBinding {
  /**
   * The top view of the inflated tree, kept private and exposed through getRoot; every public
   * field below was found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddTag;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final IconicsImageView btnManageTags;

  /**
   * Declared as LinearLayout, not a button, so the layout must put a LinearLayout or a subclass
   * under this id or the assignment in bind fails.
   */
  @NonNull
  public final LinearLayout btnMore;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialButton btnSubmitAndContinue;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final MaterialAutoCompleteTextView drdPrefix;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final TextInputEditText txtGuestCount;

  @NonNull
  public final TextInputEditText txtMobile;

  @NonNull
  public final TextInputEditText txtName;

  /**
   * Filled from the id txt_role rather than txtRole, so a layout edit must keep that underscored
   * id for bind to find this view.
   */
  @NonNull
  public final TextInputEditText txtRole;

  @NonNull
  public final TextView txtTitle;

  private FragmentReceiverBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAddTag,
      @NonNull IconicsImageView btnBack, @NonNull IconicsImageView btnManageTags,
      @NonNull LinearLayout btnMore, @NonNull MaterialButton btnSubmit,
      @NonNull MaterialButton btnSubmitAndContinue, @NonNull ChipGroup chipGroup,
      @NonNull MaterialAutoCompleteTextView drdPrefix, @NonNull LinearLayout layoutMore,
      @NonNull TextInputEditText txtGuestCount, @NonNull TextInputEditText txtMobile,
      @NonNull TextInputEditText txtName, @NonNull TextInputEditText txtRole,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAddTag = btnAddTag;
    this.btnBack = btnBack;
    this.btnManageTags = btnManageTags;
    this.btnMore = btnMore;
    this.btnSubmit = btnSubmit;
    this.btnSubmitAndContinue = btnSubmitAndContinue;
    this.chipGroup = chipGroup;
    this.drdPrefix = drdPrefix;
    this.layoutMore = layoutMore;
    this.txtGuestCount = txtGuestCount;
    this.txtMobile = txtMobile;
    this.txtName = txtName;
    this.txtRole = txtRole;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root comes back unattached, and without a
    // container its layout_ attributes get no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent instead of the new root and bind would search the wrong view; the parent still
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_receiver, parent, false);
    // Attaching is done by hand after inflation, and parent is used directly here, so a true flag
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiverBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks past the return and leaves id holding the first absent view in this
    // order; for example, if btnAddTag is found but btnBack is not, id is R.id.btnBack and the
    // remaining twelve views are never looked up.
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

      id = R.id.btnManageTags;
      IconicsImageView btnManageTags = ViewBindings.findChildViewById(rootView, id);
      if (btnManageTags == null) {
        break missingId;
      }

      id = R.id.btnMore;
      LinearLayout btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnSubmitAndContinue;
      MaterialButton btnSubmitAndContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitAndContinue == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.drdPrefix;
      MaterialAutoCompleteTextView drdPrefix = ViewBindings.findChildViewById(rootView, id);
      if (drdPrefix == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      LinearLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.txtGuestCount;
      TextInputEditText txtGuestCount = ViewBindings.findChildViewById(rootView, id);
      if (txtGuestCount == null) {
        break missingId;
      }

      id = R.id.txtMobile;
      TextInputEditText txtMobile = ViewBindings.findChildViewById(rootView, id);
      if (txtMobile == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextInputEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_role;
      TextInputEditText txtRole = ViewBindings.findChildViewById(rootView, id);
      if (txtRole == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast requires the root to be a
      // LinearLayout, so any other root type throws ClassCastException here instead of the
      // missing-view error.
      return new FragmentReceiverBinding((LinearLayout) rootView, btnAddTag, btnBack,
          btnManageTags, btnMore, btnSubmit, btnSubmitAndContinue, chipGroup, drdPrefix,
          layoutMore, txtGuestCount, txtMobile, txtName, txtRole, txtTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
