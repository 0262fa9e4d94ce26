/*
 * Binds the receiver item layout: a card root holding twenty required children, among them
 * buttons, a chip group, a progress bar, icons and text fields. inflate creates the tree detached
 * from any parent, adds it afterwards when asked, and passes it to bind. bind resolves each child
 * id in a fixed order. If all are found, it stores every reference in a public final field. The
 * first child not found aborts with a NullPointerException naming that id, so a partly filled
 * binding is never returned. bind can also be called directly on a view that already exists, which
 * skips inflation.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ItemReceiverBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * btnEdit and btnViewMessages are typed as LinearLayout, not as buttons, so their clicks are set
   * up as on any View.
   */
  @NonNull
  public final LinearLayout btnEdit;

  /**
   * btnMenu is an icon image view rather than a button widget.
   */
  @NonNull
  public final IconicsImageView btnMenu;

  @NonNull
  public final MaterialButton btnPlay;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final LinearLayout btnViewMessages;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final IconicsImageView iconStatus;

  @NonNull
  public final IconicsImageView imgGuestCount;

  @NonNull
  public final LinearLayout layoutGuestCount;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDateTitle;

  @NonNull
  public final TextView txtGuestCount;

  @NonNull
  public final TextView txtMessageCount;

  @NonNull
  public final TextView txtMobile;

  @NonNull
  public final TextView txtPrefix;

  @NonNull
  public final TextView txtRole;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private: the only route to an instance is bind, once every child has been found.
   */
  private ItemReceiverBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout btnEdit,
      @NonNull IconicsImageView btnMenu, @NonNull MaterialButton btnPlay,
      @NonNull MaterialButton btnSave, @NonNull MaterialButton btnSend,
      @NonNull LinearLayout btnViewMessages, @NonNull ChipGroup chipGroup,
      @NonNull IconicsImageView iconStatus, @NonNull IconicsImageView imgGuestCount,
      @NonNull LinearLayout layoutGuestCount, @NonNull ProgressBar progressBar,
      @NonNull TextView txtDate, @NonNull TextView txtDateTitle, @NonNull TextView txtGuestCount,
      @NonNull TextView txtMessageCount, @NonNull TextView txtMobile, @NonNull TextView txtPrefix,
      @NonNull TextView txtRole, @NonNull TextView txtStatus, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnMenu = btnMenu;
    this.btnPlay = btnPlay;
    this.btnSave = btnSave;
    this.btnSend = btnSend;
    this.btnViewMessages = btnViewMessages;
    this.chipGroup = chipGroup;
    this.iconStatus = iconStatus;
    this.imgGuestCount = imgGuestCount;
    this.layoutGuestCount = layoutGuestCount;
    this.progressBar = progressBar;
    this.txtDate = txtDate;
    this.txtDateTitle = txtDateTitle;
    this.txtGuestCount = txtGuestCount;
    this.txtMessageCount = txtMessageCount;
    this.txtMobile = txtMobile;
    this.txtPrefix = txtPrefix;
    this.txtRole = txtRole;
    this.txtStatus = txtStatus;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Narrows the View type that the interface declares to MaterialCardView, so callers can use
    // card methods without a cast.
    return rootView;
  }

  @NonNull
  public static ItemReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are not turned into layout params. The root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so inflation takes the same path whichever flag is
    // passed.
    View root = inflater.inflate(R.layout.item_receiver, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiverBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup stores its id first, and a break jumps past the constructor with id still naming
    // the view that failed. Across the twenty lookups the reported id is the earliest missing one
    // in this order: if btnPlay and txtTitle are both absent, btnPlay is reported.
    missingId: {
      id = R.id.btnEdit;
      // The lookup can find views at any depth below the card, not only its direct children.
      LinearLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      IconicsImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      MaterialButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnViewMessages;
      LinearLayout btnViewMessages = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMessages == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.iconStatus;
      IconicsImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.imgGuestCount;
      IconicsImageView imgGuestCount = ViewBindings.findChildViewById(rootView, id);
      if (imgGuestCount == null) {
        break missingId;
      }

      id = R.id.layoutGuestCount;
      LinearLayout layoutGuestCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuestCount == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDateTitle;
      TextView txtDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTitle == null) {
        break missingId;
      }

      id = R.id.txtGuestCount;
      TextView txtGuestCount = ViewBindings.findChildViewById(rootView, id);
      if (txtGuestCount == null) {
        break missingId;
      }

      id = R.id.txtMessageCount;
      TextView txtMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageCount == null) {
        break missingId;
      }

      id = R.id.txtMobile;
      TextView txtMobile = ViewBindings.findChildViewById(rootView, id);
      if (txtMobile == null) {
        break missingId;
      }

      id = R.id.txtPrefix;
      TextView txtPrefix = ViewBindings.findChildViewById(rootView, id);
      if (txtPrefix == null) {
        break missingId;
      }

      id = R.id.txtRole;
      TextView txtRole = ViewBindings.findChildViewById(rootView, id);
      if (txtRole == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. The cast throws
      // ClassCastException if bind was given a root that is not a MaterialCardView.
      return new ItemReceiverBinding((MaterialCardView) rootView, btnEdit, btnMenu, btnPlay,
          btnSave, btnSend, btnViewMessages, chipGroup, iconStatus, imgGuestCount, layoutGuestCount,
          progressBar, txtDate, txtDateTitle, txtGuestCount, txtMessageCount, txtMobile, txtPrefix,
          txtRole, txtStatus, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the full resource name, for example "com.bradeto.digipostal:id/txtTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
