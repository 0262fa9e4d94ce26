/*
 * Wraps the fragment_select_receiver layout, giving its LinearLayout root and six child views as
 * final fields. These are a back icon, a submit button, a LoadingIndicatorView, a RecyclerView and
 * two TextViews. inflate builds the tree and passes the root to bind. bind finds each id in a
 * fixed order, throws with the resource name of the first absent one, and otherwise builds the
 * binding through the private constructor.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.Loading.LoadingIndicatorView;

public final class FragmentSelectReceiverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnSubmit;

  /**
   * Typed as the app's LoadingIndicatorView, so the layout must use that class or a subclass under
   * this id.
   */
  @NonNull
  public final LoadingIndicatorView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtEmptyMessage;

  @NonNull
  public final TextView txtTitle;

  private FragmentSelectReceiverBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnSubmit,
      @NonNull LoadingIndicatorView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull TextView txtEmptyMessage, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.txtEmptyMessage = txtEmptyMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false; the caller receives an unattached root and must add
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, the view bind searches,
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_select_receiver, parent, false);
    // parent is used directly when attaching, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectReceiverBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break here leaves id on the first absent view; if
    // only recyclerView is missing, three views are found first and recyclerView is the one
    // reported.
    missingId: {
      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingIndicatorView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtEmptyMessage;
      TextView txtEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyMessage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // txtEmptyMessage and txtTitle are both TextView, so swapped arguments would compile; keep
      // the constructor's parameter order. The cast needs a LinearLayout root.
      return new FragmentSelectReceiverBinding((LinearLayout) rootView, btnBack, btnSubmit,
          loadingView, recyclerView, txtEmptyMessage, txtTitle);
    }
    // Builds the message from the full resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
