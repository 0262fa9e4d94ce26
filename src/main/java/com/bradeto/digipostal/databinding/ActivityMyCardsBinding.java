/*
 * Builds typed references to the seven views of the card list screen from a ConstraintLayout root:
 * a back icon, two buttons, an empty-state layout, a progress bar, a list and its pull-to-refresh
 * container. Both inflate overloads end in bind, the only caller of the private constructor. bind
 * looks the views up in a fixed order and throws at the first one missing, naming its ID. An
 * instance therefore exists only when every view is present, and its fields never change
 * afterwards.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

/**
 * Binding for activity_my_cards: the user's card list in a pull-to-refresh layout, with its empty
 * state and the sample card and new postcard buttons.
 */
public final class ActivityMyCardsBinding implements ViewBinding {
  /**
   * The layout root as cast in bind; it is reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnPostcard;

  @NonNull
  public final MaterialButton btnSampleCard;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so a binding cannot be built from views that bind has not checked; it only stores
   * them.
   */
  private ActivityMyCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnPostcard,
      @NonNull MaterialButton btnSampleCard, @NonNull LinearLayout layoutEmpty,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPostcard = btnPostcard;
    this.btnSampleCard = btnSampleCard;
    this.layoutEmpty = layoutEmpty;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not resolved and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root that bind expects, not the
    // parent; the attach is then done by hand, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first so that a break leaves the failing ID behind for the error
      // message.
      id = R.id.btnBack;
      // The result is cast to the declared type at this assignment, so a view with this ID but
      // another class throws ClassCastException instead of yielding null.
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPostcard;
      MaterialButton btnPostcard = ViewBindings.findChildViewById(rootView, id);
      if (btnPostcard == null) {
        break missingId;
      }

      id = R.id.btnSampleCard;
      MaterialButton btnSampleCard = ViewBindings.findChildViewById(rootView, id);
      if (btnSampleCard == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a ConstraintLayout fails
      // this cast.
      return new ActivityMyCardsBinding((ConstraintLayout) rootView, btnBack, btnPostcard,
          btnSampleCard, layoutEmpty, progressBar, recyclerView, swipeRefreshLayout);
    }
    // getResourceName returns the package:type/entry form. So if layoutEmpty, the fourth lookup,
    // is missing, the message ends in :id/layoutEmpty. progressBar, recyclerView and
    // swipeRefreshLayout are not looked up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
