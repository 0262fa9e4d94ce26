/*
 * Gives typed access to the views of the fragment_widget_contact_info layout. Its root is a
 * LinearLayout holding two MaterialButtons, a MaterialAutoCompleteTextView and eight
 * TextInputEditText fields, each paired with a TextInputLayout field of the same name plus Cover.
 * Both inflate overloads end in bind, which looks up every view by ID and only then calls the
 * private constructor, so an instance exists only when all nineteen child views were found. The
 * one-argument inflate passes a null parent and no attachment. The class keeps no state beyond the
 * final view references, which are set once in the constructor.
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
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bradeto.digipostal.R;

public final class FragmentWidgetContactInfoBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the view it receives to LinearLayout,
   * so a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialAutoCompleteTextView drdType;

  /**
   * Each TextInputEditText field from here on has a TextInputLayout partner whose name adds Cover,
   * and bind looks up the two independently by their own IDs, so either can be the missing one.
   */
  @NonNull
  public final TextInputEditText txtEmail;

  @NonNull
  public final TextInputLayout txtEmailCover;

  @NonNull
  public final TextInputEditText txtMobile;

  @NonNull
  public final TextInputLayout txtMobileCover;

  @NonNull
  public final TextInputEditText txtSmsNumber;

  @NonNull
  public final TextInputLayout txtSmsNumberCover;

  @NonNull
  public final TextInputEditText txtSmsText;

  @NonNull
  public final TextInputLayout txtSmsTextCover;

  @NonNull
  public final TextInputEditText txtTel;

  @NonNull
  public final TextInputLayout txtTelCover;

  @NonNull
  public final TextInputEditText txtTitle;

  @NonNull
  public final TextInputLayout txtTitleCover;

  @NonNull
  public final TextInputEditText txtWhatsapp;

  @NonNull
  public final TextInputLayout txtWhatsappCover;

  @NonNull
  public final TextInputEditText txtWhatsappText;

  @NonNull
  public final TextInputLayout txtWhatsappTextCover;

  /**
   * Private, so instances come only from bind after every reference has been checked for null.
   * Many parameters share a type, so the argument order in bind must match this list exactly,
   * because a swap would still compile and silently bind the wrong views.
   */
  private FragmentWidgetContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull MaterialAutoCompleteTextView drdType, @NonNull TextInputEditText txtEmail,
      @NonNull TextInputLayout txtEmailCover, @NonNull TextInputEditText txtMobile,
      @NonNull TextInputLayout txtMobileCover, @NonNull TextInputEditText txtSmsNumber,
      @NonNull TextInputLayout txtSmsNumberCover, @NonNull TextInputEditText txtSmsText,
      @NonNull TextInputLayout txtSmsTextCover, @NonNull TextInputEditText txtTel,
      @NonNull TextInputLayout txtTelCover, @NonNull TextInputEditText txtTitle,
      @NonNull TextInputLayout txtTitleCover, @NonNull TextInputEditText txtWhatsapp,
      @NonNull TextInputLayout txtWhatsappCover, @NonNull TextInputEditText txtWhatsappText,
      @NonNull TextInputLayout txtWhatsappTextCover) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.drdType = drdType;
    this.txtEmail = txtEmail;
    this.txtEmailCover = txtEmailCover;
    this.txtMobile = txtMobile;
    this.txtMobileCover = txtMobileCover;
    this.txtSmsNumber = txtSmsNumber;
    this.txtSmsNumberCover = txtSmsNumberCover;
    this.txtSmsText = txtSmsText;
    this.txtSmsTextCover = txtSmsTextCover;
    this.txtTel = txtTel;
    this.txtTelCover = txtTelCover;
    this.txtTitle = txtTitle;
    this.txtTitleCover = txtTitleCover;
    this.txtWhatsapp = txtWhatsapp;
    this.txtWhatsappCover = txtWhatsappCover;
    this.txtWhatsappText = txtWhatsappText;
    this.txtWhatsappTextCover = txtWhatsappTextCover;
  }

  /**
   * Returns the same view object that bind received and cast, so callers get the inflated layout
   * itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps the
    // return value the layout's own root rather than parent. Attaching is then done by hand, and
    // attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_widget_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the root whether or not it was attached, so a missing view surfaces here as
    // the exception thrown by bind.
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetContactInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which the error message then names.
    int id;
    // Each step sets id before its lookup and breaks on null, so lookups stop at the first missing
    // view; for example, if txtEmail is absent, id stays R.id.txtEmail and the fifteen lookups
    // after it are skipped.
    missingId: {
      id = R.id.btnDelete;
      // Returns null instead of throwing when no view carries the ID. The generic result is cast
      // to the declared type on assignment, so a view of another class under this ID fails with
      // ClassCastException.
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.drdType;
      // drdType is the one text view here without a TextInputLayout partner field.
      MaterialAutoCompleteTextView drdType = ViewBindings.findChildViewById(rootView, id);
      if (drdType == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextInputEditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtEmailCover;
      TextInputLayout txtEmailCover = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailCover == null) {
        break missingId;
      }

      id = R.id.txtMobile;
      TextInputEditText txtMobile = ViewBindings.findChildViewById(rootView, id);
      if (txtMobile == null) {
        break missingId;
      }

      id = R.id.txtMobileCover;
      TextInputLayout txtMobileCover = ViewBindings.findChildViewById(rootView, id);
      if (txtMobileCover == null) {
        break missingId;
      }

      id = R.id.txtSmsNumber;
      TextInputEditText txtSmsNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtSmsNumber == null) {
        break missingId;
      }

      id = R.id.txtSmsNumberCover;
      TextInputLayout txtSmsNumberCover = ViewBindings.findChildViewById(rootView, id);
      if (txtSmsNumberCover == null) {
        break missingId;
      }

      id = R.id.txtSmsText;
      TextInputEditText txtSmsText = ViewBindings.findChildViewById(rootView, id);
      if (txtSmsText == null) {
        break missingId;
      }

      id = R.id.txtSmsTextCover;
      TextInputLayout txtSmsTextCover = ViewBindings.findChildViewById(rootView, id);
      if (txtSmsTextCover == null) {
        break missingId;
      }

      id = R.id.txtTel;
      TextInputEditText txtTel = ViewBindings.findChildViewById(rootView, id);
      if (txtTel == null) {
        break missingId;
      }

      id = R.id.txtTelCover;
      TextInputLayout txtTelCover = ViewBindings.findChildViewById(rootView, id);
      if (txtTelCover == null) {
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

      id = R.id.txtWhatsapp;
      TextInputEditText txtWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatsapp == null) {
        break missingId;
      }

      id = R.id.txtWhatsappCover;
      TextInputLayout txtWhatsappCover = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatsappCover == null) {
        break missingId;
      }

      id = R.id.txtWhatsappText;
      TextInputEditText txtWhatsappText = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatsappText == null) {
        break missingId;
      }

      id = R.id.txtWhatsappTextCover;
      TextInputLayout txtWhatsappTextCover = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatsappTextCover == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the arguments follow the constructor's
      // parameter order one for one.
      return new FragmentWidgetContactInfoBinding((LinearLayout) rootView, btnDelete, btnSubmit,
          drdType, txtEmail, txtEmailCover, txtMobile, txtMobileCover, txtSmsNumber,
          txtSmsNumberCover, txtSmsText, txtSmsTextCover, txtTel, txtTelCover, txtTitle,
          txtTitleCover, txtWhatsapp, txtWhatsappCover, txtWhatsappText, txtWhatsappTextCover);
    }
    // getResourceName turns the failed ID into its package:type/entry name so the message
    // identifies the view; it throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
