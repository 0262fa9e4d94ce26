/*
 * Binds the views of the fragment_widget_text_question layout to typed public fields, so callers
 * can reach the title input, type dropdown, checkboxes, radio buttons and the two buttons without
 * doing their own lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind resolves each child id in a fixed order and builds the instance only once all eleven are
 * found. A missing id stops the lookup and raises a NullPointerException naming that id, so the
 * layout must keep these ids and a LinearLayout root.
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

public final class FragmentWidgetTextQuestionBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to LinearLayout, so a layout with another
   * root type fails there with a ClassCastException.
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
   * Private, so every instance comes from bind, which has already checked that none of the
   * arguments is null.
   */
  private FragmentWidgetTextQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull MaterialCheckBox chkAttendRule, @NonNull MaterialCheckBox chkRequired,
      @NonNull MaterialAutoCompleteTextView drdType, @NonNull LinearLayout paramSelector,
      @NonNull RadioButton radAttendNo, @NonNull RadioButton radAttendYes,
      @NonNull RadioGroup radGroupAttend, @NonNull TextInputEditText txtTitle,
      @NonNull TextInputLayout txtTitleCover) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.chkAttendRule = chkAttendRule;
    this.chkRequired = chkRequired;
    this.drdType = drdType;
    this.paramSelector = paramSelector;
    this.radAttendNo = radAttendNo;
    this.radAttendYes = radAttendYes;
    this.radGroupAttend = radGroupAttend;
    this.txtTitle = txtTitle;
    this.txtTitleCover = txtTitleCover;
  }

  /**
   * Returns the view that was handed to bind; every public field is a view found under it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentWidgetTextQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetTextQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false only so the inflater can build layout params for the root;
    // attaching is done by the addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_widget_text_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in the order written; the first lookup that returns
   * null ends the search and nothing is constructed.
   */
  @NonNull
  public static FragmentWidgetTextQuestionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view. Example: if
    // chkRequired is absent, id is R.id.chkRequired when the block exits, and the message ends in
    // id/chkRequired.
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

      // Reached only when all eleven lookups returned a view.
      return new FragmentWidgetTextQuestionBinding((LinearLayout) rootView, btnDelete, btnSubmit,
          chkAttendRule, chkRequired, drdType, paramSelector, radAttendNo, radAttendYes,
          radGroupAttend, txtTitle, txtTitleCover);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
