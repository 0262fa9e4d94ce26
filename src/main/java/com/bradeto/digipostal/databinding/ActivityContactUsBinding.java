/*
 * Resolves the contact form's four views from a LinearLayout root: a toolbar, two text input
 * fields and a send button. Callers either inflate the layout or pass an existing root to bind.
 * bind checks btnSend, toolbar, txtMessage and txtPhoneNumber in that order and throws for the
 * first one missing, so no partly filled instance is ever created.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.bradeto.digipostal.R;

/**
 * Binding for activity_contact_us: phone number and message fields and the send button.
 */
public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText txtMessage;

  @NonNull
  public final TextInputEditText txtPhoneNumber;

  /**
   * Private, so bind is the only way to get an instance; it just stores the references bind found.
   */
  private ActivityContactUsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSend,
      @NonNull Toolbar toolbar, @NonNull TextInputEditText txtMessage,
      @NonNull TextInputEditText txtPhoneNumber) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.toolbar = toolbar;
    this.txtMessage = txtMessage;
    this.txtPhoneNumber = txtPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root and not the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The field type is the AndroidX Toolbar, so a platform android.widget.Toolbar carrying this
      // ID would fail the assignment cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextInputEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtPhoneNumber;
      TextInputEditText txtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneNumber == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a LinearLayout fails this
      // cast.
      return new ActivityContactUsBinding((LinearLayout) rootView, btnSend, toolbar, txtMessage,
          txtPhoneNumber);
    }
    // For example, a missing txtMessage yields a message ending in :id/txtMessage, and
    // txtPhoneNumber is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
