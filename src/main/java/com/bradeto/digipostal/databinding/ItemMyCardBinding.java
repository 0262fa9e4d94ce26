/*
 * Binds the item_my_card layout, whose MaterialCardView root contains twenty-three required child
 * views. They include LinearLayouts, IconicsImageViews, image views, two nested MaterialCardViews,
 * several TextViews and a plain View. Callers get an instance through inflate or bind. bind
 * resolves every child by ID in a fixed order and throws at the first one missing, so a returned
 * binding never holds a null field. The root is kept private and exposed only through getRoot,
 * typed as MaterialCardView.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ItemMyCardBinding implements ViewBinding {
  /**
   * The card itself. getRoot returns it with its concrete type, so callers can use
   * MaterialCardView methods without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final IconicsImageView btnMenu;

  /**
   * Typed as LinearLayout, not a button class. The layout must keep R.id.btnMessages on a
   * LinearLayout or a subclass of it, or the assignment of bind's lookup result fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout btnMessages;

  @NonNull
  public final IconicsImageView btnPlay;

  @NonNull
  public final LinearLayout btnRecipients;

  @NonNull
  public final LinearLayout btnRotate;

  @NonNull
  public final IconicsImageView btnShare;

  @NonNull
  public final LinearLayout btnViewCount;

  @NonNull
  public final ImageView imgBackground;

  /**
   * A MaterialCardView nested inside the root card, separate from rootView even though they share
   * a type. imgCard2 is a second such card.
   */
  @NonNull
  public final MaterialCardView imgCard;

  @NonNull
  public final MaterialCardView imgCard2;

  @NonNull
  public final ImageView imgEnvelope;

  @NonNull
  public final IconicsImageView imgPlane;

  @NonNull
  public final IconicsImageView imgViewCount;

  @NonNull
  public final LinearLayout layoutCreateDate;

  @NonNull
  public final LinearLayout layoutUpdateDate;

  @NonNull
  public final TextView txtCreateDate;

  @NonNull
  public final TextView txtFrontText;

  @NonNull
  public final TextView txtMessages;

  @NonNull
  public final TextView txtPlan;

  @NonNull
  public final TextView txtRecipients;

  @NonNull
  public final TextView txtUpdateDate;

  @NonNull
  public final TextView txtViewCount;

  /**
   * Declared as plain View, so any view type that carries R.id.viewGuid satisfies bind.
   */
  @NonNull
  public final View viewGuid;

  /**
   * Takes the root, then the children in the same order bind looks them up. It only stores them
   * and does no checking of its own.
   */
  private ItemMyCardBinding(@NonNull MaterialCardView rootView, @NonNull IconicsImageView btnMenu,
      @NonNull LinearLayout btnMessages, @NonNull IconicsImageView btnPlay,
      @NonNull LinearLayout btnRecipients, @NonNull LinearLayout btnRotate,
      @NonNull IconicsImageView btnShare, @NonNull LinearLayout btnViewCount,
      @NonNull ImageView imgBackground, @NonNull MaterialCardView imgCard,
      @NonNull MaterialCardView imgCard2, @NonNull ImageView imgEnvelope,
      @NonNull IconicsImageView imgPlane, @NonNull IconicsImageView imgViewCount,
      @NonNull LinearLayout layoutCreateDate, @NonNull LinearLayout layoutUpdateDate,
      @NonNull TextView txtCreateDate, @NonNull TextView txtFrontText,
      @NonNull TextView txtMessages, @NonNull TextView txtPlan, @NonNull TextView txtRecipients,
      @NonNull TextView txtUpdateDate, @NonNull TextView txtViewCount, @NonNull View viewGuid) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnMessages = btnMessages;
    this.btnPlay = btnPlay;
    this.btnRecipients = btnRecipients;
    this.btnRotate = btnRotate;
    this.btnShare = btnShare;
    this.btnViewCount = btnViewCount;
    this.imgBackground = imgBackground;
    this.imgCard = imgCard;
    this.imgCard2 = imgCard2;
    this.imgEnvelope = imgEnvelope;
    this.imgPlane = imgPlane;
    this.imgViewCount = imgViewCount;
    this.layoutCreateDate = layoutCreateDate;
    this.layoutUpdateDate = layoutUpdateDate;
    this.txtCreateDate = txtCreateDate;
    this.txtFrontText = txtFrontText;
    this.txtMessages = txtMessages;
    this.txtPlan = txtPlan;
    this.txtRecipients = txtRecipients;
    this.txtUpdateDate = txtUpdateDate;
    this.txtViewCount = txtViewCount;
    this.viewGuid = viewGuid;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's own layout_ attributes are not applied when it is inflated. Its
    // layout params come from whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // card's layout_ attributes for that parent type. It also returns the card itself rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_my_card, parent, false);
    // Callers that ask to attach must pass a non-null parent; otherwise parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere, as long as it is the item_my_card root. The lookups search
   * below rootView, and the cast at the end requires rootView itself to be a MaterialCardView.
   */
  @NonNull
  public static ItemMyCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup and leaves the block on null. For example, a layout
    // missing only R.id.txtPlan passes the first eighteen lookups and breaks at the nineteenth,
    // leaving id equal to R.id.txtPlan.
    missingId: {
      id = R.id.btnMenu;
      IconicsImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnMessages;
      LinearLayout btnMessages = ViewBindings.findChildViewById(rootView, id);
      if (btnMessages == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      IconicsImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnRecipients;
      LinearLayout btnRecipients = ViewBindings.findChildViewById(rootView, id);
      if (btnRecipients == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      LinearLayout btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btnShare;
      IconicsImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnViewCount;
      LinearLayout btnViewCount = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCount == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgCard;
      // The search covers rootView's descendants only. It finds the nested card with this ID,
      // never rootView, even though both are MaterialCardViews.
      MaterialCardView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.imgCard2;
      MaterialCardView imgCard2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCard2 == null) {
        break missingId;
      }

      id = R.id.imgEnvelope;
      ImageView imgEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (imgEnvelope == null) {
        break missingId;
      }

      id = R.id.imgPlane;
      IconicsImageView imgPlane = ViewBindings.findChildViewById(rootView, id);
      if (imgPlane == null) {
        break missingId;
      }

      id = R.id.imgViewCount;
      IconicsImageView imgViewCount = ViewBindings.findChildViewById(rootView, id);
      if (imgViewCount == null) {
        break missingId;
      }

      id = R.id.layoutCreateDate;
      LinearLayout layoutCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateDate == null) {
        break missingId;
      }

      id = R.id.layoutUpdateDate;
      LinearLayout layoutUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateDate == null) {
        break missingId;
      }

      id = R.id.txtCreateDate;
      TextView txtCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateDate == null) {
        break missingId;
      }

      id = R.id.txtFrontText;
      TextView txtFrontText = ViewBindings.findChildViewById(rootView, id);
      if (txtFrontText == null) {
        break missingId;
      }

      id = R.id.txtMessages;
      TextView txtMessages = ViewBindings.findChildViewById(rootView, id);
      if (txtMessages == null) {
        break missingId;
      }

      id = R.id.txtPlan;
      TextView txtPlan = ViewBindings.findChildViewById(rootView, id);
      if (txtPlan == null) {
        break missingId;
      }

      id = R.id.txtRecipients;
      TextView txtRecipients = ViewBindings.findChildViewById(rootView, id);
      if (txtRecipients == null) {
        break missingId;
      }

      id = R.id.txtUpdateDate;
      TextView txtUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateDate == null) {
        break missingId;
      }

      id = R.id.txtViewCount;
      TextView txtViewCount = ViewBindings.findChildViewById(rootView, id);
      if (txtViewCount == null) {
        break missingId;
      }

      id = R.id.viewGuid;
      View viewGuid = ViewBindings.findChildViewById(rootView, id);
      if (viewGuid == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeed. The cast throws ClassCastException if
      // the layout root is not a MaterialCardView.
      return new ItemMyCardBinding((MaterialCardView) rootView, btnMenu, btnMessages, btnPlay,
          btnRecipients, btnRotate, btnShare, btnViewCount, imgBackground, imgCard, imgCard2,
          imgEnvelope, imgPlane, imgViewCount, layoutCreateDate, layoutUpdateDate, txtCreateDate,
          txtFrontText, txtMessages, txtPlan, txtRecipients, txtUpdateDate, txtViewCount, viewGuid);
    }
    // getResourceName gives the readable package:type/entry name of the missing ID, which becomes
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
