/*
 * Wraps the reply dialog's layout in typed fields for its cancel, delete and submit buttons and
 * its text box. inflate builds the view tree, adds it to a parent when asked, and hands it to
 * bind. bind looks up each child in field order and stops at the first one that is absent,
 * throwing a NullPointerException that carries that id's resource name. A binding that is returned
 * therefore has every field filled, and callers use the fields without null checks.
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
import com.google.android.material.textfield.TextInputEditText;
import com.bradeto.digipostal.R;

/**
 * Holds the views of view_message_reply, the dialog for writing, deleting or cancelling a reply to
 * a message.
 */
public final class ViewMessageReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final TextInputEditText editText;

  private ViewMessageReplyBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull TextInputEditText editText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached, so the caller
    // must add it somewhere before it shows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so only the addView below attaches, and only when
    // attachToParent is true; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_message_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageReplyBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order the fields are declared, and id always holds the one being
    // tried. After a break it therefore names the first missing view: a layout without btnDelete
    // and without editText reports btnDelete.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a layout with another root type binds its children and
      // then fails on this cast.
      return new ViewMessageReplyBinding((LinearLayout) rootView, btnCancel, btnDelete, btnSubmit,
          editText);
    }
    // getResourceName turns the numeric id back into its package:type/name form so the exception
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
