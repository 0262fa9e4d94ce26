/*
 * Binds view_envelope to seven typed children, six ImageViews and one plain View, under a
 * ConstraintLayout root. inflate creates the tree, attaches it to the parent only when asked and
 * passes the root to bind. bind resolves the children in a fixed order and builds the binding only
 * when every one is present; otherwise it throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradeto.digipostal.R;

/**
 * Binding for view_envelope, the stacked layers of EnvelopeView under a ConstraintLayout root,
 * whose LayoutParams the caller reads from flap and shadow. All seven views are required.
 */
public final class ViewEnvelopeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View card;

  @NonNull
  public final ImageView flap;

  @NonNull
  public final ImageView front;

  @NonNull
  public final ImageView lining;

  @NonNull
  public final ImageView liningShadow;

  @NonNull
  public final ImageView shadow;

  /**
   * Private; bind passes each view only after checking it is non-null, so no field ever holds
   * null.
   */
  private ViewEnvelopeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull View card, @NonNull ImageView flap, @NonNull ImageView front,
      @NonNull ImageView lining, @NonNull ImageView liningShadow, @NonNull ImageView shadow) {
    this.rootView = rootView;
    this.back = back;
    this.card = card;
    this.flap = flap;
    this.front = front;
    this.lining = lining;
    this.liningShadow = liningShadow;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards only on request; EnvelopeView passes itself as
    // parent with attachToParent true.
    View root = inflater.inflate(R.layout.view_envelope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnvelopeBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is back, card, flap, front, lining, liningShadow, shadow, and a break leaves id
    // at the first absent one: with card missing, the message names card and the five after it are
    // never searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.flap;
      ImageView flap = ViewBindings.findChildViewById(rootView, id);
      if (flap == null) {
        break missingId;
      }

      id = R.id.front;
      ImageView front = ViewBindings.findChildViewById(rootView, id);
      if (front == null) {
        break missingId;
      }

      id = R.id.lining;
      ImageView lining = ViewBindings.findChildViewById(rootView, id);
      if (lining == null) {
        break missingId;
      }

      id = R.id.liningShadow;
      ImageView liningShadow = ViewBindings.findChildViewById(rootView, id);
      if (liningShadow == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or a ClassCastException follows after all seven
      // lookups.
      return new ViewEnvelopeBinding((ConstraintLayout) rootView, back, card, flap, front, lining,
          liningShadow, shadow);
    }
    // Only the first missing view is reported, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
