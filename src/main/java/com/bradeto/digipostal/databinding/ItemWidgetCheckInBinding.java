/*
 * Binds the item_widget_check_in layout, rooted in a LinearLayout, to four child views: TextViews
 * named input, txtDetail and txtTitle, and a LinearLayout named inputBorder. The static inflate
 * methods create the tree and forward its root to bind, which resolves the four IDs in order and
 * throws a NullPointerException carrying the first unresolved ID's name.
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

import com.bradeto.digipostal.R;

public final class ItemWidgetCheckInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView input;

  @NonNull
  public final LinearLayout inputBorder;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtTitle;

  private ItemWidgetCheckInBinding(@NonNull LinearLayout rootView, @NonNull TextView input,
      @NonNull LinearLayout inputBorder, @NonNull TextView txtDetail, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.input = input;
    this.inputBorder = inputBorder;
    this.txtDetail = txtDetail;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching; the caller is responsible for placing
   * getRoot() into a hierarchy.
   */
  @NonNull
  public static ItemWidgetCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_widget_check_in, parent, false);
    // attachToParent with a null parent ends in a NullPointerException at addView, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetCheckInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input;
      // The generic lookup's result is cast to TextView at this assignment, so a view of another
      // type under this ID throws ClassCastException instead of reaching the null check.
      TextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputBorder;
      LinearLayout inputBorder = ViewBindings.findChildViewById(rootView, id);
      if (inputBorder == null) {
        break missingId;
      }

      id = R.id.txtDetail;
      TextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemWidgetCheckInBinding((LinearLayout) rootView, input, inputBorder, txtDetail,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
