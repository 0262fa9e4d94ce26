/*
 * Binds the item_widget_memorial_question layout, rooted in a LinearLayout, to three
 * IconicsImageViews (iconGif, iconImage, imgRequired), two LinearLayouts (input, inputBorder) and
 * a title TextView. inflate builds the tree and hands it to bind. bind checks the six IDs in the
 * order declared, throws a NullPointerException with the resource name of the first absent one,
 * and otherwise returns a binding of final references.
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

public final class ItemWidgetMemorialQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView iconGif;

  @NonNull
  public final IconicsImageView iconImage;

  /**
   * imgRequired is also bound in the attend-question binding; each binding looks it up only under
   * the root it was given.
   */
  @NonNull
  public final IconicsImageView imgRequired;

  /**
   * Here input is a LinearLayout, whereas the check-in binding's input is a TextView; the same ID
   * name maps to different types per layout.
   */
  @NonNull
  public final LinearLayout input;

  @NonNull
  public final LinearLayout inputBorder;

  @NonNull
  public final TextView txtTitle;

  private ItemWidgetMemorialQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView iconGif, @NonNull IconicsImageView iconImage,
      @NonNull IconicsImageView imgRequired, @NonNull LinearLayout input,
      @NonNull LinearLayout inputBorder, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.iconGif = iconGif;
    this.iconImage = iconImage;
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
  public static ItemWidgetMemorialQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout_ attributes are dropped until a parent-aware
    // inflate is used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetMemorialQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_widget_memorial_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetMemorialQuestionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read the ID that failed.
    int id;
    missingId: {
      id = R.id.iconGif;
      IconicsImageView iconGif = ViewBindings.findChildViewById(rootView, id);
      if (iconGif == null) {
        break missingId;
      }

      id = R.id.iconImage;
      IconicsImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.imgRequired;
      IconicsImageView imgRequired = ViewBindings.findChildViewById(rootView, id);
      if (imgRequired == null) {
        break missingId;
      }

      id = R.id.input;
      LinearLayout input = ViewBindings.findChildViewById(rootView, id);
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

      return new ItemWidgetMemorialQuestionBinding((LinearLayout) rootView, iconGif, iconImage,
          imgRequired, input, inputBorder, txtTitle);
    }
    // Reached only by a break out of missingId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
