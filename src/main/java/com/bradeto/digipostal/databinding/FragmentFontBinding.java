/*
 * Binds the font layout: a LinearLayout root holding a MaterialAutoCompleteTextView, a
 * LoadingIndicatorView and a RecyclerView. Callers inflate through either overload or hand an
 * existing root to bind, and bind checks all three children before building the object, so no
 * field of a returned binding is null.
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

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.Loading.LoadingIndicatorView;

public final class FragmentFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView drdLang;

  @NonNull
  public final LoadingIndicatorView loadingView;

  /**
   * Bound as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFontBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView drdLang, @NonNull LoadingIndicatorView loadingView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.drdLang = drdLang;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: no parent, no attach, so the root comes back detached.
   */
  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_font, parent, false);
    // Only with attachToParent true is parent used for addView, and then it must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Order is drdLang, loadingView, recyclerView; the first one missing is the one named in the
    // exception.
    missingId: {
      id = R.id.drdLang;
      MaterialAutoCompleteTextView drdLang = ViewBindings.findChildViewById(rootView, id);
      if (drdLang == null) {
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

      // Casts the root to LinearLayout, which throws ClassCastException for any other root type.
      return new FragmentFontBinding((LinearLayout) rootView, drdLang, loadingView, recyclerView);
    }
    // Fails with NullPointerException rather than returning null, so callers never receive a
    // partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
