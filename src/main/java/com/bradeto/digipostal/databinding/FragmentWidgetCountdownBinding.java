/*
 * Gives typed access to the views of the fragment_widget_countdown layout: a NestedScrollView root
 * with two MaterialButtons and three TextInputEditText fields. Both inflate overloads end in bind,
 * which finds the five child views by ID and throws on the first missing one. As a result, the
 * private constructor only ever receives non-null views.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.bradeto.digipostal.R;

public final class FragmentWidgetCountdownBinding implements ViewBinding {
  /**
   * bind casts the received view to NestedScrollView, so the layout's top element must be that
   * type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final TextInputEditText txtData;

  @NonNull
  public final TextInputEditText txtTime;

  @NonNull
  public final TextInputEditText txtTitle;

  /**
   * The three TextInputEditText parameters share a type, so the call in bind must pass them in
   * this order or their values would be silently swapped.
   */
  private FragmentWidgetCountdownBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull TextInputEditText txtData, @NonNull TextInputEditText txtTime,
      @NonNull TextInputEditText txtTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.txtData = txtData;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but never attaches there, which keeps root as
    // the layout's own top view; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_widget_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetCountdownBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on break it names the missing view; if txtTime is
    // absent, id stays R.id.txtTime and the txtTitle lookup never runs.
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

      id = R.id.txtData;
      TextInputEditText txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextInputEditText txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextInputEditText txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs only after all five lookups returned non-null views.
      return new FragmentWidgetCountdownBinding((NestedScrollView) rootView, btnDelete, btnSubmit,
          txtData, txtTime, txtTitle);
    }
    // Reached only through a break; the failed ID is resolved to its resource name for the
    // exception message, and nothing is returned on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
