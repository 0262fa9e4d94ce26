/*
 * Gives typed references to the thirteen views of the fragment_widget_rating_question layout,
 * whose root is a LinearLayout. Both inflate methods inflate that layout and end in bind, which
 * can also be handed a root inflated elsewhere. bind finds each view by id and builds the object
 * only when all thirteen are present; otherwise it throws, naming the first id it could not find.
 * All fields are final and set once by the private constructor, so a binding always points into
 * the single tree it was bound to.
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
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bradeto.digipostal.R;

public final class FragmentWidgetRatingQuestionBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot. It is already typed as LinearLayout because
   * bind casts the root before building the object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCheckBox chkAttendRule;

  @NonNull
  public final MaterialCheckBox chkRequired;

  @NonNull
  public final MaterialAutoCompleteTextView drdOptionCount;

  @NonNull
  public final TextInputLayout drdOptionCountCover;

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

  @NonNull
  public final TextInputEditText txtTitle;

  @NonNull
  public final TextInputLayout txtTitleCover;

  /**
   * Private, so bind is the only way to get an instance; by the time it runs, every argument has
   * been checked non-null.
   */
  private FragmentWidgetRatingQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull MaterialCheckBox chkAttendRule, @NonNull MaterialCheckBox chkRequired,
      @NonNull MaterialAutoCompleteTextView drdOptionCount,
      @NonNull TextInputLayout drdOptionCountCover,
      @NonNull MaterialAutoCompleteTextView drdType, @NonNull LinearLayout paramSelector,
      @NonNull RadioButton radAttendNo, @NonNull RadioButton radAttendYes,
      @NonNull RadioGroup radGroupAttend, @NonNull TextInputEditText txtTitle,
      @NonNull TextInputLayout txtTitleCover) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.chkAttendRule = chkAttendRule;
    this.chkRequired = chkRequired;
    this.drdOptionCount = drdOptionCount;
    this.drdOptionCountCover = drdOptionCountCover;
    this.drdType = drdType;
    this.paramSelector = paramSelector;
    this.radAttendNo = radAttendNo;
    this.radAttendYes = radAttendYes;
    this.radGroupAttend = radGroupAttend;
    this.txtTitle = txtTitle;
    this.txtTitleCover = txtTitleCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent: the root is not attached to anything and gets no layout
   * params from a container, so the caller must add getRoot() to its own hierarchy.
   */
  @NonNull
  public static FragmentWidgetRatingQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets the root's layout attributes be resolved against it, but
   * the inflater itself never attaches; attaching is done here afterwards with addView. When
   * attachToParent is true, parent must not be null, or addView throws NullPointerException before
   * any binding exists.
   */
  @NonNull
  public static FragmentWidgetRatingQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_widget_rating_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in the fixed order below, and the first null ends the labeled block with
   * id still set to that view's id, so later views are not searched. Example: if btnDelete,
   * btnSubmit and chkAttendRule are found but chkRequired is not, the break leaves id equal to
   * R.id.chkRequired and the message ends with id/chkRequired.
   */
  @NonNull
  public static FragmentWidgetRatingQuestionBinding bind(@NonNull View rootView) {
    // On any missing view, id holds its resource id for the error message.
    int id;
    missingId: {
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

      id = R.id.drdOptionCount;
      MaterialAutoCompleteTextView drdOptionCount = ViewBindings.findChildViewById(rootView, id);
      if (drdOptionCount == null) {
        break missingId;
      }

      id = R.id.drdOptionCountCover;
      TextInputLayout drdOptionCountCover = ViewBindings.findChildViewById(rootView, id);
      if (drdOptionCountCover == null) {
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

      // The radio group is looked up on its own; nothing here checks that radAttendNo and
      // radAttendYes are its children.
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

      // The cast requires the root to be a LinearLayout; a root of any other type throws
      // ClassCastException here even though every child was found.
      return new FragmentWidgetRatingQuestionBinding((LinearLayout) rootView, btnDelete, btnSubmit,
          chkAttendRule, chkRequired, drdOptionCount, drdOptionCountCover, drdType, paramSelector,
          radAttendNo, radAttendYes, radGroupAttend, txtTitle, txtTitleCover);
    }
    // Only reached through a break; getResourceName turns the integer id into its
    // package:type/entry name, so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
