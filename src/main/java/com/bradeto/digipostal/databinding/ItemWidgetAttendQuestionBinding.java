/*
 * Binds the item_widget_attend_question layout, whose root is a LinearLayout, to ten typed fields
 * for its child views. Callers use inflate, which builds the tree and passes its root to bind, or
 * call bind on a tree they already hold. bind finds each child by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find, so any binding it returns has every
 * field set.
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

public final class ItemWidgetAttendQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView iconNo;

  @NonNull
  public final IconicsImageView iconYes;

  @NonNull
  public final IconicsImageView imgRequired;

  @NonNull
  public final LinearLayout inputBorderNo;

  @NonNull
  public final LinearLayout inputBorderYes;

  @NonNull
  public final LinearLayout inputNo;

  @NonNull
  public final LinearLayout inputYes;

  @NonNull
  public final TextView txtNo;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtYes;

  private ItemWidgetAttendQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView iconNo, @NonNull IconicsImageView iconYes,
      @NonNull IconicsImageView imgRequired, @NonNull LinearLayout inputBorderNo,
      @NonNull LinearLayout inputBorderYes, @NonNull LinearLayout inputNo,
      @NonNull LinearLayout inputYes, @NonNull TextView txtNo, @NonNull TextView txtTitle,
      @NonNull TextView txtYes) {
    this.rootView = rootView;
    this.iconNo = iconNo;
    this.iconYes = iconYes;
    this.imgRequired = imgRequired;
    this.inputBorderNo = inputBorderNo;
    this.inputBorderYes = inputBorderYes;
    this.inputNo = inputNo;
    this.inputYes = inputYes;
    this.txtNo = txtNo;
    this.txtTitle = txtTitle;
    this.txtYes = txtYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no parent-derived layout
   * parameters, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ItemWidgetAttendQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView below is called on it; if
   * false, parent may be null.
   */
  @NonNull
  public static ItemWidgetAttendQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the new root rather than the parent; attaching is
    // done by hand afterwards, which keeps bind working on the item's own tree.
    View root = inflater.inflate(R.layout.item_widget_attend_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its ID in id before the search, so a break leaves id holding the missing one.
   * Only the first gap is reported: with iconNo and txtYes both absent, the message names iconNo.
   */
  @NonNull
  public static ItemWidgetAttendQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconNo;
      IconicsImageView iconNo = ViewBindings.findChildViewById(rootView, id);
      if (iconNo == null) {
        break missingId;
      }

      id = R.id.iconYes;
      IconicsImageView iconYes = ViewBindings.findChildViewById(rootView, id);
      if (iconYes == null) {
        break missingId;
      }

      id = R.id.imgRequired;
      IconicsImageView imgRequired = ViewBindings.findChildViewById(rootView, id);
      if (imgRequired == null) {
        break missingId;
      }

      id = R.id.inputBorderNo;
      LinearLayout inputBorderNo = ViewBindings.findChildViewById(rootView, id);
      if (inputBorderNo == null) {
        break missingId;
      }

      id = R.id.inputBorderYes;
      LinearLayout inputBorderYes = ViewBindings.findChildViewById(rootView, id);
      if (inputBorderYes == null) {
        break missingId;
      }

      id = R.id.inputNo;
      LinearLayout inputNo = ViewBindings.findChildViewById(rootView, id);
      if (inputNo == null) {
        break missingId;
      }

      id = R.id.inputYes;
      LinearLayout inputYes = ViewBindings.findChildViewById(rootView, id);
      if (inputYes == null) {
        break missingId;
      }

      id = R.id.txtNo;
      TextView txtNo = ViewBindings.findChildViewById(rootView, id);
      if (txtNo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtYes;
      TextView txtYes = ViewBindings.findChildViewById(rootView, id);
      if (txtYes == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root handed in is not a LinearLayout, even
      // after all ten children were found.
      return new ItemWidgetAttendQuestionBinding((LinearLayout) rootView, iconNo, iconYes,
          imgRequired, inputBorderNo, inputBorderYes, inputNo, inputYes, txtNo, txtTitle, txtYes);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
