/*
 * Binds the receiver-selection item layout: a card root with a check-box icon, a chip group and
 * two text fields. inflate creates the view tree and hands it to bind. bind resolves the four
 * children in order and either returns the filled binding or throws with the name of the first
 * missing id.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ItemSelectReceiverBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * checkBox is an icon image view, not a compound button, so it keeps no checked state of its
   * own.
   */
  @NonNull
  public final IconicsImageView checkBox;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView txtPrefix;

  @NonNull
  public final TextView txtTitle;

  private ItemSelectReceiverBinding(@NonNull MaterialCardView rootView,
      @NonNull IconicsImageView checkBox, @NonNull ChipGroup chipGroup,
      @NonNull TextView txtPrefix, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.chipGroup = chipGroup;
    this.txtPrefix = txtPrefix;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_select_receiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectReceiverBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookup order decides which id is reported: checkBox first, then chipGroup, txtPrefix and
    // txtTitle.
    missingId: {
      id = R.id.checkBox;
      IconicsImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.txtPrefix;
      TextView txtPrefix = ViewBindings.findChildViewById(rootView, id);
      if (txtPrefix == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires a MaterialCardView root; any other root type throws ClassCastException.
      return new ItemSelectReceiverBinding((MaterialCardView) rootView, checkBox, chipGroup,
          txtPrefix, txtTitle);
    }
    // Reached only through a break, with id holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
