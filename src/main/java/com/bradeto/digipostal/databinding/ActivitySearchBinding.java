/*
 * Gives typed access to five views of the activity_search layout under a ConstraintLayout root:
 * two IconicsImageViews, a ChipGroup, a RecyclerView and an EditText. inflate builds the tree and
 * routes it through bind, which searches the children in declaration order. bind either returns a
 * filled instance or throws a NullPointerException naming the first id it could not find. The
 * public fields are final and set once in the private constructor, so they always refer to the
 * tree given to bind.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final IconicsImageView btnClose;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText txtSearch;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView btnBack, @NonNull IconicsImageView btnClose,
      @NonNull ChipGroup chipGroup, @NonNull RecyclerView recyclerView,
      @NonNull EditText txtSearch) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.chipGroup = chipGroup;
    this.recyclerView = recyclerView;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout parameters here; adding the root to it is done
    // separately so that this call returns the root rather than the parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // If btnClose were missing, the break leaves id at R.id.btnClose, and chipGroup, recyclerView
    // and txtSearch are not looked up.
    missingId: {
      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      IconicsImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      EditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast needs rootView to be a
      // ConstraintLayout.
      return new ActivitySearchBinding((ConstraintLayout) rootView, btnBack, btnClose, chipGroup,
          recyclerView, txtSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
