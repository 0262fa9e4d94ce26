/*
 * Gives typed, non-null access to the thirteen required child views of the
 * fragment_design_envelope_back layout, whose root is a ConstraintLayout. Both inflate overloads
 * end in bind, which checks every child by ID in order before the private constructor stores them,
 * so once an instance exists the fields never change or hold null. A missing ID stops
 * construction, and bind throws, naming that ID.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.Loading.LoadingIndicatorView;

public final class FragmentDesignEnvelopeBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBackText;

  @NonNull
  public final MaterialButton btnSeal;

  @NonNull
  public final ImageView imgBackground;

  /**
   * Unlike the MaterialCardView of the same name in FragmentDesignEffectBinding, this imgCard is a
   * plain ImageView, so the lookup requires that type.
   */
  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final ImageView imgEnvelope;

  @NonNull
  public final ImageView imgEnvelopeFlap;

  @NonNull
  public final View imgGradient;

  @NonNull
  public final ImageView imgSeal;

  /**
   * Typed as MaterialCardView, so the view at R.id.layoutShadow must be one, or the lookup in bind
   * throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView layoutShadow;

  @NonNull
  public final LinearLayout layoutTools;

  @NonNull
  public final LoadingIndicatorView loadingView;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final View viewFront;

  /**
   * Private and unchecked; bind is the only caller and has already verified that every argument is
   * non-null. Several parameters share the ImageView type, so reordering them here or in bind's
   * call would compile yet wire the wrong views.
   */
  private FragmentDesignEnvelopeBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBackText, @NonNull MaterialButton btnSeal,
      @NonNull ImageView imgBackground, @NonNull ImageView imgCard, @NonNull ImageView imgEnvelope,
      @NonNull ImageView imgEnvelopeFlap, @NonNull View imgGradient, @NonNull ImageView imgSeal,
      @NonNull MaterialCardView layoutShadow, @NonNull LinearLayout layoutTools,
      @NonNull LoadingIndicatorView loadingView, @NonNull TextView txtBack, @NonNull View viewFront) {
    this.rootView = rootView;
    this.btnBackText = btnBackText;
    this.btnSeal = btnSeal;
    this.imgBackground = imgBackground;
    this.imgCard = imgCard;
    this.imgEnvelope = imgEnvelope;
    this.imgEnvelopeFlap = imgEnvelopeFlap;
    this.imgGradient = imgGradient;
    this.imgSeal = imgSeal;
    this.layoutShadow = layoutShadow;
    this.layoutTools = layoutTools;
    this.loadingView = loadingView;
    this.txtBack = txtBack;
    this.viewFront = viewFront;
  }

  /**
   * Returns the view given to bind, typed as ConstraintLayout because bind casts it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDesignEnvelopeBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The inflater always gets false, so the
   * bound root is the layout's own view, and attaching is done by addView before binding.
   */
  @NonNull
  public static FragmentDesignEnvelopeBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_design_envelope_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any root that contains these IDs, but the root itself must be a ConstraintLayout for
   * the final cast.
   */
  @NonNull
  public static FragmentDesignEnvelopeBackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each lookup keeps the last attempted ID available after a break. If
      // every view is found except viewFront, id is R.id.viewFront when the throw runs.
      id = R.id.btnBackText;
      MaterialButton btnBackText = ViewBindings.findChildViewById(rootView, id);
      if (btnBackText == null) {
        break missingId;
      }

      id = R.id.btnSeal;
      MaterialButton btnSeal = ViewBindings.findChildViewById(rootView, id);
      if (btnSeal == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgCard;
      ImageView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.imgEnvelope;
      ImageView imgEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (imgEnvelope == null) {
        break missingId;
      }

      id = R.id.imgEnvelopeFlap;
      ImageView imgEnvelopeFlap = ViewBindings.findChildViewById(rootView, id);
      if (imgEnvelopeFlap == null) {
        break missingId;
      }

      id = R.id.imgGradient;
      View imgGradient = ViewBindings.findChildViewById(rootView, id);
      if (imgGradient == null) {
        break missingId;
      }

      id = R.id.imgSeal;
      ImageView imgSeal = ViewBindings.findChildViewById(rootView, id);
      if (imgSeal == null) {
        break missingId;
      }

      id = R.id.layoutShadow;
      MaterialCardView layoutShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutShadow == null) {
        break missingId;
      }

      id = R.id.layoutTools;
      LinearLayout layoutTools = ViewBindings.findChildViewById(rootView, id);
      if (layoutTools == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingIndicatorView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.txtBack;
      TextView txtBack = ViewBindings.findChildViewById(rootView, id);
      if (txtBack == null) {
        break missingId;
      }

      id = R.id.viewFront;
      View viewFront = ViewBindings.findChildViewById(rootView, id);
      if (viewFront == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentDesignEnvelopeBackBinding((ConstraintLayout) rootView, btnBackText,
          btnSeal, imgBackground, imgCard, imgEnvelope, imgEnvelopeFlap, imgGradient, imgSeal,
          layoutShadow, layoutTools, loadingView, txtBack, viewFront);
    }
    // The failing ID's resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
