/*
 * Holds typed references to the views of the R.layout.fragment_account layout, whose root is a
 * ScrollView, so callers can reach its thirteen required children without repeated id lookups. An
 * instance comes either from inflate, which builds the layout and passes its root to bind, or from
 * bind called directly on a view inflated elsewhere. bind resolves the children by id in a fixed
 * order. It either returns a fully populated instance or throws on the first missing one. Only
 * bind calls the private constructor, so no field of a returned instance is null.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bradeto.digipostal.R;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout btnChargePlan;

  @NonNull
  public final MaterialButton btnEditAccount;

  @NonNull
  public final LinearLayout btnFavorite;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final LinearLayout btnMyCards;

  @NonNull
  public final LinearLayout btnOrderDesign;

  @NonNull
  public final LinearLayout btnSupport;

  @NonNull
  public final LinearLayout btnTerm;

  @NonNull
  public final LinearLayout btnTransaction;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final LinearLayout layoutHasAuth;

  @NonNull
  public final LinearLayout layoutHasNoAuth;

  @NonNull
  public final TextView txtName;

  /**
   * Only bind calls this, after every lookup has succeeded, so it stores its arguments without
   * checking them.
   */
  private FragmentAccountBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnChargePlan,
      @NonNull MaterialButton btnEditAccount, @NonNull LinearLayout btnFavorite,
      @NonNull MaterialButton btnLogin, @NonNull LinearLayout btnMyCards,
      @NonNull LinearLayout btnOrderDesign, @NonNull LinearLayout btnSupport,
      @NonNull LinearLayout btnTerm, @NonNull LinearLayout btnTransaction,
      @NonNull ImageView imgProfile, @NonNull LinearLayout layoutHasAuth,
      @NonNull LinearLayout layoutHasNoAuth, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnChargePlan = btnChargePlan;
    this.btnEditAccount = btnEditAccount;
    this.btnFavorite = btnFavorite;
    this.btnLogin = btnLogin;
    this.btnMyCards = btnMyCards;
    this.btnOrderDesign = btnOrderDesign;
    this.btnSupport = btnSupport;
    this.btnTerm = btnTerm;
    this.btnTransaction = btnTransaction;
    this.imgProfile = imgProfile;
    this.layoutHasAuth = layoutHasAuth;
    this.layoutHasNoAuth = layoutHasNoAuth;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params suited to it. attachToRoot is
    // false so that the call returns the inflated root itself, which bind needs. Attaching is left
    // to the addView below.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the labeled block, it still holds the
    // id that was not found.
    int id;
    missingId: {
      id = R.id.btnChargePlan;
      // findChildViewById searches beneath rootView and returns null rather than throwing, which
      // is why each result is tested before the next lookup.
      LinearLayout btnChargePlan = ViewBindings.findChildViewById(rootView, id);
      if (btnChargePlan == null) {
        break missingId;
      }

      id = R.id.btnEditAccount;
      MaterialButton btnEditAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnEditAccount == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      LinearLayout btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnMyCards;
      LinearLayout btnMyCards = ViewBindings.findChildViewById(rootView, id);
      if (btnMyCards == null) {
        break missingId;
      }

      id = R.id.btnOrderDesign;
      LinearLayout btnOrderDesign = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderDesign == null) {
        break missingId;
      }

      id = R.id.btnSupport;
      LinearLayout btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.btnTerm;
      LinearLayout btnTerm = ViewBindings.findChildViewById(rootView, id);
      if (btnTerm == null) {
        break missingId;
      }

      id = R.id.btnTransaction;
      LinearLayout btnTransaction = ViewBindings.findChildViewById(rootView, id);
      if (btnTransaction == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.layoutHasAuth;
      LinearLayout layoutHasAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasAuth == null) {
        break missingId;
      }

      id = R.id.layoutHasNoAuth;
      LinearLayout layoutHasNoAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasNoAuth == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the layout root to be
      // a ScrollView, otherwise a ClassCastException is thrown.
      return new FragmentAccountBinding((ScrollView) rootView, btnChargePlan, btnEditAccount,
          btnFavorite, btnLogin, btnMyCards, btnOrderDesign, btnSupport, btnTerm, btnTransaction,
          imgProfile, layoutHasAuth, layoutHasNoAuth, txtName);
    }
    // Example: if R.id.btnFavorite is absent, the first two lookups pass and the third breaks out
    // with id equal to R.id.btnFavorite. getResourceName then turns that id into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
