/*
 * Binds the item_widget_rating_question layout: inflate builds the view tree and passes its root
 * to bind, which looks up eleven required views by id and stores them in final fields. These
 * include the layoutSmile and layoutStar containers and seven ImageViews numbered 0 to 6. Any
 * missing view stops binding with a NullPointerException naming the first absent id.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ItemWidgetRatingQuestionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView imgRequired;

  /**
   * bind requires both layoutSmile and layoutStar, so the layout must contain each of them.
   */
  @NonNull
  public final LinearLayout layoutSmile;

  @NonNull
  public final LinearLayout layoutStar;

  /**
   * smileRating0 to smileRating6 are separate fields rather than an array, so code that walks them
   * by index must list all seven itself.
   */
  @NonNull
  public final ImageView smileRating0;

  @NonNull
  public final ImageView smileRating1;

  @NonNull
  public final ImageView smileRating2;

  @NonNull
  public final ImageView smileRating3;

  @NonNull
  public final ImageView smileRating4;

  @NonNull
  public final ImageView smileRating5;

  @NonNull
  public final ImageView smileRating6;

  @NonNull
  public final TextView txtTitle;

  /**
   * Takes views that bind has already checked for null; because the constructor is private, bind
   * is the only way to build an instance.
   */
  private ItemWidgetRatingQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView imgRequired, @NonNull LinearLayout layoutSmile,
      @NonNull LinearLayout layoutStar, @NonNull ImageView smileRating0,
      @NonNull ImageView smileRating1, @NonNull ImageView smileRating2,
      @NonNull ImageView smileRating3, @NonNull ImageView smileRating4,
      @NonNull ImageView smileRating5, @NonNull ImageView smileRating6,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgRequired = imgRequired;
    this.layoutSmile = layoutSmile;
    this.layoutStar = layoutStar;
    this.smileRating0 = smileRating0;
    this.smileRating1 = smileRating1;
    this.smileRating2 = smileRating2;
    this.smileRating3 = smileRating3;
    this.smileRating4 = smileRating4;
    this.smileRating5 = smileRating5;
    this.smileRating6 = smileRating6;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetRatingQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetRatingQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only supplies LayoutParams; the view is added by hand
    // below, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_widget_rating_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetRatingQuestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.imgRequired;
      IconicsImageView imgRequired = ViewBindings.findChildViewById(rootView, id);
      if (imgRequired == null) {
        break missingId;
      }

      id = R.id.layoutSmile;
      LinearLayout layoutSmile = ViewBindings.findChildViewById(rootView, id);
      if (layoutSmile == null) {
        break missingId;
      }

      id = R.id.layoutStar;
      LinearLayout layoutStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutStar == null) {
        break missingId;
      }

      // The seven smile ids are checked in ascending order, so if smile_rating_3 and
      // smile_rating_5 are both absent, the error names smile_rating_3.
      id = R.id.smile_rating_0;
      ImageView smileRating0 = ViewBindings.findChildViewById(rootView, id);
      if (smileRating0 == null) {
        break missingId;
      }

      id = R.id.smile_rating_1;
      ImageView smileRating1 = ViewBindings.findChildViewById(rootView, id);
      if (smileRating1 == null) {
        break missingId;
      }

      id = R.id.smile_rating_2;
      ImageView smileRating2 = ViewBindings.findChildViewById(rootView, id);
      if (smileRating2 == null) {
        break missingId;
      }

      id = R.id.smile_rating_3;
      ImageView smileRating3 = ViewBindings.findChildViewById(rootView, id);
      if (smileRating3 == null) {
        break missingId;
      }

      id = R.id.smile_rating_4;
      ImageView smileRating4 = ViewBindings.findChildViewById(rootView, id);
      if (smileRating4 == null) {
        break missingId;
      }

      id = R.id.smile_rating_5;
      ImageView smileRating5 = ViewBindings.findChildViewById(rootView, id);
      if (smileRating5 == null) {
        break missingId;
      }

      id = R.id.smile_rating_6;
      ImageView smileRating6 = ViewBindings.findChildViewById(rootView, id);
      if (smileRating6 == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; any other root type throws
      // ClassCastException.
      return new ItemWidgetRatingQuestionBinding((LinearLayout) rootView, imgRequired, layoutSmile,
          layoutStar, smileRating0, smileRating1, smileRating2, smileRating3, smileRating4,
          smileRating5, smileRating6, txtTitle);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // missing view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
