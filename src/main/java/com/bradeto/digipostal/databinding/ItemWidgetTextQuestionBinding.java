/*
 * Binds the item_widget_text_question layout: inflate builds the view tree and passes its root to
 * bind, which looks up four required views by id and stores them in final fields for callers to
 * read.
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

public final class ItemWidgetTextQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView imgRequired;

  /**
   * Typed as plain View, so bind accepts any view class under R.id.input, and callers must cast it
   * to use type-specific methods.
   */
  @NonNull
  public final View input;

  @NonNull
  public final LinearLayout inputBorder;

  @NonNull
  public final TextView txtTitle;

  private ItemWidgetTextQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView imgRequired, @NonNull View input,
      @NonNull LinearLayout inputBorder, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgRequired = imgRequired;
    this.input = input;
    this.inputBorder = inputBorder;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetTextQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetTextQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; the attaching happens below, and attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_widget_text_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetTextQuestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // imgRequired is checked first, so it is the one reported if several views are missing.
      id = R.id.imgRequired;
      IconicsImageView imgRequired = ViewBindings.findChildViewById(rootView, id);
      if (imgRequired == null) {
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

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root class throws ClassCastException.
      return new ItemWidgetTextQuestionBinding((LinearLayout) rootView, imgRequired, input,
          inputBorder, txtTitle);
    }
    // A missing inputBorder, for example, yields a message ending in the package:type/entry name
    // of R.id.inputBorder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
