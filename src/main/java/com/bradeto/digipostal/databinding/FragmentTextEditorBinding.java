/*
 * Holds typed references to the seventeen views of R.layout.fragment_text_editor under a
 * ScrollView root: an input field with its container, OK and Cancel buttons, a row of parameter
 * entries and their icons, and a font size label. Callers get an instance from inflate or bind.
 * inflate only inflates the layout and, if asked, attaches it, then passes the root to bind. bind
 * fetches every child in the order the fields are declared and builds the binding only when all
 * are present. If any lookup fails, no object is created and an exception names the first absent
 * id.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

/**
 * All seventeen view fields are final and non-null once an instance exists, because the private
 * constructor runs only after every lookup in bind has succeeded.
 */
public final class FragmentTextEditorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Several btn fields are typed as LinearLayout rather than as buttons. Callers therefore see
   * only LinearLayout and View methods on them, such as setOnClickListener, and no button API.
   */
  @NonNull
  public final LinearLayout btnAlignment;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final LinearLayout btnColor;

  @NonNull
  public final LinearLayout btnDigits;

  @NonNull
  public final LinearLayout btnFont;

  @NonNull
  public final LinearLayout btnLineHeight;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final LinearLayout btnSize;

  /**
   * editText and textContainer are separate lookups. The input field and the layout around it each
   * need their own id in the layout.
   */
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final IconicsImageView imgAlign;

  @NonNull
  public final IconicsImageView imgColor;

  /**
   * imgDigits is a plain ImageView, unlike the other img fields, which are IconicsImageView.
   * Iconics-specific methods are unavailable on it without a cast.
   */
  @NonNull
  public final ImageView imgDigits;

  @NonNull
  public final IconicsImageView imgFont;

  @NonNull
  public final IconicsImageView imgLineHeight;

  @NonNull
  public final LinearLayout paramSelector;

  @NonNull
  public final TextInputLayout textContainer;

  /**
   * txtFontSize is a TextView looked up last, so it is reported only when every other view is
   * present.
   */
  @NonNull
  public final TextView txtFontSize;

  private FragmentTextEditorBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout btnAlignment, @NonNull MaterialButton btnCancel,
      @NonNull LinearLayout btnColor, @NonNull LinearLayout btnDigits,
      @NonNull LinearLayout btnFont, @NonNull LinearLayout btnLineHeight,
      @NonNull MaterialButton btnOk, @NonNull LinearLayout btnSize,
      @NonNull TextInputEditText editText, @NonNull IconicsImageView imgAlign,
      @NonNull IconicsImageView imgColor, @NonNull ImageView imgDigits,
      @NonNull IconicsImageView imgFont, @NonNull IconicsImageView imgLineHeight,
      @NonNull LinearLayout paramSelector, @NonNull TextInputLayout textContainer,
      @NonNull TextView txtFontSize) {
    this.rootView = rootView;
    this.btnAlignment = btnAlignment;
    this.btnCancel = btnCancel;
    this.btnColor = btnColor;
    this.btnDigits = btnDigits;
    this.btnFont = btnFont;
    this.btnLineHeight = btnLineHeight;
    this.btnOk = btnOk;
    this.btnSize = btnSize;
    this.editText = editText;
    this.imgAlign = imgAlign;
    this.imgColor = imgColor;
    this.imgDigits = imgDigits;
    this.imgFont = imgFont;
    this.imgLineHeight = imgLineHeight;
    this.paramSelector = paramSelector;
    this.textContainer = textContainer;
    this.txtFontSize = txtFontSize;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root that bind cast, not any parent it was added to.
    return rootView;
  }

  @NonNull
  public static FragmentTextEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater build layout params for parent while
    // leaving the root detached until the step below.
    View root = inflater.inflate(R.layout.fragment_text_editor, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextEditorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id holding its resource id.
    int id;
    // Seventeen lookups run top to bottom and the first null ends them. If imgDigits, the twelfth,
    // is missing, eleven views have been found, the remaining five are skipped, and only imgDigits
    // is named.
    missingId: {
      id = R.id.btnAlignment;
      LinearLayout btnAlignment = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignment == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnColor;
      LinearLayout btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btnDigits;
      LinearLayout btnDigits = ViewBindings.findChildViewById(rootView, id);
      if (btnDigits == null) {
        break missingId;
      }

      id = R.id.btnFont;
      LinearLayout btnFont = ViewBindings.findChildViewById(rootView, id);
      if (btnFont == null) {
        break missingId;
      }

      id = R.id.btnLineHeight;
      LinearLayout btnLineHeight = ViewBindings.findChildViewById(rootView, id);
      if (btnLineHeight == null) {
        break missingId;
      }

      id = R.id.btnOk;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnSize;
      LinearLayout btnSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSize == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imgAlign;
      IconicsImageView imgAlign = ViewBindings.findChildViewById(rootView, id);
      if (imgAlign == null) {
        break missingId;
      }

      id = R.id.imgColor;
      IconicsImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.imgDigits;
      // A view with this id but another class fails with ClassCastException at this assignment,
      // not with the missing-view error.
      ImageView imgDigits = ViewBindings.findChildViewById(rootView, id);
      if (imgDigits == null) {
        break missingId;
      }

      id = R.id.imgFont;
      IconicsImageView imgFont = ViewBindings.findChildViewById(rootView, id);
      if (imgFont == null) {
        break missingId;
      }

      id = R.id.imgLineHeight;
      IconicsImageView imgLineHeight = ViewBindings.findChildViewById(rootView, id);
      if (imgLineHeight == null) {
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

      id = R.id.txtFontSize;
      TextView txtFontSize = ViewBindings.findChildViewById(rootView, id);
      if (txtFontSize == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentTextEditorBinding((ScrollView) rootView, btnAlignment, btnCancel, btnColor,
          btnDigits, btnFont, btnLineHeight, btnOk, btnSize, editText, imgAlign, imgColor,
          imgDigits, imgFont, imgLineHeight, paramSelector, textContainer, txtFontSize);
    }
    // Resolves id to its full resource name, so the message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
