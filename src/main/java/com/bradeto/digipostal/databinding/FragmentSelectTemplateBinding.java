/*
 * Wraps the fragment_select_template layout: a LinearLayout root with two icons, a TabLayout, a
 * FragmentContainerView and a title TextView as final fields. inflate builds the tree and hands
 * its root to bind. bind looks up all five ids in order, throws a NullPointerException naming the
 * first one absent, and only then calls the private constructor.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class FragmentSelectTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final IconicsImageView btnClose;

  /**
   * This class only finds the container; nothing here adds fragments to it.
   */
  @NonNull
  public final FragmentContainerView fragmentPlace;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtTitle;

  private FragmentSelectTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnBack, @NonNull IconicsImageView btnClose,
      @NonNull FragmentContainerView fragmentPlace, @NonNull TabLayout tabLayout,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.fragmentPlace = fragmentPlace;
    this.tabLayout = tabLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root without parent LayoutParams; the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind searches, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_select_template, parent, false);
    // parent is used directly when attaching, so it must be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id on that view; for example, a missing tabLayout is reported
    // after btnBack, btnClose and fragmentPlace were found.
    missingId: {
      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      IconicsImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.fragmentPlace;
      FragmentContainerView fragmentPlace = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlace == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // btnBack and btnClose share the IconicsImageView type, so their argument order must match
      // the constructor or the two icons would be swapped silently.
      return new FragmentSelectTemplateBinding((LinearLayout) rootView, btnBack, btnClose,
          fragmentPlace, tabLayout, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
