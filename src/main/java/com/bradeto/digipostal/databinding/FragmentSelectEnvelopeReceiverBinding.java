/*
 * Wraps the fragment_select_envelope_receiver layout: a LinearLayout root with a back icon, a
 * LoadingIndicatorView, a RecyclerView and two TextViews as final fields. inflate builds the tree
 * and hands its root to bind. bind looks up the five ids in order and throws a
 * NullPointerException naming the first one absent. Only after all are found does it run the
 * private constructor.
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

import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.Loading.LoadingIndicatorView;

public final class FragmentSelectEnvelopeReceiverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnBack;

  /**
   * Typed as the app's LoadingIndicatorView, so the layout must declare that class or a subclass
   * under this id.
   */
  @NonNull
  public final LoadingIndicatorView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtEmptyMessage;

  @NonNull
  public final TextView txtTitle;

  private FragmentSelectEnvelopeReceiverBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnBack, @NonNull LoadingIndicatorView loadingView,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtEmptyMessage,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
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
  public static FragmentSelectEnvelopeReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent LayoutParams; the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectEnvelopeReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind searches, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_select_envelope_receiver, parent, false);
    // parent is used directly when attaching, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectEnvelopeReceiverBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks here with id already set to that view's id, so only the
    // earliest absent view in this order is reported.
    missingId: {
      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      // txtEmptyMessage and txtTitle share the TextView type, so swapping them in this argument
      // list would still compile; keep the order of the constructor parameters.
      return new FragmentSelectEnvelopeReceiverBinding((LinearLayout) rootView, btnBack,
          loadingView, recyclerView, txtEmptyMessage, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
