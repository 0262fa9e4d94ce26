/*
 * Wraps the envelope-front design layout so callers reach its seventeen child views through typed
 * fields instead of repeated id lookups. Callers either inflate the layout with one of the inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind
 * fetches each child in a fixed order, stops at the first one it cannot find and throws, so any
 * instance that exists holds a non-null reference in every field. The root must be a
 * ConstraintLayout, since bind casts it to that type.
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

/**
 * Holds references captured once at bind time; the fields are final, so if views are later removed
 * or replaced in the hierarchy these fields keep pointing at the old objects.
 */
public final class FragmentDesignEnvelopeFrontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnFrontText;

  @NonNull
  public final MaterialButton btnPostmark;

  @NonNull
  public final MaterialButton btnStamp;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final ImageView imgEnvelope;

  /**
   * Typed as a plain View, not ImageView, so bind accepts any view class carrying this id and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View imgGradient;

  @NonNull
  public final ImageView imgPostmark;

  @NonNull
  public final ImageView imgStamp;

  @NonNull
  public final ImageView imgStampCover;

  @NonNull
  public final MaterialCardView layoutShadow;

  @NonNull
  public final LinearLayout layoutTools;

  @NonNull
  public final LoadingIndicatorView loadingView;

  /**
   * The three space fields are likewise plain View references, checked only for presence.
   */
  @NonNull
  public final View spacePostmark;

  @NonNull
  public final View spaceStamp;

  @NonNull
  public final View spaceStampCover;

  @NonNull
  public final TextView txtFront;

  /**
   * Private, so the only way to get an instance is through bind; it stores the references as given
   * and does no checks of its own, relying on bind having rejected every null.
   */
  private FragmentDesignEnvelopeFrontBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnFrontText, @NonNull MaterialButton btnPostmark,
      @NonNull MaterialButton btnStamp, @NonNull ImageView imgBackground, @NonNull ImageView imgCard,
      @NonNull ImageView imgEnvelope, @NonNull View imgGradient, @NonNull ImageView imgPostmark,
      @NonNull ImageView imgStamp, @NonNull ImageView imgStampCover,
      @NonNull MaterialCardView layoutShadow, @NonNull LinearLayout layoutTools,
      @NonNull LoadingIndicatorView loadingView, @NonNull View spacePostmark,
      @NonNull View spaceStamp, @NonNull View spaceStampCover, @NonNull TextView txtFront) {
    this.rootView = rootView;
    this.btnFrontText = btnFrontText;
    this.btnPostmark = btnPostmark;
    this.btnStamp = btnStamp;
    this.imgBackground = imgBackground;
    this.imgCard = imgCard;
    this.imgEnvelope = imgEnvelope;
    this.imgGradient = imgGradient;
    this.imgPostmark = imgPostmark;
    this.imgStamp = imgStamp;
    this.imgStampCover = imgStampCover;
    this.layoutShadow = layoutShadow;
    this.layoutTools = layoutTools;
    this.loadingView = loadingView;
    this.spacePostmark = spacePostmark;
    this.spaceStamp = spaceStamp;
    this.spaceStampCover = spaceStampCover;
    this.txtFront = txtFront;
  }

  /**
   * Returns the same root object bind received, narrowed from the View type of ViewBinding so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot turn the root element's layout_ attributes into layout
   * params, and the result comes back detached.
   */
  @NonNull
  public static FragmentDesignEnvelopeFrontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignEnvelopeFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false but still passes parent, so the root gets layout
    // params built for that parent; attaching, if asked for, happens next by hand.
    View root = inflater.inflate(R.layout.fragment_design_envelope_front, parent, false);
    // When attachToParent is true, parent must not be null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only once the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Looks up all seventeen ids under rootView in field order; the first null lookup decides the id
   * reported, so a layout missing both btnStamp and txtFront reports btnStamp.
   */
  @NonNull
  public static FragmentDesignEnvelopeFrontBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnFrontText;
      MaterialButton btnFrontText = ViewBindings.findChildViewById(rootView, id);
      if (btnFrontText == null) {
        break missingId;
      }

      id = R.id.btnPostmark;
      MaterialButton btnPostmark = ViewBindings.findChildViewById(rootView, id);
      if (btnPostmark == null) {
        break missingId;
      }

      id = R.id.btnStamp;
      MaterialButton btnStamp = ViewBindings.findChildViewById(rootView, id);
      if (btnStamp == null) {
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

      // imgGradient is requested as View, so this check fails only when the id is absent; for the
      // other fields, a view of the wrong class throws ClassCastException at the assignment before
      // reaching its null check.
      id = R.id.imgGradient;
      View imgGradient = ViewBindings.findChildViewById(rootView, id);
      if (imgGradient == null) {
        break missingId;
      }

      id = R.id.imgPostmark;
      ImageView imgPostmark = ViewBindings.findChildViewById(rootView, id);
      if (imgPostmark == null) {
        break missingId;
      }

      id = R.id.imgStamp;
      ImageView imgStamp = ViewBindings.findChildViewById(rootView, id);
      if (imgStamp == null) {
        break missingId;
      }

      id = R.id.imgStampCover;
      ImageView imgStampCover = ViewBindings.findChildViewById(rootView, id);
      if (imgStampCover == null) {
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

      id = R.id.spacePostmark;
      View spacePostmark = ViewBindings.findChildViewById(rootView, id);
      if (spacePostmark == null) {
        break missingId;
      }

      id = R.id.spaceStamp;
      View spaceStamp = ViewBindings.findChildViewById(rootView, id);
      if (spaceStamp == null) {
        break missingId;
      }

      id = R.id.spaceStampCover;
      View spaceStampCover = ViewBindings.findChildViewById(rootView, id);
      if (spaceStampCover == null) {
        break missingId;
      }

      id = R.id.txtFront;
      TextView txtFront = ViewBindings.findChildViewById(rootView, id);
      if (txtFront == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; the cast throws ClassCastException if
      // rootView is any other type, for example a LinearLayout.
      return new FragmentDesignEnvelopeFrontBinding((ConstraintLayout) rootView, btnFrontText,
          btnPostmark, btnStamp, imgBackground, imgCard, imgEnvelope, imgGradient, imgPostmark,
          imgStamp, imgStampCover, layoutShadow, layoutTools, loadingView, spacePostmark, spaceStamp,
          spaceStampCover, txtFront);
    }
    // id still holds the lookup that failed, so the message names the first missing view, for
    // example "Missing required view with ID: com.bradeto.digipostal:id/btnStamp".
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view with an unchecked NullPointerException, so callers need no try block
    // and a layout that lacks a view fails right here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
