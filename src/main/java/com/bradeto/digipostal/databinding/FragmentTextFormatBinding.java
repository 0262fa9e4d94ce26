/*
 * Holds typed references to the views of the fragment_text_format layout. Either inflate overload
 * builds the view tree and hands it to bind, which looks up each required child by id and passes
 * them all to the private constructor. A missing view stops bind with a NullPointerException that
 * names it, so every returned object has all its fields set. Callers then use the public final
 * fields, and getRoot for the top LinearLayout.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

@SuppressWarnings("unused") public final class FragmentTextFormatBinding
    implements ViewBinding {
  /**
   * getRoot returns this typed as LinearLayout, which is narrower than the View that ViewBinding
   * declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final LinearLayout paramSelector;

  @NonNull
  public final TextInputLayout textContainer;

  @NonNull
  public final TextView txtHelp;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so objects come only from bind after every lookup has succeeded. The references are
   * stored as given, with no second check.
   */
  private FragmentTextFormatBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnSubmit,
      @NonNull TextInputEditText editText, @NonNull LinearLayout paramSelector,
      @NonNull TextInputLayout textContainer, @NonNull TextView txtHelp, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.editText = editText;
    this.paramSelector = paramSelector;
    this.textContainer = textContainer;
    this.txtHelp = txtHelp;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root, and the root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built from it. Attaching is
    // done separately below, and a null parent with attachToParent true makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_text_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextFormatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnBack;
      // findChildViewById returns null when no view under rootView has this id. A view with the id
      // but of another class fails the assignment with ClassCastException.
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.paramSelector;
      LinearLayout paramSelector = ViewBindings.findChildViewById(rootView, id);
      if (paramSelector == null) {
        break missingId;
      }

      id = R.id.textContainer;
      TextInputLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.txtHelp;
      TextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentTextFormatBinding((LinearLayout) rootView, btnBack, btnSubmit, editText,
          paramSelector, textContainer, txtHelp, txtTitle);
    }
    // Reached only through a break, with id still holding the failed lookup. If txtHelp and
    // txtTitle were both absent, only txtHelp is reported because it is checked first, as a name
    // ending in :id/txtHelp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
