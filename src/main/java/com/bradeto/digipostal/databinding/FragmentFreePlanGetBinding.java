/*
 * Binds the free-plan receive layout: a LinearLayout root with a button, a nested LinearLayout, a
 * LoadingIndicatorView and three TextViews. Both inflate overloads route into bind, which searches
 * for each of the six children in field order and throws at the first one absent, so every field
 * of a returned binding is non-null.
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
import com.bradeto.digipostal.View.Loading.LoadingIndicatorView;

public final class FragmentFreePlanGetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnReceive;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Takes the six children in the same order bind finds them; only bind calls it.
   */
  private FragmentFreePlanGetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnReceive, @NonNull LinearLayout layoutMessage,
      @NonNull LoadingIndicatorView progressBar, @NonNull TextView txtDetail,
      @NonNull TextView txtMessage, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnReceive = btnReceive;
    this.layoutMessage = layoutMessage;
    this.progressBar = progressBar;
    this.txtDetail = txtDetail;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreePlanGetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreePlanGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params matching parent's
    // type.
    View root = inflater.inflate(R.layout.fragment_free_plan_get, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreePlanGetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Lookups run btnReceive, layoutMessage, progressBar, txtDetail, txtMessage, txtTitle; with
    // txtDetail and txtTitle both missing, the message names txtDetail.
    missingId: {
      id = R.id.btnReceive;
      MaterialButton btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Fetched as LoadingIndicatorView; a view with this id of another class throws
      // ClassCastException on assignment.
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtDetail;
      TextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast to LinearLayout throws
      // ClassCastException otherwise.
      return new FragmentFreePlanGetBinding((LinearLayout) rootView, btnReceive, layoutMessage,
          progressBar, txtDetail, txtMessage, txtTitle);
    }
    // getResourceName maps the id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
