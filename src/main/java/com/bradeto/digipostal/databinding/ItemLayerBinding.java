/*
 * Gives typed access to the views of one item_layer row: a LinearLayout root holding five
 * IconicsImageView controls, an ImageView and a title TextView. inflate creates the tree without
 * attaching it, adds it to the parent only if asked, and then calls bind. bind resolves all seven
 * children before constructing the object. The fields are public and final, so callers set
 * listeners and content on them directly, and no lookup happens after bind returns.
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

public final class ItemLayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnDelete;

  @NonNull
  public final IconicsImageView btnLock;

  @NonNull
  public final IconicsImageView btnMove;

  @NonNull
  public final IconicsImageView btnUnLock;

  @NonNull
  public final IconicsImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so every instance comes from bind, and every field is a view already checked to be
   * non-null.
   */
  private ItemLayerBinding(@NonNull LinearLayout rootView, @NonNull IconicsImageView btnDelete,
      @NonNull IconicsImageView btnLock, @NonNull IconicsImageView btnMove,
      @NonNull IconicsImageView btnUnLock, @NonNull IconicsImageView icon,
      @NonNull ImageView image, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnLock = btnLock;
    this.btnMove = btnMove;
    this.btnUnLock = btnUnLock;
    this.icon = icon;
    this.image = image;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards makes the returned view the
    // item itself rather than the parent. bind needs that item, because it casts the view to
    // LinearLayout.
    View root = inflater.inflate(R.layout.item_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the constructor's argument order and stop at the first absent view. Only
    // one missing ID is reported, even if several are absent.
    missingId: {
      id = R.id.btnDelete;
      IconicsImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnLock;
      IconicsImageView btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btnMove;
      IconicsImageView btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btnUnLock;
      IconicsImageView btnUnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnLock == null) {
        break missingId;
      }

      id = R.id.icon;
      IconicsImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemLayerBinding((LinearLayout) rootView, btnDelete, btnLock, btnMove, btnUnLock,
          icon, image, txtTitle);
    }
    // getResourceName turns the int ID into its package:type/entry name so the message is
    // readable. id here is whichever ID was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
