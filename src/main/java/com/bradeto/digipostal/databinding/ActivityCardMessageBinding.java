/*
 * Binds the activity_card_message layout's ConstraintLayout root and ten required child views to
 * final fields of one object. Either inflate method funnels into bind, which checks the ids in a
 * fixed order. It returns a fully populated instance only when all are found and otherwise throws,
 * naming the first missing id. getRoot hands back the root that bind received.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class ActivityCardMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnEditCard;

  @NonNull
  public final MaterialButton btnMenu;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutNeedEdit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtTitle;

  /**
   * Parameter order matches the argument order in bind. btnEditCard and btnMenu share a type, as
   * do layoutEmpty and layoutNeedEdit, so swapping either pair there would compile and bind the
   * wrong views.
   */
  private ActivityCardMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull IconicsImageView btnBack,
      @NonNull MaterialButton btnEditCard, @NonNull MaterialButton btnMenu,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutNeedEdit,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnEditCard = btnEditCard;
    this.btnMenu = btnMenu;
    this.layoutEmpty = layoutEmpty;
    this.layoutNeedEdit = layoutNeedEdit;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root's layout_ attributes get no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that it returns the layout root rather than parent. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_card_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardMessageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBar;
      // findChildViewById is generic, so this assignment casts the result. A view of another type
      // under this id throws ClassCastException rather than producing null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEditCard;
      MaterialButton btnEditCard = ViewBindings.findChildViewById(rootView, id);
      if (btnEditCard == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      MaterialButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutNeedEdit;
      LinearLayout layoutNeedEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutNeedEdit == null) {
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

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the ConstraintLayout cast can still fail for a
      // root of another type.
      return new ActivityCardMessageBinding((ConstraintLayout) rootView, appBar, btnBack,
          btnEditCard, btnMenu, layoutEmpty, layoutNeedEdit, progressBar, recyclerView,
          swipeRefreshLayout, txtTitle);
    }
    // id is left at the failing lookup's id. For example, with every view up to layoutEmpty
    // present and layoutNeedEdit absent, the message names R.id.layoutNeedEdit's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
