/*
 * Turns R.layout.fragment_sticker into a typed holder whose fields the sticker screen reads. Both
 * inflate overloads create the view tree and then call bind. bind resolves btnClose, loadingView,
 * recyclerView and tabLayout in that order. Only when all four are found does it call the private
 * constructor. getRoot exposes the LinearLayout root.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.Loading.LoadingIndicatorView;

/**
 * Holds the four views of R.layout.fragment_sticker. All are required, so none of the fields is
 * ever null.
 */
public final class FragmentStickerBinding implements ViewBinding {
  /**
   * The root is kept private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnClose;

  @NonNull
  public final LoadingIndicatorView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentStickerBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnClose, @NonNull LoadingIndicatorView loadingView,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root bind was given, already narrowed to LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience for callers that attach the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because parent is given to the inflater with attach set to false, the root gets layout
    // params suited to parent but is not yet inside it.
    View root = inflater.inflate(R.layout.fragment_sticker, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id holding its resource id.
    int id;
    // Each found view is kept in a local until the constructor call. A failure partway through
    // discards the views found so far.
    missingId: {
      id = R.id.btnClose;
      IconicsImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new FragmentStickerBinding((LinearLayout) rootView, btnClose, loadingView,
          recyclerView, tabLayout);
    }
    // Reached only through a break, when id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
