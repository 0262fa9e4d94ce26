/*
 * Binds the R.layout.fragment_bot_link layout, whose root is a LinearLayout, to five required
 * child views: an IconicsImageView, two MaterialButtons and two TextViews. inflate builds the
 * layout and passes its root to bind. bind looks the children up by id and either returns a
 * complete instance or throws a NullPointerException naming the first missing id.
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
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class FragmentBotLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnCopy;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final TextView txtBaleBot;

  @NonNull
  public final TextView txtTelegramBot;

  private FragmentBotLinkBinding(@NonNull LinearLayout rootView, @NonNull IconicsImageView btnBack,
      @NonNull MaterialButton btnCopy, @NonNull MaterialButton btnShare,
      @NonNull TextView txtBaleBot, @NonNull TextView txtTelegramBot) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCopy = btnCopy;
    this.btnShare = btnShare;
    this.txtBaleBot = txtBaleBot;
    this.txtTelegramBot = txtTelegramBot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBotLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither parented nor attached; the caller places getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBotLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent and
    // returns the root itself. The single addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_bot_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBotLinkBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id first, so a break leaves it naming the missing view; no later ids
    // are looked up after a failure.
    int id;
    missingId: {
      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      MaterialButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.txtBaleBot;
      TextView txtBaleBot = ViewBindings.findChildViewById(rootView, id);
      if (txtBaleBot == null) {
        break missingId;
      }

      id = R.id.txtTelegramBot;
      TextView txtTelegramBot = ViewBindings.findChildViewById(rootView, id);
      if (txtTelegramBot == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentBotLinkBinding((LinearLayout) rootView, btnBack, btnCopy, btnShare,
          txtBaleBot, txtTelegramBot);
    }
    // Example: if txtBaleBot is missing, btnBack, btnCopy and btnShare are found, the fourth check
    // breaks out, and the message names R.id.txtBaleBot by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
