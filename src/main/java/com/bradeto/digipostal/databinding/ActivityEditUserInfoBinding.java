/*
 * Binds the edit-user-info layout: a toolbar, a text field, a profile image and three buttons
 * under a LinearLayout root. inflate hands the inflated root to bind. bind looks up the six views
 * in a fixed order and throws naming the first ID it cannot find, so a returned binding always has
 * every field set. getRoot returns the same root that was given to bind.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.bradeto.digipostal.R;

/**
 * Binding for activity_edit_user_info: the user's name and profile picture, with submit and sign-
 * out buttons.
 */
public final class ActivityEditUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnEditProfilePicture;

  @NonNull
  public final MaterialButton btnSignOut;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, with the six views in the order they were looked
   * up.
   */
  private ActivityEditUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnEditProfilePicture, @NonNull MaterialButton btnSignOut,
      @NonNull MaterialButton btnSubmit, @NonNull TextInputEditText editText,
      @NonNull ImageView imgProfile, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnEditProfilePicture = btnEditProfilePicture;
    this.btnSignOut = btnSignOut;
    this.btnSubmit = btnSubmit;
    this.editText = editText;
    this.imgProfile = imgProfile;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not resolved and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root itself; with attachToParent true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup below skips the return and reaches the throw, with id still set to
    // the failed lookup.
    missingId: {
      id = R.id.btnEditProfilePicture;
      MaterialButton btnEditProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfilePicture == null) {
        break missingId;
      }

      id = R.id.btnSignOut;
      MaterialButton btnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.editText;
      // The result is cast to TextInputEditText at this assignment, so a plain EditText with this
      // ID throws ClassCastException rather than being bound.
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      // The field type is ImageView, so any ImageView subclass carrying this ID is accepted.
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is assumed to be a LinearLayout; any other root type fails this cast even after
      // all six lookups succeed.
      return new ActivityEditUserInfoBinding((LinearLayout) rootView, btnEditProfilePicture,
          btnSignOut, btnSubmit, editText, imgProfile, toolbar);
    }
    // If btnSubmit, the third lookup, is missing, the message ends in :id/btnSubmit; editText,
    // imgProfile and toolbar are not checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
