/*
 * Binds an item_visualizer tree to four typed children: chk, two images and a text view. Both
 * inflate overloads end in bind, which searches the root for each child in field order. It
 * constructs the binding only once every child is found, so holders can use the fields without
 * null checks.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

/**
 * View binding for item_visualizer: the card background, the visualizer image over it, the no-
 * visualizer text and the check mark, under a ConstraintLayout root. All four are required.
 */
public final class ItemVisualizerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView chk;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgVisualizer;

  @NonNull
  public final TextView txtNoVisualizer;

  /**
   * Called only from bind; the fields are final and set once here.
   */
  private ItemVisualizerBinding(@NonNull ConstraintLayout rootView, @NonNull IconicsImageView chk,
      @NonNull ImageView imgBackground, @NonNull ImageView imgVisualizer,
      @NonNull TextView txtNoVisualizer) {
    this.rootView = rootView;
    this.chk = chk;
    this.imgBackground = imgBackground;
    this.imgVisualizer = imgVisualizer;
    this.txtNoVisualizer = txtNoVisualizer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisualizerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root's layout_ attributes get no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() always gets the layout root; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_visualizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisualizerBinding bind(@NonNull View rootView) {
    // A labeled block stands in for nested ifs: any failed lookup breaks out with id still set to
    // the ID just tried, e.g. chk and imgBackground found but imgVisualizer missing leaves id at
    // R.id.imgVisualizer.
    int id;
    missingId: {
      id = R.id.chk;
      IconicsImageView chk = ViewBindings.findChildViewById(rootView, id);
      if (chk == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgVisualizer;
      ImageView imgVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (imgVisualizer == null) {
        break missingId;
      }

      id = R.id.txtNoVisualizer;
      TextView txtNoVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (txtNoVisualizer == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException after the four lookups.
      return new ItemVisualizerBinding((ConstraintLayout) rootView, chk, imgBackground,
          imgVisualizer, txtNoVisualizer);
    }
    // Only the first missing view is reported, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown whenever a required child is absent, so bind never returns a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
