/*
 * Binds R.layout.fragment_sound, a LinearLayout root holding a search row, a loading indicator, a
 * list and tabs, to six typed fields. inflate creates the view tree and delegates to bind. bind
 * fetches each child by id in a fixed order and builds the instance only when all six are present.
 * Otherwise it throws before any object exists, so a caller never gets a partly filled binding.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Every field is final and assigned once in the private constructor, which only bind calls.
 */
public final class FragmentSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnCloseSearch;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LoadingIndicatorView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final EditText txtSearch;

  private FragmentSoundBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnCloseSearch, @NonNull LinearLayout layoutSearch,
      @NonNull LoadingIndicatorView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabLayout, @NonNull EditText txtSearch) {
    this.rootView = rootView;
    this.btnCloseSearch = btnCloseSearch;
    this.layoutSearch = layoutSearch;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the LinearLayout cast in bind, not the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params on the root, while
    // bind still gets the root itself.
    View root = inflater.inflate(R.layout.fragment_sound, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the root is added only after inflation has
      // finished.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id holding its resource id.
    int id;
    // If both loadingView and tabLayout are absent, the loop stops at loadingView, the earlier
    // lookup, and only that id appears in the message.
    missingId: {
      id = R.id.btnCloseSearch;
      IconicsImageView btnCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSearch == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      // layoutSearch is found by id inside the root like the other views. Its own children, such
      // as txtSearch, are looked up separately.
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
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

      id = R.id.txtSearch;
      EditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentSoundBinding((LinearLayout) rootView, btnCloseSearch, layoutSearch,
          loadingView, recyclerView, tabLayout, txtSearch);
    }
    // The message carries the resource name rather than the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
