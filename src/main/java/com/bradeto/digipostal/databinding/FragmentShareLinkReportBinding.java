/*
 * Binds the views of R.layout.fragment_share_link_report to typed fields, so callers need no
 * findViewById calls. A caller either inflates the layout through one of the two inflate methods
 * or passes an already inflated root to bind. Both paths end in bind, which looks up seven
 * required child views and only then calls the private constructor. Each public field is final and
 * set once there, and getRoot hands back the LinearLayout the caller puts on screen.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

/**
 * The constructor is private, so instances come only from bind, after every lookup has succeeded.
 */
public final class FragmentShareLinkReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final MaterialCheckBox chkAllowViewReceivers;

  @NonNull
  public final MaterialAutoCompleteTextView drdDate;

  @NonNull
  public final TextInputEditText txtPassword;

  @NonNull
  public final TextView txtTitle;

  private FragmentShareLinkReportBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnOk, @NonNull MaterialCheckBox chkAllowViewReceivers,
      @NonNull MaterialAutoCompleteTextView drdDate, @NonNull TextInputEditText txtPassword,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.chkAllowViewReceivers = chkAllowViewReceivers;
    this.drdDate = drdDate;
    this.txtPassword = txtPassword;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same view bind received, narrowed to LinearLayout when the instance was built.
    return rootView;
  }

  @NonNull
  public static FragmentShareLinkReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, so the
    // caller must add the root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareLinkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // attaching the root. Attaching is done by hand below, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_share_link_report, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareLinkReportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id holding its resource id.
    int id;
    // Lookups run in field order, so when several views are missing the message names only the
    // first; if txtPassword and txtTitle are both absent, it reports txtPassword.
    missingId: {
      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.chkAllowViewReceivers;
      MaterialCheckBox chkAllowViewReceivers = ViewBindings.findChildViewById(rootView, id);
      if (chkAllowViewReceivers == null) {
        break missingId;
      }

      id = R.id.drdDate;
      MaterialAutoCompleteTextView drdDate = ViewBindings.findChildViewById(rootView, id);
      if (drdDate == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      TextInputEditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new FragmentShareLinkReportBinding((LinearLayout) rootView, btnBack, btnCancel, btnOk,
          chkAllowViewReceivers, drdDate, txtPassword, txtTitle);
    }
    // getResourceName returns the full package:type/entry name, which makes the message point at
    // the absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
