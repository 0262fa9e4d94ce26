/*
 * Gives typed references to the seven views of the fragment_widget_text layout, whose root is a
 * LinearLayout: two buttons, two auto-complete text views, an edit text, the TextInputLayout with
 * id textContainer, and an inner LinearLayout. Both inflate methods end in bind, which finds each
 * view by id in a fixed order and either builds the object or throws, naming the first id it could
 * not find.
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

public final class FragmentWidgetTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialAutoCompleteTextView drdAlign;

  @NonNull
  public final MaterialAutoCompleteTextView drdTextSize;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final LinearLayout paramSelector;

  @NonNull
  public final TextInputLayout textContainer;

  /**
   * Private, so bind is the only caller. The two MaterialAutoCompleteTextView parameters share a
   * type, so drdAlign and drdTextSize must be passed in this order.
   */
  private FragmentWidgetTextBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull MaterialAutoCompleteTextView drdAlign,
      @NonNull MaterialAutoCompleteTextView drdTextSize, @NonNull TextInputEditText editText,
      @NonNull LinearLayout paramSelector, @NonNull TextInputLayout textContainer) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.drdAlign = drdAlign;
    this.drdTextSize = drdTextSize;
    this.editText = editText;
    this.paramSelector = paramSelector;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is not attached and gets no container layout params; the
   * caller places getRoot() itself.
   */
  @NonNull
  public static FragmentWidgetTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and added to parent afterwards only when attachToParent
   * is true; in that case parent must not be null, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentWidgetTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_widget_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first null lookup breaks out with id still naming that view. Example: if btnDelete,
   * btnSubmit and drdAlign are found but drdTextSize is not, id is R.id.drdTextSize and the
   * message ends with id/drdTextSize, with editText and the later views never searched.
   */
  @NonNull
  public static FragmentWidgetTextBinding bind(@NonNull View rootView) {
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

      id = R.id.drdAlign;
      MaterialAutoCompleteTextView drdAlign = ViewBindings.findChildViewById(rootView, id);
      if (drdAlign == null) {
        break missingId;
      }

      id = R.id.drdTextSize;
      MaterialAutoCompleteTextView drdTextSize = ViewBindings.findChildViewById(rootView, id);
      if (drdTextSize == null) {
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

      // Throws ClassCastException if the bound root is not a LinearLayout, even though all seven
      // children were found.
      return new FragmentWidgetTextBinding((LinearLayout) rootView, btnDelete, btnSubmit, drdAlign,
          drdTextSize, editText, paramSelector, textContainer);
    }
    // Reached only through a break; the resource name gives the exception a readable view name in
    // place of the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
