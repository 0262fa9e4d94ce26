/*
 * Binds the widget-preview layout, which has a back control, two buttons, a button row, a
 * RecyclerView and a title TextView, to typed fields. inflate builds the layout and delegates to
 * bind, while bind can also wrap an existing root. bind checks six children by id in a fixed order
 * and returns a binding only when all are present, otherwise it throws with the first missing id.
 * Here txtTitle is a plain TextView, so it offers display methods only and none of the text-input
 * field methods.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class FragmentWidgetPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as an IconicsImageView, not a button type, so only view and image methods are available
   * on it, despite its name.
   */
  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnManageWidget;

  @NonNull
  public final MaterialButton btnSubmit;

  /**
   * A LinearLayout found by id among the root's descendants; any views inside it are not bound
   * here.
   */
  @NonNull
  public final LinearLayout layoutButton;

  /**
   * Binding sets no adapter or layout manager, so the list stays empty until the caller supplies
   * them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; instances come only from bind after all six views are found.
   */
  private FragmentWidgetPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnManageWidget,
      @NonNull MaterialButton btnSubmit, @NonNull LinearLayout layoutButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnManageWidget = btnManageWidget;
    this.btnSubmit = btnSubmit;
    this.layoutButton = layoutButton;
    this.recyclerView = recyclerView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root receives no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's LayoutParams type while still
    // returning the layout root for bind.
    View root = inflater.inflate(R.layout.fragment_widget_preview, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // btnBack is checked first, so if it is missing it is the id reported, even when other views
      // are also absent.
      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnManageWidget;
      MaterialButton btnManageWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnManageWidget == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException at this
      // cast.
      return new FragmentWidgetPreviewBinding((LinearLayout) rootView, btnBack, btnManageWidget,
          btnSubmit, layoutButton, recyclerView, txtTitle);
    }
    // Turns the numeric id into its full resource name, such as "com.bradeto.digipostal:id/btnBack",
    // so the exception identifies the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return, so a caller gets either a full binding or an
    // exception, never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
