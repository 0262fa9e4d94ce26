/*
 * Gives typed access to the views of the fragment_twoside_setting layout, whose top view is a
 * NestedScrollView. Both inflate overloads end in bind. bind resolves seventeen child views by id
 * in a fixed order and builds the object only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find. The public final fields are assigned
 * once in the private constructor and are then read by the screen that uses the binding.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

@SuppressWarnings("unused") public final class FragmentTwosideSettingBinding
    implements ViewBinding {
  /**
   * Exposed through getRoot as a NestedScrollView rather than a plain View, so callers can use
   * scroll methods without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnDelete2;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final IconicsImageView btnSwap;

  @NonNull
  public final MaterialCheckBox chkAutoFlip;

  @NonNull
  public final MaterialCardView imgCard;

  @NonNull
  public final MaterialCardView imgCard2;

  @NonNull
  public final ConstraintLayout layoutBack;

  @NonNull
  public final LinearLayout layoutBtnSwap;

  @NonNull
  public final ConstraintLayout layoutFront;

  @NonNull
  public final LinearLayout layoutSwap;

  @NonNull
  public final SeekBar seekBarAutoFlip;

  @NonNull
  public final TextView txtAutoFlip;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextView txtFront;

  @NonNull
  public final TextView txtTitle;

  /**
   * Several parameters share a type: three MaterialButtons, two IconicsImageViews, two
   * MaterialCardViews, two ConstraintLayouts, two LinearLayouts and four TextViews. Passing two of
   * them in the wrong order still compiles and silently binds fields to the wrong views.
   */
  private FragmentTwosideSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnDelete,
      @NonNull MaterialButton btnDelete2, @NonNull MaterialButton btnSubmit,
      @NonNull IconicsImageView btnSwap, @NonNull MaterialCheckBox chkAutoFlip,
      @NonNull MaterialCardView imgCard, @NonNull MaterialCardView imgCard2,
      @NonNull ConstraintLayout layoutBack, @NonNull LinearLayout layoutBtnSwap,
      @NonNull ConstraintLayout layoutFront, @NonNull LinearLayout layoutSwap,
      @NonNull SeekBar seekBarAutoFlip, @NonNull TextView txtAutoFlip, @NonNull TextView txtBack,
      @NonNull TextView txtFront, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnDelete2 = btnDelete2;
    this.btnSubmit = btnSubmit;
    this.btnSwap = btnSwap;
    this.chkAutoFlip = chkAutoFlip;
    this.imgCard = imgCard;
    this.imgCard2 = imgCard2;
    this.layoutBack = layoutBack;
    this.layoutBtnSwap = layoutBtnSwap;
    this.layoutFront = layoutFront;
    this.layoutSwap = layoutSwap;
    this.seekBarAutoFlip = seekBarAutoFlip;
    this.txtAutoFlip = txtAutoFlip;
    this.txtBack = txtBack;
    this.txtFront = txtFront;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwosideSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwosideSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, and attaching happens in the next step. When
    // attachToParent is true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_twoside_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwosideSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnBack;
      // Each lookup returns null when the id is absent under rootView. A view found with the id
      // but a different class throws ClassCastException at the assignment instead of reaching the
      // break.
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // btnDelete, btnDelete2 and btnSubmit are all MaterialButtons that differ only in id. A
      // wrong id here binds the wrong button with no error.
      id = R.id.btnDelete2;
      MaterialButton btnDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete2 == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnSwap;
      IconicsImageView btnSwap = ViewBindings.findChildViewById(rootView, id);
      if (btnSwap == null) {
        break missingId;
      }

      id = R.id.chkAutoFlip;
      MaterialCheckBox chkAutoFlip = ViewBindings.findChildViewById(rootView, id);
      if (chkAutoFlip == null) {
        break missingId;
      }

      id = R.id.imgCard;
      MaterialCardView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.imgCard2;
      MaterialCardView imgCard2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCard2 == null) {
        break missingId;
      }

      id = R.id.layoutBack;
      ConstraintLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layoutBtnSwap;
      LinearLayout layoutBtnSwap = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnSwap == null) {
        break missingId;
      }

      id = R.id.layoutFront;
      ConstraintLayout layoutFront = ViewBindings.findChildViewById(rootView, id);
      if (layoutFront == null) {
        break missingId;
      }

      id = R.id.layoutSwap;
      LinearLayout layoutSwap = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwap == null) {
        break missingId;
      }

      // Any SeekBar subclass with this id is accepted, since the lookup only needs the result to
      // be assignable to SeekBar.
      id = R.id.seekBarAutoFlip;
      SeekBar seekBarAutoFlip = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAutoFlip == null) {
        break missingId;
      }

      id = R.id.txtAutoFlip;
      TextView txtAutoFlip = ViewBindings.findChildViewById(rootView, id);
      if (txtAutoFlip == null) {
        break missingId;
      }

      id = R.id.txtBack;
      TextView txtBack = ViewBindings.findChildViewById(rootView, id);
      if (txtBack == null) {
        break missingId;
      }

      id = R.id.txtFront;
      TextView txtFront = ViewBindings.findChildViewById(rootView, id);
      if (txtFront == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. The cast needs the layout's
      // top view to be a NestedScrollView and throws ClassCastException otherwise.
      return new FragmentTwosideSettingBinding((NestedScrollView) rootView, btnBack, btnDelete,
          btnDelete2, btnSubmit, btnSwap, chkAutoFlip, imgCard, imgCard2, layoutBack, layoutBtnSwap,
          layoutFront, layoutSwap, seekBarAutoFlip, txtAutoFlip, txtBack, txtFront, txtTitle);
    }
    // id holds the lookup that broke out. For example, if layoutSwap and txtBack were both
    // missing, layoutSwap is checked first, so the message ends in :id/layoutSwap and txtBack is
    // never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
