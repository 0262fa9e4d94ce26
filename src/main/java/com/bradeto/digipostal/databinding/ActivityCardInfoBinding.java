/*
 * Binds the activity_card_info layout, a CoordinatorLayout root with 35 required child views, to
 * public final fields of a single object. The two inflate methods inflate the layout and pass its
 * root to bind, and bind may also be called directly on a root inflated elsewhere from this
 * layout. bind looks the ids up one at a time in a fixed order. Only when every lookup succeeds
 * does it call the private constructor; otherwise it throws, naming the first missing id. Fields
 * are set once in the constructor, and the object keeps no other state.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.EnvelopeView;

public final class ActivityCardInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final IconicsImageView btnCopy;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final MaterialButton btnEitaa;

  @NonNull
  public final MaterialButton btnFacebook;

  @NonNull
  public final IconicsImageView btnFavorite;

  @NonNull
  public final MaterialButton btnMenu;

  @NonNull
  public final MaterialButton btnMoreComment;

  @NonNull
  public final MaterialButton btnPinterest;

  /**
   * Declared as LinearLayout rather than a button type, so bind's lookup works only if the layout
   * element under this id is a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout btnRotate;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final MaterialButton btnTelegram;

  @NonNull
  public final MaterialButton btnTwitter;

  @NonNull
  public final MaterialButton btnView;

  @NonNull
  public final MaterialButton btnWhatsapp;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * Typed as the app's own EnvelopeView, so the layout element for this id must be that class or a
   * subclass; any other view there fails the cast during bind.
   */
  @NonNull
  public final EnvelopeView envelopeView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final MaterialCardView imgCardCover;

  @NonNull
  public final LinearLayout layoutComments;

  @NonNull
  public final LinearLayout layoutRelatedCard;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Shares the ProgressBar type with progressBar; only the id used in bind and the argument
   * position in the constructor call keep the two apart.
   */
  @NonNull
  public final ProgressBar progressBarComment;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewComment;

  @NonNull
  public final TextView txtCommentInfo;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUrl;

  /**
   * viewCard, viewCardTop and viewEnvelope are typed as plain View, so any element with these ids
   * passes the lookup, and callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View viewCard;

  @NonNull
  public final View viewCardTop;

  @NonNull
  public final View viewEnvelope;

  /**
   * Takes the root and then one argument per field, in field order. Many neighbours share a type,
   * such as the MaterialButton ones, so swapping two of them in the call from bind still compiles
   * and binds the wrong views.
   */
  private ActivityCardInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull IconicsImageView btnBack,
      @NonNull IconicsImageView btnCopy, @NonNull MaterialButton btnEdit,
      @NonNull MaterialButton btnEitaa, @NonNull MaterialButton btnFacebook,
      @NonNull IconicsImageView btnFavorite, @NonNull MaterialButton btnMenu,
      @NonNull MaterialButton btnMoreComment, @NonNull MaterialButton btnPinterest,
      @NonNull LinearLayout btnRotate, @NonNull MaterialButton btnShare,
      @NonNull MaterialButton btnTelegram, @NonNull MaterialButton btnTwitter,
      @NonNull MaterialButton btnView, @NonNull MaterialButton btnWhatsapp,
      @NonNull ChipGroup chipGroup, @NonNull EnvelopeView envelopeView,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imgCard,
      @NonNull MaterialCardView imgCardCover, @NonNull LinearLayout layoutComments,
      @NonNull LinearLayout layoutRelatedCard, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarComment, @NonNull RatingBar ratingBar,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewComment,
      @NonNull TextView txtCommentInfo, @NonNull TextView txtTitle, @NonNull TextView txtUrl,
      @NonNull View viewCard, @NonNull View viewCardTop, @NonNull View viewEnvelope) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnCopy = btnCopy;
    this.btnEdit = btnEdit;
    this.btnEitaa = btnEitaa;
    this.btnFacebook = btnFacebook;
    this.btnFavorite = btnFavorite;
    this.btnMenu = btnMenu;
    this.btnMoreComment = btnMoreComment;
    this.btnPinterest = btnPinterest;
    this.btnRotate = btnRotate;
    this.btnShare = btnShare;
    this.btnTelegram = btnTelegram;
    this.btnTwitter = btnTwitter;
    this.btnView = btnView;
    this.btnWhatsapp = btnWhatsapp;
    this.chipGroup = chipGroup;
    this.envelopeView = envelopeView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imgCard = imgCard;
    this.imgCardCover = imgCardCover;
    this.layoutComments = layoutComments;
    this.layoutRelatedCard = layoutRelatedCard;
    this.progressBar = progressBar;
    this.progressBarComment = progressBarComment;
    this.ratingBar = ratingBar;
    this.recyclerView = recyclerView;
    this.recyclerViewComment = recyclerViewComment;
    this.txtCommentInfo = txtCommentInfo;
    this.txtTitle = txtTitle;
    this.txtUrl = txtUrl;
    this.viewCard = viewCard;
    this.viewCardTop = viewCardTop;
    this.viewEnvelope = viewEnvelope;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root reference that was handed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: with true the inflater would return parent rather than the
    // layout root, and bind needs the root. parent is still used to generate the root's layout
    // params. Attaching happens through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and land on the error
    // path with id still set.
    missingId: {
      id = R.id.appBar;
      // findChildViewById is generic, so the assignment casts its result to AppBarLayout. A view
      // of another type under this id throws ClassCastException here instead of reaching the null
      // check.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      IconicsImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnEitaa;
      MaterialButton btnEitaa = ViewBindings.findChildViewById(rootView, id);
      if (btnEitaa == null) {
        break missingId;
      }

      id = R.id.btnFacebook;
      MaterialButton btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      IconicsImageView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      MaterialButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnMoreComment;
      MaterialButton btnMoreComment = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreComment == null) {
        break missingId;
      }

      id = R.id.btnPinterest;
      MaterialButton btnPinterest = ViewBindings.findChildViewById(rootView, id);
      if (btnPinterest == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      LinearLayout btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnTelegram;
      MaterialButton btnTelegram = ViewBindings.findChildViewById(rootView, id);
      if (btnTelegram == null) {
        break missingId;
      }

      id = R.id.btnTwitter;
      MaterialButton btnTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnTwitter == null) {
        break missingId;
      }

      id = R.id.btnView;
      MaterialButton btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.btnWhatsapp;
      MaterialButton btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.envelopeView;
      EnvelopeView envelopeView = ViewBindings.findChildViewById(rootView, id);
      if (envelopeView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imgCard;
      ImageView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.imgCardCover;
      MaterialCardView imgCardCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCardCover == null) {
        break missingId;
      }

      id = R.id.layoutComments;
      LinearLayout layoutComments = ViewBindings.findChildViewById(rootView, id);
      if (layoutComments == null) {
        break missingId;
      }

      id = R.id.layoutRelatedCard;
      LinearLayout layoutRelatedCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelatedCard == null) {
        break missingId;
      }

      // progressBar is checked before progressBarComment; if both are missing, only progressBar is
      // reported.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarComment;
      ProgressBar progressBarComment = ViewBindings.findChildViewById(rootView, id);
      if (progressBarComment == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // recyclerView and recyclerViewComment share a type, so if their ids were swapped in the
      // layout, both lookups would still succeed.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewComment;
      RecyclerView recyclerViewComment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewComment == null) {
        break missingId;
      }

      id = R.id.txtCommentInfo;
      TextView txtCommentInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentInfo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUrl;
      TextView txtUrl = ViewBindings.findChildViewById(rootView, id);
      if (txtUrl == null) {
        break missingId;
      }

      // Any View passes this typed lookup, so it fails only when the id is absent.
      id = R.id.viewCard;
      View viewCard = ViewBindings.findChildViewById(rootView, id);
      if (viewCard == null) {
        break missingId;
      }

      id = R.id.viewCardTop;
      View viewCardTop = ViewBindings.findChildViewById(rootView, id);
      if (viewCardTop == null) {
        break missingId;
      }

      id = R.id.viewEnvelope;
      View viewEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (viewEnvelope == null) {
        break missingId;
      }

      // Reached only when all 35 lookups returned non-null; the CoordinatorLayout cast is the last
      // check and throws ClassCastException for any other root type.
      return new ActivityCardInfoBinding((CoordinatorLayout) rootView, appBar, btnBack, btnCopy,
          btnEdit, btnEitaa, btnFacebook, btnFavorite, btnMenu, btnMoreComment, btnPinterest,
          btnRotate, btnShare, btnTelegram, btnTwitter, btnView, btnWhatsapp, chipGroup,
          envelopeView, imageView, imageView2, imgCard, imgCardCover, layoutComments,
          layoutRelatedCard, progressBar, progressBarComment, ratingBar, recyclerView,
          recyclerViewComment, txtCommentInfo, txtTitle, txtUrl, viewCard, viewCardTop,
          viewEnvelope);
    }
    // id holds the id set just before the failing lookup. For example, with every view up to
    // btnMenu present and btnMoreComment absent, the break leaves id at R.id.btnMoreComment and
    // the message names that resource. getResourceName throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists after this throw, and views found before the missing one are not
    // handed back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
