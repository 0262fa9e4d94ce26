/*
 * Binds sixteen child views of the fragment_check_in layout to typed fields under a
 * ConstraintLayout root. inflate inflates the layout and passes its root to bind. bind finds each
 * view by id in field order and either returns a binding holding all of them or throws a
 * NullPointerException naming the first missing id. Several fields are containers rather than
 * single widgets (checkInButtons, resultButtons, loadingView, layoutGuestCount, linearLayout2),
 * and a visibility change on one of them applies to the views inside it.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

/**
 * The private constructor is called only after all sixteen lookups succeed, so every field of a
 * built object is non-null.
 */
public final class FragmentCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here btnBack is a MaterialButton while btnClose is an icon image view; findChildViewById
   * returns a generic type, so if the layout used another widget class for an id, the assignment
   * would fail with a ClassCastException.
   */
  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnCamera;

  @NonNull
  public final MaterialButton btnCheckInOk;

  @NonNull
  public final IconicsImageView btnClose;

  @NonNull
  public final MaterialButton btnManual;

  /**
   * btnShare is typed as a TextView, not a button, so only TextView methods are reachable on it
   * without a cast.
   */
  @NonNull
  public final TextView btnShare;

  @NonNull
  public final LinearLayout checkInButtons;

  @NonNull
  public final IconicsImageView imgGuestCount;

  @NonNull
  public final IconicsImageView imgIcon;

  @NonNull
  public final LinearLayout layoutGuestCount;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LinearLayout resultButtons;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtGuestCount;

  @NonNull
  public final TextView txtTitle;

  private FragmentCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBack, @NonNull MaterialButton btnCamera,
      @NonNull MaterialButton btnCheckInOk, @NonNull IconicsImageView btnClose,
      @NonNull MaterialButton btnManual, @NonNull TextView btnShare,
      @NonNull LinearLayout checkInButtons, @NonNull IconicsImageView imgGuestCount,
      @NonNull IconicsImageView imgIcon, @NonNull LinearLayout layoutGuestCount,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout loadingView,
      @NonNull LinearLayout resultButtons, @NonNull TextView txtDetail,
      @NonNull TextView txtGuestCount, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCamera = btnCamera;
    this.btnCheckInOk = btnCheckInOk;
    this.btnClose = btnClose;
    this.btnManual = btnManual;
    this.btnShare = btnShare;
    this.checkInButtons = checkInButtons;
    this.imgGuestCount = imgGuestCount;
    this.imgIcon = imgIcon;
    this.layoutGuestCount = layoutGuestCount;
    this.linearLayout2 = linearLayout2;
    this.loadingView = loadingView;
    this.resultButtons = resultButtons;
    this.txtDetail = txtDetail;
    this.txtGuestCount = txtGuestCount;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the root as a ConstraintLayout, narrowing the View return type of ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than the parent; the
    // parent only shapes the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_check_in, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a ConstraintLayout, because the constructor call casts it, and all
   * sixteen ids must be found beneath it.
   */
  @NonNull
  public static FragmentCheckInBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order decides which id is reported: if loadingView and txtTitle were both absent, the
      // break at loadingView fires first and only it is named.
      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCamera;
      MaterialButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnCheckInOk;
      MaterialButton btnCheckInOk = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckInOk == null) {
        break missingId;
      }

      id = R.id.btnClose;
      IconicsImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnManual;
      MaterialButton btnManual = ViewBindings.findChildViewById(rootView, id);
      if (btnManual == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.checkInButtons;
      LinearLayout checkInButtons = ViewBindings.findChildViewById(rootView, id);
      if (checkInButtons == null) {
        break missingId;
      }

      id = R.id.imgGuestCount;
      IconicsImageView imgGuestCount = ViewBindings.findChildViewById(rootView, id);
      if (imgGuestCount == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      IconicsImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.layoutGuestCount;
      LinearLayout layoutGuestCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuestCount == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.resultButtons;
      LinearLayout resultButtons = ViewBindings.findChildViewById(rootView, id);
      if (resultButtons == null) {
        break missingId;
      }

      id = R.id.txtDetail;
      TextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.txtGuestCount;
      TextView txtGuestCount = ViewBindings.findChildViewById(rootView, id);
      if (txtGuestCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when no lookup hit a break.
      return new FragmentCheckInBinding((ConstraintLayout) rootView, btnBack, btnCamera,
          btnCheckInOk, btnClose, btnManual, btnShare, checkInButtons, imgGuestCount, imgIcon,
          layoutGuestCount, linearLayout2, loadingView, resultButtons, txtDetail, txtGuestCount,
          txtTitle);
    }
    // Converts the id left by the last lookup into its readable package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
