/*
 * Gives typed references to the views of the card-design layout, each found once by resource id so
 * callers don't repeat lookups. The inflate methods build the hierarchy from
 * R.layout.fragment_design_card and hand its root to bind. bind looks up every required child in a
 * fixed order and passes them all to the private constructor. If an id is absent, bind stops at
 * the first one missing and throws, naming that id. All fields are final and set once, so a
 * binding always points at the hierarchy it was built from, and a freshly inflated layout needs a
 * new binding.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.MotionView.MotionView;

/**
 * Instances exist only through bind, which checks every view before calling the constructor, so
 * each public field is non-null for the life of the binding.
 */
public final class FragmentDesignCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView backCard;

  @NonNull
  public final FrameLayout bottomLayout2;

  @NonNull
  public final MaterialButton btnAddTool;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialCardView btnBackPicture;

  @NonNull
  public final MaterialCardView btnBackText;

  @NonNull
  public final MaterialCardView btnCopyPicture;

  @NonNull
  public final MaterialCardView btnCopyText;

  @NonNull
  public final MaterialCardView btnDeletePicture;

  @NonNull
  public final MaterialCardView btnDeleteText;

  @NonNull
  public final MaterialCardView btnEditText;

  /**
   * Bound as a LinearLayout, unlike btnLayers2 and btnLayers3, which are cards, so code handling
   * all three can only share methods common to View.
   */
  @NonNull
  public final LinearLayout btnLayers;

  @NonNull
  public final MaterialCardView btnLayers2;

  @NonNull
  public final MaterialCardView btnLayers3;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final IconicsImageView btnRedo;

  @NonNull
  public final MaterialCardView btnReplacePicture;

  @NonNull
  public final LinearLayout btnRotate;

  @NonNull
  public final LinearLayout btnTemplate;

  @NonNull
  public final LinearLayout btnTwoSide;

  @NonNull
  public final IconicsImageView btnUndo;

  @NonNull
  public final MaterialCardView frontCard;

  @NonNull
  public final ImageView imgBackground;

  /**
   * Typed as plain View, so bind accepts any view class under this id, and callers must cast to
   * reach anything beyond View methods.
   */
  @NonNull
  public final View imgGradient;

  /**
   * The field name differs from both the layout id (R.id.layout) and the constructor parameter
   * (layout), so searches by id name won't find this field directly.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final LinearLayout layoutEditPicture;

  @NonNull
  public final LinearLayout layoutEditText;

  @NonNull
  public final LinearLayout layoutSpace;

  @NonNull
  public final LinearLayout layoutTools;

  /**
   * motionViewBack and motionViewFront are separate MotionView instances bound to their own ids.
   */
  @NonNull
  public final MotionView motionViewBack;

  @NonNull
  public final MotionView motionViewFront;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView txtTwoSide;

  /**
   * Arguments are matched by position. Many neighbouring parameters share a type, such as the run
   * of MaterialCardView values, so swapping two arguments would still compile but wire a view to
   * the wrong field.
   */
  private FragmentDesignCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView backCard, @NonNull FrameLayout bottomLayout2,
      @NonNull MaterialButton btnAddTool, @NonNull IconicsImageView btnBack,
      @NonNull MaterialCardView btnBackPicture, @NonNull MaterialCardView btnBackText,
      @NonNull MaterialCardView btnCopyPicture, @NonNull MaterialCardView btnCopyText,
      @NonNull MaterialCardView btnDeletePicture, @NonNull MaterialCardView btnDeleteText,
      @NonNull MaterialCardView btnEditText, @NonNull LinearLayout btnLayers,
      @NonNull MaterialCardView btnLayers2, @NonNull MaterialCardView btnLayers3,
      @NonNull MaterialButton btnNext, @NonNull IconicsImageView btnRedo,
      @NonNull MaterialCardView btnReplacePicture, @NonNull LinearLayout btnRotate,
      @NonNull LinearLayout btnTemplate, @NonNull LinearLayout btnTwoSide,
      @NonNull IconicsImageView btnUndo, @NonNull MaterialCardView frontCard,
      @NonNull ImageView imgBackground, @NonNull View imgGradient,
      @NonNull ConstraintLayout layout, @NonNull LinearLayout layoutEditPicture,
      @NonNull LinearLayout layoutEditText, @NonNull LinearLayout layoutSpace,
      @NonNull LinearLayout layoutTools, @NonNull MotionView motionViewBack,
      @NonNull MotionView motionViewFront, @NonNull LinearProgressIndicator progressBar,
      @NonNull LinearLayout toolbar, @NonNull TextView txtTwoSide) {
    this.rootView = rootView;
    this.backCard = backCard;
    this.bottomLayout2 = bottomLayout2;
    this.btnAddTool = btnAddTool;
    this.btnBack = btnBack;
    this.btnBackPicture = btnBackPicture;
    this.btnBackText = btnBackText;
    this.btnCopyPicture = btnCopyPicture;
    this.btnCopyText = btnCopyText;
    this.btnDeletePicture = btnDeletePicture;
    this.btnDeleteText = btnDeleteText;
    this.btnEditText = btnEditText;
    this.btnLayers = btnLayers;
    this.btnLayers2 = btnLayers2;
    this.btnLayers3 = btnLayers3;
    this.btnNext = btnNext;
    this.btnRedo = btnRedo;
    this.btnReplacePicture = btnReplacePicture;
    this.btnRotate = btnRotate;
    this.btnTemplate = btnTemplate;
    this.btnTwoSide = btnTwoSide;
    this.btnUndo = btnUndo;
    this.frontCard = frontCard;
    this.imgBackground = imgBackground;
    this.imgGradient = imgGradient;
    // The parameter named layout is stored under the field name layout_2.
    this.layout_2 = layout;
    this.layoutEditPicture = layoutEditPicture;
    this.layoutEditText = layoutEditText;
    this.layoutSpace = layoutSpace;
    this.layoutTools = layoutTools;
    this.motionViewBack = motionViewBack;
    this.motionViewFront = motionViewFront;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.txtTwoSide = txtTwoSide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view passed to bind, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static FragmentDesignCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent to build layout params from, so the
    // root's own layout attributes are not applied until someone adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root itself rather than the
    // parent. The parent, when given, is still used to create suitable layout params before the
    // manual addView below.
    View root = inflater.inflate(R.layout.fragment_design_card, parent, false);
    // Attaching requires a non-null parent: with attachToParent true and parent null, the addView
    // call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already inflated, and attached if requested, before bind runs, so a missing id
    // throws after the parent has gained the child.
    return bind(root);
  }

  @NonNull
  public static FragmentDesignCardBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after a break it names exactly the view
    // that was not found.
    int id;
    // A labelled block used as a goto: the only way out besides the return at its end is break
    // missingId, which skips straight to the error code below the block.
    missingId: {
      id = R.id.backCard;
      // findChildViewById is generic and takes its return type from the variable. A view with the
      // right id but the wrong class therefore fails with a ClassCastException, not the missing-id
      // message.
      MaterialCardView backCard = ViewBindings.findChildViewById(rootView, id);
      if (backCard == null) {
        break missingId;
      }

      id = R.id.bottomLayout2;
      FrameLayout bottomLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout2 == null) {
        break missingId;
      }

      id = R.id.btnAddTool;
      MaterialButton btnAddTool = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTool == null) {
        break missingId;
      }

      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBackPicture;
      MaterialCardView btnBackPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnBackPicture == null) {
        break missingId;
      }

      id = R.id.btnBackText;
      MaterialCardView btnBackText = ViewBindings.findChildViewById(rootView, id);
      if (btnBackText == null) {
        break missingId;
      }

      id = R.id.btnCopyPicture;
      MaterialCardView btnCopyPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyPicture == null) {
        break missingId;
      }

      id = R.id.btnCopyText;
      MaterialCardView btnCopyText = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyText == null) {
        break missingId;
      }

      id = R.id.btnDeletePicture;
      MaterialCardView btnDeletePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePicture == null) {
        break missingId;
      }

      id = R.id.btnDeleteText;
      MaterialCardView btnDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteText == null) {
        break missingId;
      }

      id = R.id.btnEditText;
      MaterialCardView btnEditText = ViewBindings.findChildViewById(rootView, id);
      if (btnEditText == null) {
        break missingId;
      }

      id = R.id.btnLayers;
      LinearLayout btnLayers = ViewBindings.findChildViewById(rootView, id);
      if (btnLayers == null) {
        break missingId;
      }

      id = R.id.btnLayers2;
      MaterialCardView btnLayers2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLayers2 == null) {
        break missingId;
      }

      id = R.id.btnLayers3;
      MaterialCardView btnLayers3 = ViewBindings.findChildViewById(rootView, id);
      if (btnLayers3 == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnRedo;
      IconicsImageView btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btnReplacePicture;
      MaterialCardView btnReplacePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnReplacePicture == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      LinearLayout btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btnTemplate;
      LinearLayout btnTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnTemplate == null) {
        break missingId;
      }

      id = R.id.btnTwoSide;
      LinearLayout btnTwoSide = ViewBindings.findChildViewById(rootView, id);
      if (btnTwoSide == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      IconicsImageView btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.frontCard;
      MaterialCardView frontCard = ViewBindings.findChildViewById(rootView, id);
      if (frontCard == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgGradient;
      // Found as plain View, so this lookup only fails when the id is absent, never because of the
      // view's class.
      View imgGradient = ViewBindings.findChildViewById(rootView, id);
      if (imgGradient == null) {
        break missingId;
      }

      // This view ends up in the field layout_2, not a field named layout.
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutEditPicture;
      LinearLayout layoutEditPicture = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditPicture == null) {
        break missingId;
      }

      id = R.id.layoutEditText;
      LinearLayout layoutEditText = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditText == null) {
        break missingId;
      }

      id = R.id.layoutSpace;
      LinearLayout layoutSpace = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpace == null) {
        break missingId;
      }

      id = R.id.layoutTools;
      LinearLayout layoutTools = ViewBindings.findChildViewById(rootView, id);
      if (layoutTools == null) {
        break missingId;
      }

      id = R.id.motionViewBack;
      // The back and front MotionView lookups are separate, so a layout holding only one of them
      // still fails here.
      MotionView motionViewBack = ViewBindings.findChildViewById(rootView, id);
      if (motionViewBack == null) {
        break missingId;
      }

      id = R.id.motionViewFront;
      MotionView motionViewFront = ViewBindings.findChildViewById(rootView, id);
      if (motionViewFront == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last lookup: reaching the return means all required ids were found in this subtree.
      id = R.id.txtTwoSide;
      TextView txtTwoSide = ViewBindings.findChildViewById(rootView, id);
      if (txtTwoSide == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list one for one; see the note on
      // the constructor about same-typed neighbours.
      return new FragmentDesignCardBinding((ConstraintLayout) rootView, backCard, bottomLayout2,
          btnAddTool, btnBack, btnBackPicture, btnBackText, btnCopyPicture, btnCopyText,
          btnDeletePicture, btnDeleteText, btnEditText, btnLayers, btnLayers2, btnLayers3, btnNext,
          btnRedo, btnReplacePicture, btnRotate, btnTemplate, btnTwoSide, btnUndo, frontCard,
          imgBackground, imgGradient, layout, layoutEditPicture, layoutEditText, layoutSpace,
          layoutTools, motionViewBack, motionViewFront, progressBar, toolbar, txtTwoSide);
    }
    // getResourceName gives the full package:type/entry form. For example, if txtTwoSide were
    // absent, id would still be R.id.txtTwoSide and the message would end with the app package
    // followed by ":id/txtTwoSide".
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly instead of returning null or a partly filled binding, so callers never see a
    // binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
