/*
 * Maps the fragment_home_one_big_picture layout to a binding with both imageView and
 * imageViewTablet under a LinearLayout root. bind() requires both views and checks imageView
 * first. If either is absent, the first one missing is reported by resource name in a
 * NullPointerException.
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

import com.bradeto.digipostal.R;

/**
 * Binding for fragment_home_one_big_picture: the phone and tablet banners, of which the section
 * keeps one visible.
 */
public final class FragmentHomeOneBigPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Required like imageView: its absence fails the whole bind rather than leaving this field null.
   */
  @NonNull
  public final ImageView imageViewTablet;

  private FragmentHomeOneBigPictureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView imageViewTablet) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageViewTablet = imageViewTablet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeOneBigPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeOneBigPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a non-null parent only supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_home_one_big_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeOneBigPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first miss, so with both images absent only imageView is reported.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewTablet;
      ImageView imageViewTablet = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTablet == null) {
        break missingId;
      }

      // The cast requires the root of fragment_home_one_big_picture to be a LinearLayout.
      return new FragmentHomeOneBigPictureBinding((LinearLayout) rootView, imageView,
          imageViewTablet);
    }
    // Resolves the failed ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
