/*
 * Binds the item_widget_social layout: inflate builds the view tree and passes its root to bind,
 * which looks up nine MaterialButton views and one TextView title by id and stores them in final
 * fields. All ten views are required. The first one missing, in lookup order, stops binding with a
 * NullPointerException that names its id, and the caller gets no partial binding.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bradeto.digipostal.R;

public final class ItemWidgetSocialBinding implements ViewBinding {
  /**
   * Private, so the root is reachable only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the nine button fields maps to the same-named R.id constant in bind, and none of them
   * may be absent from the layout.
   */
  @NonNull
  public final MaterialButton btnAparat;

  @NonNull
  public final MaterialButton btnEitaa;

  @NonNull
  public final MaterialButton btnFacebook;

  @NonNull
  public final MaterialButton btnInstagram;

  @NonNull
  public final MaterialButton btnLinkedin;

  @NonNull
  public final MaterialButton btnPinterest;

  @NonNull
  public final MaterialButton btnTelegram;

  @NonNull
  public final MaterialButton btnTwitter;

  @NonNull
  public final MaterialButton btnWhatsapp;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this private constructor, after each argument has passed its null check.
   */
  private ItemWidgetSocialBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAparat, @NonNull MaterialButton btnEitaa,
      @NonNull MaterialButton btnFacebook, @NonNull MaterialButton btnInstagram,
      @NonNull MaterialButton btnLinkedin, @NonNull MaterialButton btnPinterest,
      @NonNull MaterialButton btnTelegram, @NonNull MaterialButton btnTwitter,
      @NonNull MaterialButton btnWhatsapp, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAparat = btnAparat;
    this.btnEitaa = btnEitaa;
    this.btnFacebook = btnFacebook;
    this.btnInstagram = btnInstagram;
    this.btnLinkedin = btnLinkedin;
    this.btnPinterest = btnPinterest;
    this.btnTelegram = btnTelegram;
    this.btnTwitter = btnTwitter;
    this.btnWhatsapp = btnWhatsapp;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); with no parent, the root's layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the parent only provides LayoutParams; the explicit addView below
    // does the attaching and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_widget_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetSocialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups follow field order, so the first missing button in this sequence is reported even
      // when txtTitle is missing too.
      id = R.id.btnAparat;
      MaterialButton btnAparat = ViewBindings.findChildViewById(rootView, id);
      if (btnAparat == null) {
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

      id = R.id.btnInstagram;
      MaterialButton btnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = R.id.btnLinkedin;
      MaterialButton btnLinkedin = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkedin == null) {
        break missingId;
      }

      id = R.id.btnPinterest;
      MaterialButton btnPinterest = ViewBindings.findChildViewById(rootView, id);
      if (btnPinterest == null) {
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

      id = R.id.btnWhatsapp;
      MaterialButton btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root; another root type throws ClassCastException here.
      return new ItemWidgetSocialBinding((LinearLayout) rootView, btnAparat, btnEitaa, btnFacebook,
          btnInstagram, btnLinkedin, btnPinterest, btnTelegram, btnTwitter, btnWhatsapp, txtTitle);
    }
    // The message uses getResourceName, so it shows the package:type/entry name rather than the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
