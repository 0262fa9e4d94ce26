/*
 * Gives typed access to item_home_event's six views under a LinearLayout root: an image, three
 * text views and two plain Views, lineStart and lineEnd. inflate creates the tree, adds it to the
 * parent only on request, and hands the root to bind. bind looks up all six in field order and
 * either returns a binding with every field set or throws naming the first missing view.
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

import com.bradeto.digipostal.R;

/**
 * Holds the views of item_home_event, one point of the event timeline; lineStart and lineEnd are
 * the connectors to its neighbours.
 */
public final class ItemHomeEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View lineEnd;

  @NonNull
  public final View lineStart;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtFormatDate;

  @NonNull
  public final TextView txtTitle;

  private ItemHomeEventBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull View lineEnd, @NonNull View lineStart, @NonNull TextView txtDate,
      @NonNull TextView txtFormatDate, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.image = image;
    this.lineEnd = lineEnd;
    this.lineStart = lineStart;
    this.txtDate = txtDate;
    this.txtFormatDate = txtFormatDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeEventBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so its layout parameters are not resolved and it is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent; the
    // optional attach follows.
    View root = inflater.inflate(R.layout.item_home_event, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lineEnd;
      // lineEnd and lineStart are typed as View, so any view class carrying these IDs satisfies
      // the lookup.
      View lineEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineEnd == null) {
        break missingId;
      }

      id = R.id.lineStart;
      View lineStart = ViewBindings.findChildViewById(rootView, id);
      if (lineStart == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // Example: with txtFormatDate absent, the four earlier lookups pass and id becomes
      // R.id.txtFormatDate. txtTitle is never searched before the exception.
      id = R.id.txtFormatDate;
      TextView txtFormatDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFormatDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemHomeEventBinding((LinearLayout) rootView, image, lineEnd, lineStart, txtDate,
          txtFormatDate, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
