/*
 * Gives typed access to the views of the fragment_widget_fal layout: a NestedScrollView root with
 * two MaterialButtons, a LinearLayout named paramSelector and two TextInputEditText fields.
 * inflate leads to bind, which stops at the first of its five lookups that returns null and throws
 * with that view's resource name. Every public field of a binding that bind returns is therefore
 * non-null.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.bradeto.digipostal.R;

public final class FragmentWidgetFalBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  /**
   * Bound as a plain LinearLayout, so only the container is exposed; views inside it are not
   * fields of this class.
   */
  @NonNull
  public final LinearLayout paramSelector;

  @NonNull
  public final TextInputEditText txtDetail;

  @NonNull
  public final TextInputEditText txtTitle;

  /**
   * txtDetail and txtTitle share a type, so bind must pass them in this order or they would be
   * swapped without a compile error.
   */
  private FragmentWidgetFalBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull LinearLayout paramSelector, @NonNull TextInputEditText txtDetail,
      @NonNull TextInputEditText txtTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.paramSelector = paramSelector;
    this.txtDetail = txtDetail;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetFalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetFalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand keeps root as the layout's own top view rather than
    // parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_widget_fal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetFalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first null ends the block; for example, a missing
    // paramSelector leaves id at R.id.paramSelector and skips the txtDetail and txtTitle lookups.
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

      id = R.id.paramSelector;
      LinearLayout paramSelector = ViewBindings.findChildViewById(rootView, id);
      if (paramSelector == null) {
        break missingId;
      }

      id = R.id.txtDetail;
      TextInputEditText txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextInputEditText txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a NestedScrollView, matching the
      // rootView field type.
      return new FragmentWidgetFalBinding((NestedScrollView) rootView, btnDelete, btnSubmit,
          paramSelector, txtDetail, txtTitle);
    }
    // Reached only after a break; the failed ID is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
