/*
 * Binds the item_widget_optional_question layout: inflate builds the view tree and hands its root
 * to bind, which looks up three required child views by id and stores them in final fields. If any
 * of them is not found, binding ends in a NullPointerException that names that id.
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

import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ItemWidgetOptionalQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView imgRequired;

  /**
   * Holds the view found under R.id.layout; no id named layout_2 is looked up.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView txtTitle;

  private ItemWidgetOptionalQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView imgRequired, @NonNull LinearLayout layout_2,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgRequired = imgRequired;
    this.layout_2 = layout_2;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetOptionalQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetOptionalQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; the view is added separately below, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_widget_optional_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetOptionalQuestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.imgRequired;
      IconicsImageView imgRequired = ViewBindings.findChildViewById(rootView, id);
      if (imgRequired == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root; a different root type throws ClassCastException.
      return new ItemWidgetOptionalQuestionBinding((LinearLayout) rootView, imgRequired, layout_2,
          txtTitle);
    }
    // For example, a missing txtTitle yields a message ending in the package:type/entry name of
    // R.id.txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
