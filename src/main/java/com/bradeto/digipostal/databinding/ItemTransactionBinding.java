/*
 * Turns an item_transaction tree into a binding with typed fields for the stamp icon and four text
 * views. inflate creates the tree, attaches it only when asked and passes the root to bind. bind
 * resolves the five children in a fixed order and builds the binding only when all are present;
 * otherwise it throws with the first missing ID.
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

import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

/**
 * Holds the views of item_transaction, one row of the plan transaction list.
 */
public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView stamp;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtNum;

  @NonNull
  public final TextView txtStamp;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind is the only caller and passes each view it found.
   */
  private ItemTransactionBinding(@NonNull LinearLayout rootView, @NonNull IconicsImageView stamp,
      @NonNull TextView txtDate, @NonNull TextView txtNum, @NonNull TextView txtStamp,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.stamp = stamp;
    this.txtDate = txtDate;
    this.txtNum = txtNum;
    this.txtStamp = txtStamp;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree; the root's layout_ attributes need a parent to take effect,
    // which the three-argument overload supplies.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so the exception can name the child that broke the chain;
    // with stamp present but txtDate missing, the message names txtDate and the later three are
    // never searched.
    missingId: {
      id = R.id.stamp;
      IconicsImageView stamp = ViewBindings.findChildViewById(rootView, id);
      if (stamp == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtNum;
      TextView txtNum = ViewBindings.findChildViewById(rootView, id);
      if (txtNum == null) {
        break missingId;
      }

      id = R.id.txtStamp;
      TextView txtStamp = ViewBindings.findChildViewById(rootView, id);
      if (txtStamp == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast expects a LinearLayout root.
      return new ItemTransactionBinding((LinearLayout) rootView, stamp, txtDate, txtNum, txtStamp,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
