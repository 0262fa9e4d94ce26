/*
 * Binds the item_widget_theme layout, whose root is a MaterialCardView rather than a LinearLayout.
 * inflate builds the tree and passes its root to bind, which looks up seven required child views
 * by id and stores them in final fields. Four of them, btn, input, txt1 and txt2, are held as
 * plain View, so their concrete classes are not checked here.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ItemWidgetThemeBinding implements ViewBinding {
  /**
   * getRoot returns this typed as MaterialCardView, so callers get card methods without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Plain View type: any view class with this id satisfies bind, and callers must cast before
   * using type-specific methods.
   */
  @NonNull
  public final View btn;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final IconicsImageView iconChecked;

  @NonNull
  public final View input;

  @NonNull
  public final LinearLayout inputBorder;

  @NonNull
  public final View txt1;

  @NonNull
  public final View txt2;

  private ItemWidgetThemeBinding(@NonNull MaterialCardView rootView, @NonNull View btn,
      @NonNull ImageView divider, @NonNull IconicsImageView iconChecked, @NonNull View input,
      @NonNull LinearLayout inputBorder, @NonNull View txt1, @NonNull View txt2) {
    this.rootView = rootView;
    this.btn = btn;
    this.divider = divider;
    this.iconChecked = iconChecked;
    this.input = input;
    this.inputBorder = inputBorder;
    this.txt1 = txt1;
    this.txt2 = txt2;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's layout_ attributes from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; the view is added below, and attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_widget_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetThemeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.btn;
      View btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconChecked;
      IconicsImageView iconChecked = ViewBindings.findChildViewById(rootView, id);
      if (iconChecked == null) {
        break missingId;
      }

      id = R.id.input;
      View input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputBorder;
      LinearLayout inputBorder = ViewBindings.findChildViewById(rootView, id);
      if (inputBorder == null) {
        break missingId;
      }

      id = R.id.txt1;
      View txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      View txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, otherwise this cast throws ClassCastException.
      return new ItemWidgetThemeBinding((MaterialCardView) rootView, btn, divider, iconChecked,
          input, inputBorder, txt1, txt2);
    }
    // getResourceName gives the package:type/entry form, so a missing txt2 is reported by name;
    // lookups run from btn first to txt2 last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
