/*
 * Binds the item_card_message_reply layout, a LinearLayout root, to three MaterialButtons, a
 * ProgressBar and a reply text view. Both inflate overloads produce the root view and pass it to
 * bind, which checks the five child ids in a fixed order. The binding is built only when all five
 * exist. Otherwise the id being checked becomes the resource name in a NullPointerException, so
 * the layout must keep these ids and its root type.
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
import com.bradeto.digipostal.R;

public final class ItemCardMessageReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnApproved;

  @NonNull
  public final MaterialButton btnNotApproved;

  @NonNull
  public final MaterialButton btnReply;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtReply;

  /**
   * Private; bind supplies the five views after confirming each is non-null.
   */
  private ItemCardMessageReplyBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnApproved, @NonNull MaterialButton btnNotApproved,
      @NonNull MaterialButton btnReply, @NonNull ProgressBar progressBar,
      @NonNull TextView txtReply) {
    this.rootView = rootView;
    this.btnApproved = btnApproved;
    this.btnNotApproved = btnNotApproved;
    this.btnReply = btnReply;
    this.progressBar = progressBar;
    this.txtReply = txtReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root gets no container layout params and stays unattached.
   */
  @NonNull
  public static ItemCardMessageReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardMessageReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here; attachment uses the addView
    // below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_card_message_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardMessageReplyBinding bind(@NonNull View rootView) {
    int id;
    // Example: if btnApproved and btnNotApproved exist but btnReply does not, the break leaves id
    // at R.id.btnReply, and progressBar and txtReply are never looked up.
    missingId: {
      id = R.id.btnApproved;
      MaterialButton btnApproved = ViewBindings.findChildViewById(rootView, id);
      if (btnApproved == null) {
        break missingId;
      }

      id = R.id.btnNotApproved;
      MaterialButton btnNotApproved = ViewBindings.findChildViewById(rootView, id);
      if (btnNotApproved == null) {
        break missingId;
      }

      id = R.id.btnReply;
      MaterialButton btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtReply;
      TextView txtReply = ViewBindings.findChildViewById(rootView, id);
      if (txtReply == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new ItemCardMessageReplyBinding((LinearLayout) rootView, btnApproved, btnNotApproved,
          btnReply, progressBar, txtReply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
