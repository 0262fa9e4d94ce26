/*
 * Binds the item_widget_option layout, a LinearLayout root, to two IconicsImageViews (btnDelete,
 * btnMove) and an EditText. inflate builds the tree and passes it to bind, which checks the three
 * IDs in that order and throws a NullPointerException naming the first missing one.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ItemWidgetOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnDelete;

  /**
   * Same field name as in ItemWidgetBinding, but an IconicsImageView here rather than a
   * MaterialCardView, so code shared between the two cannot assume one type.
   */
  @NonNull
  public final IconicsImageView btnMove;

  @NonNull
  public final EditText editText;

  private ItemWidgetOptionBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnDelete, @NonNull IconicsImageView btnMove,
      @NonNull EditText editText) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnMove = btnMove;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_widget_option, parent, false);
    // Needs a non-null parent; the inflater used parent only for layout parameters, so this
    // addView is what actually attaches the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDelete;
      IconicsImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnMove;
      IconicsImageView btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.editText;
      // Lookups run in declaration order, so if btnDelete exists but btnMove and editText are both
      // missing, the exception names btnMove.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new ItemWidgetOptionBinding((LinearLayout) rootView, btnDelete, btnMove, editText);
    }
    // getResourceName can itself throw Resources.NotFoundException if the ID is not known to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
