/*
 * Holds typed references to the views of the fragment_widget_check_in layout, whose top view is a
 * NestedScrollView. inflate creates the view tree and forwards it to bind. bind looks up two
 * buttons, a LinearLayout and two text inputs by id, in that order. It returns a populated object
 * only if all five exist; otherwise it throws a NullPointerException naming the first missing id.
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

@SuppressWarnings("unused") public final class FragmentWidgetCheckInBinding
    implements ViewBinding {
  /**
   * Returned by getRoot typed as NestedScrollView, so callers can scroll it without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final LinearLayout paramSelector;

  @NonNull
  public final TextInputEditText txtDetail;

  @NonNull
  public final TextInputEditText txtTitle;

  /**
   * Only bind calls this, once every lookup has returned a view. txtDetail and txtTitle share a
   * type, so swapping them here would compile and misbind them.
   */
  private FragmentWidgetCheckInBinding(@NonNull NestedScrollView rootView,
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
  public static FragmentWidgetCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since false is passed to the inflater. Attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_widget_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetCheckInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnDelete;
      // A null result means no view under rootView has this id and leads to the break. A view with
      // the id but of another class throws ClassCastException at the assignment.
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

      // The top view must be a NestedScrollView, or this cast throws ClassCastException after all
      // the lookups have passed.
      return new FragmentWidgetCheckInBinding((NestedScrollView) rootView, btnDelete, btnSubmit,
          paramSelector, txtDetail, txtTitle);
    }
    // id still holds the failing lookup. For example, if txtDetail is missing, the message ends in
    // :id/txtDetail and txtTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
