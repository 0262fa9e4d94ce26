/*
 * Gives typed access to the seven views of R.layout.fragment_tag, whose root is a
 * NestedScrollView. A caller obtains an instance from inflate, which inflates the layout and then
 * hands it to bind, or calls bind directly on an existing view. bind checks that btnBack,
 * btnDelete, btnSubmit, recyclerView, txtName and txtTitle all exist before building the object.
 * Any missing view stops the process with an exception naming it.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

/**
 * The fields never change after construction, and the private constructor is reached only from
 * bind.
 */
public final class FragmentTagBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputEditText txtName;

  @NonNull
  public final TextView txtTitle;

  private FragmentTagBinding(@NonNull NestedScrollView rootView, @NonNull IconicsImageView btnBack,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull RecyclerView recyclerView, @NonNull TextInputEditText txtName,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.recyclerView = recyclerView;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView root, typed as such so callers can use its scrolling API
    // without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout params but stays detached here, so bind always
    // sees the layout's root.
    View root = inflater.inflate(R.layout.fragment_tag, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent is not allowed, since parent is used here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id holding its resource id.
    int id;
    // The search stops at the first null. If btnDelete and txtName are both missing, only
    // btnDelete is reported, because it is looked up earlier.
    missingId: {
      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextInputEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView makes this cast throw ClassCastException.
      return new FragmentTagBinding((NestedScrollView) rootView, btnBack, btnDelete, btnSubmit,
          recyclerView, txtName, txtTitle);
    }
    // Converts the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
