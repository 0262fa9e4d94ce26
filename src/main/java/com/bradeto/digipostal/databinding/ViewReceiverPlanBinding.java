/*
 * Wraps the plan dialog's layout in typed fields for a message, a do-not-show-again check box, and
 * cancel and submit buttons. A caller either inflates the layout, optionally attaching it to a
 * parent, or passes an already inflated tree to bind. bind checks each child in declaration order
 * and throws a NullPointerException naming the first id it cannot find. No half-filled binding is
 * ever returned, so every field can be read as soon as construction succeeds.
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
import com.bradeto.digipostal.R;

/**
 * Holds the views of view_receiver_plan: a message, a do-not-show-again box, and cancel and submit
 * buttons.
 */
public final class ViewReceiverPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCheckBox chkNotShowAgain;

  @NonNull
  public final TextView txtMessage;

  private ViewReceiverPlanBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnSubmit, @NonNull MaterialCheckBox chkNotShowAgain,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.chkNotShowAgain = chkNotShowAgain;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiverPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching; the root keeps
    // whatever layout params its own XML gives.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiverPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the addView below is the single place the root joins
    // the parent. A true attachToParent with a null parent fails on that call.
    View root = inflater.inflate(R.layout.view_receiver_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiverPlanBinding bind(@NonNull View rootView) {
    int id;
    // On each failed lookup, break leaves the block with id still set to the view that was not
    // found, which is what the exception reports.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // MaterialCheckBox is looked up by id like the others; if the layout used a plain CheckBox
      // under this id, assigning it here would fail with a ClassCastException.
      id = R.id.chkNotShowAgain;
      MaterialCheckBox chkNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (chkNotShowAgain == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout because getRoot returns that type; a different root type
      // in the layout fails here.
      return new ViewReceiverPlanBinding((LinearLayout) rootView, btnCancel, btnSubmit,
          chkNotShowAgain, txtMessage);
    }
    // The name comes from the resources of the root view's context, so it matches the package that
    // declares the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
