/*
 * Wraps the fragment_receiver_bulk layout, exposing its LinearLayout root and seven child views,
 * among them a chip group and a plain multi-use EditText, as final fields. inflate builds the tree
 * and passes its root to bind. bind finds each id in a fixed order, stops at the first absent one
 * and throws with its resource name. Only when all seven are found does it call the private
 * constructor.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class FragmentReceiverBulkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddTag;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final IconicsImageView btnManageTags;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * Declared as EditText, so the layout may use EditText or any subclass under this id; any other
   * view type fails the assignment in bind.
   */
  @NonNull
  public final EditText txtReceivers;

  @NonNull
  public final TextView txtTitle;

  private FragmentReceiverBulkBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddTag, @NonNull IconicsImageView btnBack,
      @NonNull IconicsImageView btnManageTags, @NonNull MaterialButton btnSubmit,
      @NonNull ChipGroup chipGroup, @NonNull EditText txtReceivers, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAddTag = btnAddTag;
    this.btnBack = btnBack;
    this.btnManageTags = btnManageTags;
    this.btnSubmit = btnSubmit;
    this.chipGroup = chipGroup;
    this.txtReceivers = txtReceivers;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiverBulkBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false: the root is returned unattached, and the caller must
    // add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiverBulkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent,
    // which is the view bind must search.
    View root = inflater.inflate(R.layout.fragment_receiver_bulk, parent, false);
    // parent is used directly when attachToParent is true, so it must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiverBulkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the code after this block, skipping the return, with id naming the
    // first absent view; if only txtReceivers is missing, the five views before it are found and
    // the message names txtReceivers.
    missingId: {
      id = R.id.btnAddTag;
      MaterialButton btnAddTag = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTag == null) {
        break missingId;
      }

      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnManageTags;
      IconicsImageView btnManageTags = ViewBindings.findChildViewById(rootView, id);
      if (btnManageTags == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.txtReceivers;
      EditText txtReceivers = ViewBindings.findChildViewById(rootView, id);
      if (txtReceivers == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast means a root that is not a LinearLayout throws ClassCastException even when every
      // child was found.
      return new FragmentReceiverBulkBinding((LinearLayout) rootView, btnAddTag, btnBack,
          btnManageTags, btnSubmit, chipGroup, txtReceivers, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
