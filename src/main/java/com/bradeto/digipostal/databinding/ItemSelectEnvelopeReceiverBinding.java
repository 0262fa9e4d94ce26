/*
 * Binds the envelope-selection item layout: a constraint-layout root with a card, an envelope
 * image, a guest-count group and three spacer views. inflate builds the tree detached, optionally
 * adds it to a parent, and passes it to bind. bind finds the eight children in a fixed order and
 * throws naming the first one absent, so a returned binding has every field set. The spacer fields
 * are typed as plain View, so a view of any class with those ids passes the lookup.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ItemSelectEnvelopeReceiverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView imgCard;

  @NonNull
  public final ImageView imgEnvelope;

  @NonNull
  public final IconicsImageView imgGuestCount;

  @NonNull
  public final LinearLayout layoutGuestCount;

  @NonNull
  public final TextView txtGuestCount;

  /**
   * The three spacers are held as plain View, so only View methods such as visibility or layout
   * params are available without a cast.
   */
  @NonNull
  public final View viewSpaceLeft;

  @NonNull
  public final View viewSpaceRight;

  @NonNull
  public final View viewSpaceTop;

  /**
   * Private: instances are made only by bind, once all eight lookups have succeeded.
   */
  private ItemSelectEnvelopeReceiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView imgCard, @NonNull ImageView imgEnvelope,
      @NonNull IconicsImageView imgGuestCount, @NonNull LinearLayout layoutGuestCount,
      @NonNull TextView txtGuestCount, @NonNull View viewSpaceLeft, @NonNull View viewSpaceRight,
      @NonNull View viewSpaceTop) {
    this.rootView = rootView;
    this.imgCard = imgCard;
    this.imgEnvelope = imgEnvelope;
    this.imgGuestCount = imgGuestCount;
    this.layoutGuestCount = layoutGuestCount;
    this.txtGuestCount = txtGuestCount;
    this.viewSpaceLeft = viewSpaceLeft;
    this.viewSpaceRight = viewSpaceRight;
    this.viewSpaceTop = viewSpaceTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the View return type of the interface to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemSelectEnvelopeReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back detached and its layout_ attributes are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectEnvelopeReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_envelope_receiver, parent, false);
    // parent must be non-null here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectEnvelopeReceiverBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before every lookup, so a break leaves it on the view that failed. If imgEnvelope
    // and viewSpaceTop are both missing, imgEnvelope is reported because it is checked first.
    missingId: {
      id = R.id.imgCard;
      MaterialCardView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.imgEnvelope;
      ImageView imgEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (imgEnvelope == null) {
        break missingId;
      }

      id = R.id.imgGuestCount;
      IconicsImageView imgGuestCount = ViewBindings.findChildViewById(rootView, id);
      if (imgGuestCount == null) {
        break missingId;
      }

      id = R.id.layoutGuestCount;
      LinearLayout layoutGuestCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuestCount == null) {
        break missingId;
      }

      id = R.id.txtGuestCount;
      TextView txtGuestCount = ViewBindings.findChildViewById(rootView, id);
      if (txtGuestCount == null) {
        break missingId;
      }

      id = R.id.viewSpaceLeft;
      View viewSpaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceLeft == null) {
        break missingId;
      }

      id = R.id.viewSpaceRight;
      View viewSpaceRight = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceRight == null) {
        break missingId;
      }

      id = R.id.viewSpaceTop;
      View viewSpaceTop = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // eight children were found.
      return new ItemSelectEnvelopeReceiverBinding((ConstraintLayout) rootView, imgCard, imgEnvelope,
          imgGuestCount, layoutGuestCount, txtGuestCount, viewSpaceLeft, viewSpaceRight,
          viewSpaceTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the full resource name, for example "com.bradeto.digipostal:id/viewSpaceTop".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
