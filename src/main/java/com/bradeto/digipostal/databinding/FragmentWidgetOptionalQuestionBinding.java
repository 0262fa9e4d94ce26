/*
 * Gives typed access to the views of the optional-question layout, including an option list in a
 * RecyclerView and a drop-down field bound as drdType. Either inflate overload creates the layout
 * and passes its root to bind, or a caller hands an existing root to bind itself. bind finds
 * thirteen children by id and returns a binding only if none is missing; otherwise it throws,
 * naming the first absent id. Only view references are set up here, not an adapter on recyclerView
 * or entries on drdType; that is left to the code holding the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bradeto.digipostal.R;

public final class FragmentWidgetOptionalQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, it is filled from the child with the matching id and is checked
   * non-null before construction.
   */
  @NonNull
  public final MaterialButton btnAddOption;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCheckBox chkAttendRule;

  @NonNull
  public final MaterialCheckBox chkRequired;

  /**
   * Bound as a MaterialAutoCompleteTextView; binding puts nothing in it, so any choices it offers
   * come from the caller.
   */
  @NonNull
  public final MaterialAutoCompleteTextView drdType;

  @NonNull
  public final LinearLayout paramSelector;

  @NonNull
  public final RadioButton radAttendNo;

  @NonNull
  public final RadioButton radAttendYes;

  @NonNull
  public final RadioGroup radGroupAttend;

  /**
   * Shows no items until the caller gives it an adapter and a layout manager, because binding only
   * stores the reference.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputEditText txtTitle;

  @NonNull
  public final TextInputLayout txtTitleCover;

  /**
   * Private, so an instance exists only after bind has found all thirteen children.
   */
  private FragmentWidgetOptionalQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddOption, @NonNull MaterialButton btnDelete,
      @NonNull MaterialButton btnSubmit, @NonNull MaterialCheckBox chkAttendRule,
      @NonNull MaterialCheckBox chkRequired, @NonNull MaterialAutoCompleteTextView drdType,
      @NonNull LinearLayout paramSelector, @NonNull RadioButton radAttendNo,
      @NonNull RadioButton radAttendYes, @NonNull RadioGroup radGroupAttend,
      @NonNull RecyclerView recyclerView, @NonNull TextInputEditText txtTitle,
      @NonNull TextInputLayout txtTitleCover) {
    this.rootView = rootView;
    this.btnAddOption = btnAddOption;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.chkAttendRule = chkAttendRule;
    this.chkRequired = chkRequired;
    this.drdType = drdType;
    this.paramSelector = paramSelector;
    this.radAttendNo = radAttendNo;
    this.radAttendYes = radAttendYes;
    this.radGroupAttend = radGroupAttend;
    this.recyclerView = recyclerView;
    this.txtTitle = txtTitle;
    this.txtTitleCover = txtTitleCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetOptionalQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent LayoutParams are applied to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetOptionalQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only; attach stays false so that the returned view is
    // the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.fragment_widget_optional_question, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here, before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetOptionalQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // btnAddOption is checked first, so it is the id named whenever it is missing, whatever else
      // is absent.
      id = R.id.btnAddOption;
      MaterialButton btnAddOption = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOption == null) {
        break missingId;
      }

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

      id = R.id.drdType;
      MaterialAutoCompleteTextView drdType = ViewBindings.findChildViewById(rootView, id);
      if (drdType == null) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // A root that is not a LinearLayout fails this cast with ClassCastException even though all
      // lookups succeeded.
      return new FragmentWidgetOptionalQuestionBinding((LinearLayout) rootView, btnAddOption,
          btnDelete, btnSubmit, chkAttendRule, chkRequired, drdType, paramSelector, radAttendNo,
          radAttendYes, radGroupAttend, recyclerView, txtTitle, txtTitleCover);
    }
    // The message names only the first missing view, e.g. "com.bradeto.digipostal:id/btnAddOption".
    // Fixing it may reveal the next missing one on the following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
