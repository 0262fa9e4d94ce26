/*
 * Holds typed references to the views of the memorial-question layout so callers reach them
 * through fields instead of repeated lookups. Both inflate overloads end in bind, and bind can
 * also be called directly on a root that was already inflated. bind looks up thirteen child views
 * by id and builds the object only when all of them are found; otherwise it throws. After
 * construction nothing changes: every field is final, and getRoot hands back the same LinearLayout
 * that bind was given.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bradeto.digipostal.R;

public final class FragmentWidgetMemorialQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child found under the id of the same name, and bind checks each
   * one for null before the constructor runs, so none of these fields is ever null.
   */
  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCheckBox chkAllowShowMemorial;

  @NonNull
  public final MaterialCheckBox chkAttendRule;

  @NonNull
  public final MaterialCheckBox chkRequired;

  @NonNull
  public final LinearLayout paramSelector;

  @NonNull
  public final RadioButton radAttendNo;

  @NonNull
  public final RadioButton radAttendYes;

  @NonNull
  public final RadioGroup radGroupAttend;

  @NonNull
  public final TextInputEditText txtTitle;

  @NonNull
  public final TextInputLayout txtTitleCover;

  @NonNull
  public final TextInputEditText txtTitleMemorial;

  @NonNull
  public final TextInputLayout txtTitleMemorialCover;

  /**
   * Private, so bind is the only way to create an instance, and every instance has passed all
   * thirteen lookups.
   */
  private FragmentWidgetMemorialQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull MaterialCheckBox chkAllowShowMemorial, @NonNull MaterialCheckBox chkAttendRule,
      @NonNull MaterialCheckBox chkRequired, @NonNull LinearLayout paramSelector,
      @NonNull RadioButton radAttendNo, @NonNull RadioButton radAttendYes,
      @NonNull RadioGroup radGroupAttend, @NonNull TextInputEditText txtTitle,
      @NonNull TextInputLayout txtTitleCover, @NonNull TextInputEditText txtTitleMemorial,
      @NonNull TextInputLayout txtTitleMemorialCover) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.chkAllowShowMemorial = chkAllowShowMemorial;
    this.chkAttendRule = chkAttendRule;
    this.chkRequired = chkRequired;
    this.paramSelector = paramSelector;
    this.radAttendNo = radAttendNo;
    this.radAttendYes = radAttendYes;
    this.radGroupAttend = radGroupAttend;
    this.txtTitle = txtTitle;
    this.txtTitleCover = txtTitleCover;
    this.txtTitleMemorial = txtTitleMemorial;
    this.txtTitleMemorialCover = txtTitleMemorialCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetMemorialQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout_ attributes into LayoutParams, so
    // the caller supplies sizing when it adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetMemorialQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become LayoutParams of the
    // parent's type; attach is false so that inflate returns the layout root rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_widget_memorial_question, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent; with null, this call throws
      // NullPointerException before any lookup happens.
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing the exception is thrown while the
    // root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetMemorialQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The order of these checks decides which id is reported. For example, if both chkRequired
      // and txtTitle are absent, chkRequired is reported because it is checked first.
      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.chkAllowShowMemorial;
      MaterialCheckBox chkAllowShowMemorial = ViewBindings.findChildViewById(rootView, id);
      if (chkAllowShowMemorial == null) {
        break missingId;
      }

      id = R.id.chkAttendRule;
      MaterialCheckBox chkAttendRule = ViewBindings.findChildViewById(rootView, id);
      if (chkAttendRule == null) {
        break missingId;
      }

      id = R.id.chkRequired;
      MaterialCheckBox chkRequired = ViewBindings.findChildViewById(rootView, id);
      if (chkRequired == null) {
        break missingId;
      }

      id = R.id.paramSelector;
      LinearLayout paramSelector = ViewBindings.findChildViewById(rootView, id);
      if (paramSelector == null) {
        break missingId;
      }

      id = R.id.radAttendNo;
      RadioButton radAttendNo = ViewBindings.findChildViewById(rootView, id);
      if (radAttendNo == null) {
        break missingId;
      }

      id = R.id.radAttendYes;
      RadioButton radAttendYes = ViewBindings.findChildViewById(rootView, id);
      if (radAttendYes == null) {
        break missingId;
      }

      id = R.id.radGroupAttend;
      RadioGroup radGroupAttend = ViewBindings.findChildViewById(rootView, id);
      if (radGroupAttend == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextInputEditText txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitleCover;
      TextInputLayout txtTitleCover = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleCover == null) {
        break missingId;
      }

      id = R.id.txtTitleMemorial;
      TextInputEditText txtTitleMemorial = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleMemorial == null) {
        break missingId;
      }

      id = R.id.txtTitleMemorialCover;
      TextInputLayout txtTitleMemorialCover = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleMemorialCover == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here even when every child was found.
      return new FragmentWidgetMemorialQuestionBinding((LinearLayout) rootView, btnDelete, btnSubmit,
          chkAllowShowMemorial, chkAttendRule, chkRequired, paramSelector, radAttendNo, radAttendYes,
          radGroupAttend, txtTitle, txtTitleCover, txtTitleMemorial, txtTitleMemorialCover);
    }
    // Only the first missing id in lookup order is reported, as a full name such as
    // "com.bradeto.digipostal:id/btnDelete", even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull return promise, so callers never hold
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
