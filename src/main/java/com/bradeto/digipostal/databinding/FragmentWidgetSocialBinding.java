/*
 * Gives typed references to the twenty-one views of the fragment_widget_social layout, whose root
 * is a LinearLayout: two buttons, a title edit text, and nine TextInputEditText fields, each
 * paired by name with a TextInputLayout. Both inflate methods end in bind, which may also be given
 * a root inflated elsewhere. bind finds each view by id in the fixed order of its body and builds
 * the object only when all twenty-one exist; the first missing one stops the search and is named
 * in the thrown exception. Every field is final and assigned once.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bradeto.digipostal.R;

public final class FragmentWidgetSocialBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind stores the root it was given after casting it
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  /**
   * Each of the nine edit fields from txtAparat to txtWhatsapp has a field of the same name plus
   * Cover holding a TextInputLayout; txtTitle is the only edit field without one.
   */
  @NonNull
  public final TextInputEditText txtAparat;

  @NonNull
  public final TextInputLayout txtAparatCover;

  @NonNull
  public final TextInputEditText txtEitaa;

  @NonNull
  public final TextInputLayout txtEitaaCover;

  @NonNull
  public final TextInputEditText txtFacebook;

  @NonNull
  public final TextInputLayout txtFacebookCover;

  @NonNull
  public final TextInputEditText txtInstagram;

  @NonNull
  public final TextInputLayout txtInstagramCover;

  @NonNull
  public final TextInputEditText txtLinkedin;

  @NonNull
  public final TextInputLayout txtLinkedinCover;

  @NonNull
  public final TextInputEditText txtPinterest;

  @NonNull
  public final TextInputLayout txtPinterestCover;

  @NonNull
  public final TextInputEditText txtTelegram;

  @NonNull
  public final TextInputLayout txtTelegramCover;

  /**
   * Has no Cover partner, and sits between txtTelegramCover and txtTwitter in both declaration and
   * constructor order.
   */
  @NonNull
  public final TextInputEditText txtTitle;

  @NonNull
  public final TextInputEditText txtTwitter;

  @NonNull
  public final TextInputLayout txtTwitterCover;

  @NonNull
  public final TextInputEditText txtWhatsapp;

  @NonNull
  public final TextInputLayout txtWhatsappCover;

  /**
   * Private, so only bind creates instances. Most parameters share the types TextInputEditText and
   * TextInputLayout, so swapping two of them still compiles; the argument order in bind's call
   * must match this list exactly, including txtTitle sitting between txtTelegramCover and
   * txtTwitter.
   */
  private FragmentWidgetSocialBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull TextInputEditText txtAparat, @NonNull TextInputLayout txtAparatCover,
      @NonNull TextInputEditText txtEitaa, @NonNull TextInputLayout txtEitaaCover,
      @NonNull TextInputEditText txtFacebook, @NonNull TextInputLayout txtFacebookCover,
      @NonNull TextInputEditText txtInstagram, @NonNull TextInputLayout txtInstagramCover,
      @NonNull TextInputEditText txtLinkedin, @NonNull TextInputLayout txtLinkedinCover,
      @NonNull TextInputEditText txtPinterest, @NonNull TextInputLayout txtPinterestCover,
      @NonNull TextInputEditText txtTelegram, @NonNull TextInputLayout txtTelegramCover,
      @NonNull TextInputEditText txtTitle, @NonNull TextInputEditText txtTwitter,
      @NonNull TextInputLayout txtTwitterCover, @NonNull TextInputEditText txtWhatsapp,
      @NonNull TextInputLayout txtWhatsappCover) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.txtAparat = txtAparat;
    this.txtAparatCover = txtAparatCover;
    this.txtEitaa = txtEitaa;
    this.txtEitaaCover = txtEitaaCover;
    this.txtFacebook = txtFacebook;
    this.txtFacebookCover = txtFacebookCover;
    this.txtInstagram = txtInstagram;
    this.txtInstagramCover = txtInstagramCover;
    this.txtLinkedin = txtLinkedin;
    this.txtLinkedinCover = txtLinkedinCover;
    this.txtPinterest = txtPinterest;
    this.txtPinterestCover = txtPinterestCover;
    this.txtTelegram = txtTelegram;
    this.txtTelegramCover = txtTelegramCover;
    this.txtTitle = txtTitle;
    this.txtTwitter = txtTwitter;
    this.txtTwitterCover = txtTwitterCover;
    this.txtWhatsapp = txtWhatsapp;
    this.txtWhatsappCover = txtWhatsappCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root is left unattached and without container layout params, and
   * the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static FragmentWidgetSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; parent is used only to resolve the root's layout
   * attributes, and attaching, when requested, happens through addView afterwards. A true
   * attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentWidgetSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_widget_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below, and each null breaks out with id still holding the id just
   * searched, so the exception names the first missing view and later ones are not looked up.
   * Example: if everything through txtTelegramCover is found but txtTitle is missing, id is
   * R.id.txtTitle at the break and the message ends with id/txtTitle.
   */
  @NonNull
  public static FragmentWidgetSocialBinding bind(@NonNull View rootView) {
    // On any missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.txtAparat;
      TextInputEditText txtAparat = ViewBindings.findChildViewById(rootView, id);
      if (txtAparat == null) {
        break missingId;
      }

      id = R.id.txtAparatCover;
      TextInputLayout txtAparatCover = ViewBindings.findChildViewById(rootView, id);
      if (txtAparatCover == null) {
        break missingId;
      }

      id = R.id.txtEitaa;
      TextInputEditText txtEitaa = ViewBindings.findChildViewById(rootView, id);
      if (txtEitaa == null) {
        break missingId;
      }

      id = R.id.txtEitaaCover;
      TextInputLayout txtEitaaCover = ViewBindings.findChildViewById(rootView, id);
      if (txtEitaaCover == null) {
        break missingId;
      }

      id = R.id.txtFacebook;
      TextInputEditText txtFacebook = ViewBindings.findChildViewById(rootView, id);
      if (txtFacebook == null) {
        break missingId;
      }

      id = R.id.txtFacebookCover;
      TextInputLayout txtFacebookCover = ViewBindings.findChildViewById(rootView, id);
      if (txtFacebookCover == null) {
        break missingId;
      }

      id = R.id.txtInstagram;
      TextInputEditText txtInstagram = ViewBindings.findChildViewById(rootView, id);
      if (txtInstagram == null) {
        break missingId;
      }

      id = R.id.txtInstagramCover;
      TextInputLayout txtInstagramCover = ViewBindings.findChildViewById(rootView, id);
      if (txtInstagramCover == null) {
        break missingId;
      }

      id = R.id.txtLinkedin;
      TextInputEditText txtLinkedin = ViewBindings.findChildViewById(rootView, id);
      if (txtLinkedin == null) {
        break missingId;
      }

      id = R.id.txtLinkedinCover;
      TextInputLayout txtLinkedinCover = ViewBindings.findChildViewById(rootView, id);
      if (txtLinkedinCover == null) {
        break missingId;
      }

      id = R.id.txtPinterest;
      TextInputEditText txtPinterest = ViewBindings.findChildViewById(rootView, id);
      if (txtPinterest == null) {
        break missingId;
      }

      id = R.id.txtPinterestCover;
      TextInputLayout txtPinterestCover = ViewBindings.findChildViewById(rootView, id);
      if (txtPinterestCover == null) {
        break missingId;
      }

      id = R.id.txtTelegram;
      TextInputEditText txtTelegram = ViewBindings.findChildViewById(rootView, id);
      if (txtTelegram == null) {
        break missingId;
      }

      id = R.id.txtTelegramCover;
      TextInputLayout txtTelegramCover = ViewBindings.findChildViewById(rootView, id);
      if (txtTelegramCover == null) {
        break missingId;
      }

      // Unlike its neighbours, this edit field is not followed by a Cover lookup.
      id = R.id.txtTitle;
      TextInputEditText txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTwitter;
      TextInputEditText txtTwitter = ViewBindings.findChildViewById(rootView, id);
      if (txtTwitter == null) {
        break missingId;
      }

      id = R.id.txtTwitterCover;
      TextInputLayout txtTwitterCover = ViewBindings.findChildViewById(rootView, id);
      if (txtTwitterCover == null) {
        break missingId;
      }

      id = R.id.txtWhatsapp;
      TextInputEditText txtWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatsapp == null) {
        break missingId;
      }

      id = R.id.txtWhatsappCover;
      TextInputLayout txtWhatsappCover = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatsappCover == null) {
        break missingId;
      }

      // The arguments follow the constructor's order. The cast throws ClassCastException if the
      // root is not a LinearLayout, even when all twenty-one views were found.
      return new FragmentWidgetSocialBinding((LinearLayout) rootView, btnDelete, btnSubmit,
          txtAparat, txtAparatCover, txtEitaa, txtEitaaCover, txtFacebook, txtFacebookCover,
          txtInstagram, txtInstagramCover, txtLinkedin, txtLinkedinCover, txtPinterest,
          txtPinterestCover, txtTelegram, txtTelegramCover, txtTitle, txtTwitter, txtTwitterCover,
          txtWhatsapp, txtWhatsappCover);
    }
    // Reached only by a break; getResourceName converts the id into package:type/entry form, so
    // the message says which view is missing instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
