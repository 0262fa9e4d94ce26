/*
 * Gives typed, non-null access to the views of the fragment_design_effect layout, whose root is a
 * ConstraintLayout. Both inflate overloads funnel into bind, and bind is also the entry point for
 * a root that was inflated elsewhere. bind looks up each of the thirty-four required children by
 * ID in a fixed order and only then calls the private constructor, so every public field is set
 * once and is never null. If any ID has no matching view, no instance is built and bind throws,
 * naming the first absent ID.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.EnvelopeView;
import com.bradeto.digipostal.View.Loading.LoadingIndicatorView;
import com.bradeto.digipostal.View.RipplePulseLayout;

/**
 * Implements ViewBinding so code written against that interface can reach the root through getRoot
 * without knowing the layout's concrete type.
 */
public final class FragmentDesignEffectBinding implements ViewBinding {
  /**
   * Holds the view passed to bind and exposes it only through getRoot; unlike the public fields,
   * it is not looked up by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child found under the matching R.id name. Because bind checks
   * every lookup before constructing, callers can use these without null checks for as long as the
   * binding lives.
   */
  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnEffect;

  @NonNull
  public final MaterialButton btnMaximum;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final IconicsImageView btnPlan;

  @NonNull
  public final RipplePulseLayout btnPlanPulse;

  @NonNull
  public final MaterialButton btnPlay;

  @NonNull
  public final LinearLayout btnPreviewEffect;

  @NonNull
  public final MaterialButton btnPreviewWidget;

  @NonNull
  public final MaterialButton btnRotate;

  @NonNull
  public final IconicsImageView btnSetting;

  @NonNull
  public final MaterialButton btnSound;

  @NonNull
  public final MaterialButton btnVisualizer;

  @NonNull
  public final MaterialButton btnVoice;

  @NonNull
  public final MaterialButton btnWidget;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Declared as a LinearLayout, so the view at R.id.constraintLayout2 must be of that type, or
   * bind fails with a ClassCastException at the lookup.
   */
  @NonNull
  public final LinearLayout constraintLayout2;

  @NonNull
  public final EnvelopeView envelopeView;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final MaterialCardView imgCard;

  @NonNull
  public final MaterialCardView imgCard2;

  @NonNull
  public final IconicsImageView imgColor;

  @NonNull
  public final View imgGradient;

  @NonNull
  public final LinearLayout layoutBar;

  @NonNull
  public final LinearLayout layoutTools;

  @NonNull
  public final LoadingIndicatorView loadingView;

  @NonNull
  public final ProgressBar progressBarSound;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView txtEffectTitle;

  @NonNull
  public final TextView txtSoundTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewSpaceLeft;

  @NonNull
  public final View viewSpaceRight;

  @NonNull
  public final View viewSpaceTop;

  /**
   * Private, so instances come only from bind, which has already made sure each argument was found
   * and is non-null. Many parameters share the MaterialButton type, so swapping two of them here
   * or in bind's call would still compile but would wire the wrong views.
   */
  private FragmentDesignEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnEffect,
      @NonNull MaterialButton btnMaximum, @NonNull MaterialButton btnNext,
      @NonNull IconicsImageView btnPlan, @NonNull RipplePulseLayout btnPlanPulse,
      @NonNull MaterialButton btnPlay, @NonNull LinearLayout btnPreviewEffect,
      @NonNull MaterialButton btnPreviewWidget, @NonNull MaterialButton btnRotate,
      @NonNull IconicsImageView btnSetting, @NonNull MaterialButton btnSound,
      @NonNull MaterialButton btnVisualizer, @NonNull MaterialButton btnVoice,
      @NonNull MaterialButton btnWidget, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout constraintLayout2, @NonNull EnvelopeView envelopeView,
      @NonNull ImageView imgBackground, @NonNull MaterialCardView imgCard,
      @NonNull MaterialCardView imgCard2, @NonNull IconicsImageView imgColor,
      @NonNull View imgGradient, @NonNull LinearLayout layoutBar,
      @NonNull LinearLayout layoutTools, @NonNull LoadingIndicatorView loadingView,
      @NonNull ProgressBar progressBarSound, @NonNull LinearLayout toolbar,
      @NonNull TextView txtEffectTitle, @NonNull TextView txtSoundTitle,
      @NonNull TextView txtTitle, @NonNull View viewSpaceLeft, @NonNull View viewSpaceRight,
      @NonNull View viewSpaceTop) {
    // These are plain assignments with no checks; non-null is guaranteed by bind, not by this
    // constructor.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEffect = btnEffect;
    this.btnMaximum = btnMaximum;
    this.btnNext = btnNext;
    this.btnPlan = btnPlan;
    this.btnPlanPulse = btnPlanPulse;
    this.btnPlay = btnPlay;
    this.btnPreviewEffect = btnPreviewEffect;
    this.btnPreviewWidget = btnPreviewWidget;
    this.btnRotate = btnRotate;
    this.btnSetting = btnSetting;
    this.btnSound = btnSound;
    this.btnVisualizer = btnVisualizer;
    this.btnVoice = btnVoice;
    this.btnWidget = btnWidget;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.envelopeView = envelopeView;
    this.imgBackground = imgBackground;
    this.imgCard = imgCard;
    this.imgCard2 = imgCard2;
    this.imgColor = imgColor;
    this.imgGradient = imgGradient;
    this.layoutBar = layoutBar;
    this.layoutTools = layoutTools;
    this.loadingView = loadingView;
    this.progressBarSound = progressBarSound;
    this.toolbar = toolbar;
    this.txtEffectTitle = txtEffectTitle;
    this.txtSoundTitle = txtSoundTitle;
    this.txtTitle = txtTitle;
    this.viewSpaceLeft = viewSpaceLeft;
    this.viewSpaceRight = viewSpaceRight;
    this.viewSpaceTop = viewSpaceTop;
  }

  /**
   * Returns the exact view given to bind, narrowed to ConstraintLayout because bind cast it during
   * construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot to a container
   * itself.
   */
  @NonNull
  public static FragmentDesignEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the method then
   * calls addView on it.
   */
  @NonNull
  public static FragmentDesignEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attachToParent is true. parent is still given so the
    // inflater can build layout params for the root, and attaching is done by the explicit addView
    // below.
    View root = inflater.inflate(R.layout.fragment_design_effect, parent, false);
    // Attaching after inflation keeps the view that is bound the inflated root itself; inflating
    // with attach set to true would have returned parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // If any child is missing, bind throws here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Can be called with a root inflated elsewhere. The root must be a ConstraintLayout, or the cast
   * in the final constructor call throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static FragmentDesignEffectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each failed lookup breaks out of it to the throw below, while success returns
    // from inside it, so the code after the block runs only on failure.
    missingId: {
      // id is assigned before each lookup so that, when a break happens, it still holds the ID
      // that failed. For example, if btnBack and btnEffect are found but btnMaximum is not, the
      // message names btnMaximum.
      id = R.id.btnBack;
      // findChildViewById searches the views beneath rootView. Assigning the result to a typed
      // local checks the found view's class, so a view of another type under this ID throws
      // ClassCastException instead of yielding null.
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first missing view and later IDs are not checked, so each call reports
      // only one missing ID.
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEffect;
      MaterialButton btnEffect = ViewBindings.findChildViewById(rootView, id);
      if (btnEffect == null) {
        break missingId;
      }

      id = R.id.btnMaximum;
      MaterialButton btnMaximum = ViewBindings.findChildViewById(rootView, id);
      if (btnMaximum == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPlan;
      IconicsImageView btnPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnPlan == null) {
        break missingId;
      }

      id = R.id.btnPlanPulse;
      RipplePulseLayout btnPlanPulse = ViewBindings.findChildViewById(rootView, id);
      if (btnPlanPulse == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      MaterialButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPreviewEffect;
      LinearLayout btnPreviewEffect = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviewEffect == null) {
        break missingId;
      }

      id = R.id.btnPreviewWidget;
      MaterialButton btnPreviewWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviewWidget == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      MaterialButton btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      IconicsImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btnSound;
      MaterialButton btnSound = ViewBindings.findChildViewById(rootView, id);
      if (btnSound == null) {
        break missingId;
      }

      id = R.id.btnVisualizer;
      MaterialButton btnVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (btnVisualizer == null) {
        break missingId;
      }

      id = R.id.btnVoice;
      MaterialButton btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.btnWidget;
      MaterialButton btnWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnWidget == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      LinearLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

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

      id = R.id.imgColor;
      IconicsImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.imgGradient;
      // Typed as plain View, so any view class at R.id.imgGradient is accepted.
      View imgGradient = ViewBindings.findChildViewById(rootView, id);
      if (imgGradient == null) {
        break missingId;
      }

      id = R.id.layoutBar;
      LinearLayout layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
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

      id = R.id.progressBarSound;
      ProgressBar progressBarSound = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSound == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtEffectTitle;
      TextView txtEffectTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEffectTitle == null) {
        break missingId;
      }

      id = R.id.txtSoundTitle;
      TextView txtSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSoundTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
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

      // Reached only when all thirty-four lookups returned non-null; the cast of rootView happens
      // here, last.
      return new FragmentDesignEffectBinding((ConstraintLayout) rootView, btnBack, btnEffect,
          btnMaximum, btnNext, btnPlan, btnPlanPulse, btnPlay, btnPreviewEffect, btnPreviewWidget,
          btnRotate, btnSetting, btnSound, btnVisualizer, btnVoice, btnWidget, constraintLayout,
          constraintLayout2, envelopeView, imgBackground, imgCard, imgCard2, imgColor, imgGradient,
          layoutBar, layoutTools, loadingView, progressBarSound, toolbar, txtEffectTitle,
          txtSoundTitle, txtTitle, viewSpaceLeft, viewSpaceRight, viewSpaceTop);
    }
    // A local variable may share the label's name because Java keeps labels and variables in
    // separate namespaces. getResourceName turns the numeric id into its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException rather than returning null, so bind's NonNull result holds
    // for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
