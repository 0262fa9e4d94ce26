/*
 * Gives typed access to the views of the fragment_widget_divider layout: a LinearLayout root
 * containing a MaterialButton and a RecyclerView. inflate forwards to bind, which checks that both
 * views exist before constructing the binding, and otherwise throws naming the missing ID.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bradeto.digipostal.R;

public final class FragmentWidgetDividerBinding implements ViewBinding {
  /**
   * bind casts the received view to LinearLayout, so the layout's top element must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentWidgetDividerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand keeps root as the layout's own view, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.fragment_widget_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetDividerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order; if btnDelete is missing, id stays R.id.btnDelete and the RecyclerView
    // lookup is skipped.
    missingId: {
      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups found their views.
      return new FragmentWidgetDividerBinding((LinearLayout) rootView, btnDelete, recyclerView);
    }
    // Reached only through a break, with id holding the ID of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
