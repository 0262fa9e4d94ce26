/*
 * Gives typed access to the views of the fragment_widget_attend_question layout: two buttons, a
 * checkbox, a LinearLayout and three text inputs, each paired with its enclosing TextInputLayout.
 * inflate creates the view tree and passes it to bind. bind looks up all ten children in a fixed
 * order and builds the object only when every one is present; otherwise it throws a
 * NullPointerException with the first missing id. The fields are final and set once, so the
 * binding always reflects the tree it was made from.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bradeto.digipostal.R;

@SuppressWarnings("unused") public final class FragmentWidgetAttendQuestionBinding
    implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCheckBox chkRequired;

  @NonNull
  public final LinearLayout paramSelector;

  @NonNull
  public final TextInputEditText txtNo;

  @NonNull
  public final TextInputLayout txtNoCover;

  /**
   * Unlike the other bindings, txtTitle here is an editable TextInputEditText, not a TextView.
   * Code that only reads text still works, but the declared type differs.
   */
  @NonNull
  public final TextInputEditText txtTitle;

  /**
   * The Cover fields are the TextInputLayout wrappers of txtTitle, txtNo and txtYes. Errors and
   * hints are normally set on the wrapper, while text is read from the inner field.
   */
  @NonNull
  public final TextInputLayout txtTitleCover;

  @NonNull
  public final TextInputEditText txtYes;

  @NonNull
  public final TextInputLayout txtYesCover;

  /**
   * The parameters pair a TextInputEditText with a TextInputLayout three times. Swapping two of
   * the same type compiles and misbinds them without any error.
   */
  private FragmentWidgetAttendQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull MaterialCheckBox chkRequired, @NonNull LinearLayout paramSelector,
      @NonNull TextInputEditText txtNo, @NonNull TextInputLayout txtNoCover,
      @NonNull TextInputEditText txtTitle, @NonNull TextInputLayout txtTitleCover,
      @NonNull TextInputEditText txtYes, @NonNull TextInputLayout txtYesCover) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.chkRequired = chkRequired;
    this.paramSelector = paramSelector;
    this.txtNo = txtNo;
    this.txtNoCover = txtNoCover;
    this.txtTitle = txtTitle;
    this.txtTitleCover = txtTitleCover;
    this.txtYes = txtYes;
    this.txtYesCover = txtYesCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetAttendQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root has no container layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetAttendQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and the root is attached by hand below. A null parent with
    // attachToParent true therefore fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_widget_attend_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetAttendQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnDelete;
      // findChildViewById returns null when no view under rootView has this id, which sends
      // control to the break. A view with a matching id but another class throws
      // ClassCastException at the assignment instead.
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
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

      // The edit text is checked before its wrapper. If both are absent, the message names txtNo,
      // not txtNoCover.
      id = R.id.txtNo;
      TextInputEditText txtNo = ViewBindings.findChildViewById(rootView, id);
      if (txtNo == null) {
        break missingId;
      }

      id = R.id.txtNoCover;
      TextInputLayout txtNoCover = ViewBindings.findChildViewById(rootView, id);
      if (txtNoCover == null) {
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

      id = R.id.txtYes;
      TextInputEditText txtYes = ViewBindings.findChildViewById(rootView, id);
      if (txtYes == null) {
        break missingId;
      }

      id = R.id.txtYesCover;
      TextInputLayout txtYesCover = ViewBindings.findChildViewById(rootView, id);
      if (txtYesCover == null) {
        break missingId;
      }

      // Casting requires the layout's top view to be a LinearLayout. Any other root type throws
      // ClassCastException even though every child was found.
      return new FragmentWidgetAttendQuestionBinding((LinearLayout) rootView, btnDelete, btnSubmit,
          chkRequired, paramSelector, txtNo, txtNoCover, txtTitle, txtTitleCover, txtYes,
          txtYesCover);
    }
    // Reached only by a break. For example, if chkRequired and txtYes were both missing, the
    // lookup stops at chkRequired, so the text ends in :id/chkRequired.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
