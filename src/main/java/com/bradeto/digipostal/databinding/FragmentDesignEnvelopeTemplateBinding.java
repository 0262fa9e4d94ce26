/*
 * Gives typed access to the twelve child views of the envelope-template design layout, including
 * an EnvelopeView and a LoadingIndicatorView. Both inflate overloads end in bind, which can also
 * be called directly on a root that is already inflated. bind fetches the children in field order
 * and throws at the first absent one, so a returned binding never holds a null field, and the root
 * is cast to ConstraintLayout.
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
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.EnvelopeView;
import com.bradeto.digipostal.View.Loading.LoadingIndicatorView;

public final class FragmentDesignEnvelopeTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBackground;

  @NonNull
  public final MaterialButton btnEnvelope;

  @NonNull
  public final MaterialButton btnLining;

  @NonNull
  public final EnvelopeView envelopeView;

  @NonNull
  public final ImageView imgBackground;

  /**
   * Held as a plain View, so any view class with this id binds here without a type check.
   */
  @NonNull
  public final View imgGradient;

  @NonNull
  public final LinearLayout layoutTools;

  @NonNull
  public final LoadingIndicatorView loadingView;

  @NonNull
  public final View spaceLining;

  @NonNull
  public final TextView txtLining;

  /**
   * viewCover and viewLining are plain Views as well; only their presence under the root is
   * checked.
   */
  @NonNull
  public final View viewCover;

  @NonNull
  public final View viewLining;

  /**
   * Only bind calls this private constructor, after checking each argument for null.
   */
  private FragmentDesignEnvelopeTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBackground, @NonNull MaterialButton btnEnvelope,
      @NonNull MaterialButton btnLining, @NonNull EnvelopeView envelopeView,
      @NonNull ImageView imgBackground, @NonNull View imgGradient,
      @NonNull LinearLayout layoutTools, @NonNull LoadingIndicatorView loadingView,
      @NonNull View spaceLining, @NonNull TextView txtLining, @NonNull View viewCover,
      @NonNull View viewLining) {
    this.rootView = rootView;
    this.btnBackground = btnBackground;
    this.btnEnvelope = btnEnvelope;
    this.btnLining = btnLining;
    this.envelopeView = envelopeView;
    this.imgBackground = imgBackground;
    this.imgGradient = imgGradient;
    this.layoutTools = layoutTools;
    this.loadingView = loadingView;
    this.spaceLining = spaceLining;
    this.txtLining = txtLining;
    this.viewCover = viewCover;
    this.viewLining = viewLining;
  }

  /**
   * Same root object that bind received, returned as its ConstraintLayout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the inflated root is left detached and its layout_ attributes produce no
   * layout params.
   */
  @NonNull
  public static FragmentDesignEnvelopeTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignEnvelopeTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; parent, when given, only supplies the layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_design_envelope_template, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the twelve ids one after another; envelopeView is fourth, so if it and viewLining are
   * both absent the error names envelopeView.
   */
  @NonNull
  public static FragmentDesignEnvelopeTemplateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnBackground;
      MaterialButton btnBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnBackground == null) {
        break missingId;
      }

      id = R.id.btnEnvelope;
      MaterialButton btnEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (btnEnvelope == null) {
        break missingId;
      }

      id = R.id.btnLining;
      MaterialButton btnLining = ViewBindings.findChildViewById(rootView, id);
      if (btnLining == null) {
        break missingId;
      }

      // Requested as EnvelopeView; a view with this id of another class throws ClassCastException
      // here instead of reaching the null check.
      id = R.id.envelopeView;
      EnvelopeView envelopeView = ViewBindings.findChildViewById(rootView, id);
      if (envelopeView == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgGradient;
      View imgGradient = ViewBindings.findChildViewById(rootView, id);
      if (imgGradient == null) {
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

      id = R.id.spaceLining;
      View spaceLining = ViewBindings.findChildViewById(rootView, id);
      if (spaceLining == null) {
        break missingId;
      }

      id = R.id.txtLining;
      TextView txtLining = ViewBindings.findChildViewById(rootView, id);
      if (txtLining == null) {
        break missingId;
      }

      id = R.id.viewCover;
      View viewCover = ViewBindings.findChildViewById(rootView, id);
      if (viewCover == null) {
        break missingId;
      }

      id = R.id.viewLining;
      View viewLining = ViewBindings.findChildViewById(rootView, id);
      if (viewLining == null) {
        break missingId;
      }

      // Every field is non-null here; the cast fails with ClassCastException when the layout root
      // is not a ConstraintLayout.
      return new FragmentDesignEnvelopeTemplateBinding((ConstraintLayout) rootView, btnBackground,
          btnEnvelope, btnLining, envelopeView, imgBackground, imgGradient, layoutTools,
          loadingView, spaceLining, txtLining, viewCover, viewLining);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
