/*
 * Builds typed references to the twelve views of the card receiver screen from its inflated
 * layout. Both inflate overloads end in bind, which looks each view up by ID in a fixed order,
 * stops at the first one it cannot find and throws with that ID's resource name. Only a root
 * holding all twelve views yields an instance. The private constructor just stores what bind
 * found, so every public field is non-null for the life of the object, and getRoot returns the
 * same root that was given to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

/**
 * Binding for activity_card_receiver: the receiver list of a card in a pull-to-refresh layout, its
 * tag header, its empty state and the add, report and menu buttons.
 */
public final class ActivityCardReceiverBinding implements ViewBinding {
  /**
   * The layout root as cast in bind; kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddReceiver;

  @NonNull
  public final MaterialButton btnAddReceiverFirst;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnMenu;

  @NonNull
  public final MaterialButton btnReport;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutTagTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtTagTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only way to get an instance; the arguments come in the same order that
   * bind looks the views up.
   */
  private ActivityCardReceiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddReceiver, @NonNull MaterialButton btnAddReceiverFirst,
      @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnMenu,
      @NonNull MaterialButton btnReport, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutTagTitle, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView txtTagTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAddReceiver = btnAddReceiver;
    this.btnAddReceiverFirst = btnAddReceiverFirst;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnReport = btnReport;
    this.layoutEmpty = layoutEmpty;
    this.layoutTagTitle = layoutTagTitle;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtTagTitle = txtTagTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's own layout parameters from the XML are not resolved
    // against a container here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout's root rather
    // than the parent, which is what bind needs; the attach is then done by hand. Passing
    // attachToParent as true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_card_receiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardReceiverBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the view that was
    // not found.
    int id;
    // Labeled block: any break skips the return at its end and falls through to the throw below.
    missingId: {
      id = R.id.btnAddReceiver;
      // The lookup's result is cast to the declared type at this assignment, so a view with this
      // ID but of another class throws ClassCastException instead of yielding null.
      MaterialButton btnAddReceiver = ViewBindings.findChildViewById(rootView, id);
      if (btnAddReceiver == null) {
        break missingId;
      }

      id = R.id.btnAddReceiverFirst;
      MaterialButton btnAddReceiverFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnAddReceiverFirst == null) {
        break missingId;
      }

      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      MaterialButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnReport;
      MaterialButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutTagTitle;
      LinearLayout layoutTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTagTitle == null) {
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

      id = R.id.txtTagTitle;
      TextView txtTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTagTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new ActivityCardReceiverBinding((ConstraintLayout) rootView, btnAddReceiver,
          btnAddReceiverFirst, btnBack, btnMenu, btnReport, layoutEmpty, layoutTagTitle,
          progressBar, recyclerView, swipeRefreshLayout, txtTagTitle, txtTitle);
    }
    // getResourceName gives the package:type/entry form. So if btnMenu, the fourth lookup, is
    // missing, the message ends in :id/btnMenu. Views after it are never checked, so only the
    // first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
