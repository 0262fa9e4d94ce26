/*
 * Binds the item_widget_map layout, a ConstraintLayout root, to six children: an osmdroid MapView,
 * a plain View named overlay, a LinearLayout named layoutButton and three TextViews. inflate
 * builds the tree and forwards it to bind, which resolves the six IDs in order and throws a
 * NullPointerException naming the first one absent. The binding configures no view, the MapView
 * included; it only holds references.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradeto.digipostal.R;

import org.osmdroid.views.MapView;

public final class ItemWidgetMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final MapView map;

  /**
   * Declared as plain View, so any view type under the overlay ID passes the lookup; only its
   * presence is required.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtRoute;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind is the only caller, and it calls this only after all six children were found.
   */
  private ItemWidgetMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutButton, @NonNull MapView map, @NonNull View overlay,
      @NonNull TextView txtAddress, @NonNull TextView txtRoute, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.layoutButton = layoutButton;
    this.map = map;
    this.overlay = overlay;
    this.txtAddress = txtAddress;
    this.txtRoute = txtRoute;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_widget_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutButton;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.map;
      // The result is cast to osmdroid's MapView at this assignment, so a different view class
      // under map throws ClassCastException rather than reaching the null check.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtRoute;
      TextView txtRoute = ViewBindings.findChildViewById(rootView, id);
      if (txtRoute == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemWidgetMapBinding((ConstraintLayout) rootView, layoutButton, map, overlay,
          txtAddress, txtRoute, txtTitle);
    }
    // For a missing txtRoute, for example, id is the txtRoute ID and the message ends with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
