/*
 * Gives typed access to the views of the fragment_widget_link layout: a NestedScrollView root, two
 * MaterialButtons, two LinearLayouts named paramSelector and paramSelector2, and TextInputEditText
 * fields txtTitle and txtUrl. inflate leads to bind, which resolves the six child views in order
 * and throws on the first missing one. The private constructor then stores them in final fields,
 * and getRoot returns the root view.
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

public final class FragmentWidgetLinkBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final LinearLayout paramSelector;

  /**
   * A separate LinearLayout with its own ID; it is exposed only as a container, like
   * paramSelector.
   */
  @NonNull
  public final LinearLayout paramSelector2;

  @NonNull
  public final TextInputEditText txtTitle;

  @NonNull
  public final TextInputEditText txtUrl;

  /**
   * paramSelector and paramSelector2, and also txtTitle and txtUrl, are same-typed pairs, so
   * swapped arguments in bind would compile and bind the wrong views.
   */
  private FragmentWidgetLinkBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull LinearLayout paramSelector, @NonNull LinearLayout paramSelector2,
      @NonNull TextInputEditText txtTitle, @NonNull TextInputEditText txtUrl) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.paramSelector = paramSelector;
    this.paramSelector2 = paramSelector2;
    this.txtTitle = txtTitle;
    this.txtUrl = txtUrl;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's own view for bind, and the manual addView
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_widget_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetLinkBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; if txtUrl is the only missing view, all five earlier lookups
    // succeed and id ends as R.id.txtUrl in the error.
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

      // paramSelector2 is looked up by its own ID, so finding paramSelector says nothing about
      // whether this one exists.
      id = R.id.paramSelector2;
      LinearLayout paramSelector2 = ViewBindings.findChildViewById(rootView, id);
      if (paramSelector2 == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextInputEditText txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUrl;
      TextInputEditText txtUrl = ViewBindings.findChildViewById(rootView, id);
      if (txtUrl == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the root cast requires a
      // NestedScrollView at the top of the layout.
      return new FragmentWidgetLinkBinding((NestedScrollView) rootView, btnDelete, btnSubmit,
          paramSelector, paramSelector2, txtTitle, txtUrl);
    }
    // Reached only through a break; the failed ID is resolved to its resource name to build the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
