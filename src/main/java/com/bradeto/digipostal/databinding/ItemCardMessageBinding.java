/*
 * Binds the item_card_message layout, rooted at a MaterialCardView, to a menu icon, a linear
 * container and title and date text views. inflate builds the layout and calls bind. bind resolves
 * the four children in order and throws a NullPointerException naming the first missing id.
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

import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ItemCardMessageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final IconicsImageView btnMenu;

  /**
   * The field name layout_2 differs from its view id: bind fills it from R.id.layout, so the
   * layout must keep the id layout, whatever this field is called.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; reached only from bind once all four lookups returned non-null views.
   */
  private ItemCardMessageBinding(@NonNull MaterialCardView rootView,
      @NonNull IconicsImageView btnMenu, @NonNull LinearLayout layout_2, @NonNull TextView txtDate,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.layout_2 = layout_2;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_card_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnMenu;
      IconicsImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      // A missing view here is reported under the id name layout, since that is the value id holds
      // when the block breaks.
      id = R.id.layout;
      LinearLayout layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView.
      return new ItemCardMessageBinding((MaterialCardView) rootView, btnMenu, layout_2, txtDate,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
