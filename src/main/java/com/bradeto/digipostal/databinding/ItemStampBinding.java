package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradeto.digipostal.R;

/**
 * View binding for item_stamp: the stamp image and the cover image drawn with it, under a
 * ConstraintLayout root. Both are required.
 */
public final class ItemStampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgStamp;

  @NonNull
  public final ImageView imgStampCover;

  /**
   * Private; bind() is the only caller and passes views it has already null-checked.
   */
  private ItemStampBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgStamp,
      @NonNull ImageView imgStampCover) {
    this.rootView = rootView;
    this.imgStamp = imgStamp;
    this.imgStampCover = imgStampCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStampBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() always gets the layout root; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() runs after addView, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemStampBinding bind(@NonNull View rootView) {
    // After a break, id holds the ID of the first view that was not found.
    int id;
    // imgStamp is checked before imgStampCover, so it is the one named when both are missing.
    missingId: {
      id = R.id.imgStamp;
      ImageView imgStamp = ViewBindings.findChildViewById(rootView, id);
      if (imgStamp == null) {
        break missingId;
      }

      id = R.id.imgStampCover;
      ImageView imgStampCover = ViewBindings.findChildViewById(rootView, id);
      if (imgStampCover == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemStampBinding((ConstraintLayout) rootView, imgStamp, imgStampCover);
    }
    // Only the first missing view is reported, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind() never returns a partial binding; any missing child ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
