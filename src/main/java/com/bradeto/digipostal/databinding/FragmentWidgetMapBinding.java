/*
 * Gives typed access to the views of the fragment_widget_map layout. Its LinearLayout root holds
 * two MaterialButtons, an osmdroid MapView, a ProgressBar, two TextInputEditText fields and a
 * platform AutoCompleteTextView. inflate leads to bind, which looks up the seven child views in
 * order, throws on the first missing one, and only then builds the binding. The class stores
 * references only and does not configure the map or the search field.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.bradeto.digipostal.R;

import org.osmdroid.views.MapView;

public final class FragmentWidgetMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  /**
   * An osmdroid MapView found like any other child view; this binding does no setup or lifecycle
   * handling for it.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputEditText txtAddress;

  /**
   * Declared as the platform AutoCompleteTextView rather than a Material text field, so the view
   * under this ID must be that class or a subclass of it.
   */
  @NonNull
  public final AutoCompleteTextView txtSearch;

  @NonNull
  public final TextInputEditText txtTitle;

  /**
   * txtAddress and txtTitle share a type, as do btnDelete and btnSubmit, so the argument order in
   * bind must match this list.
   */
  private FragmentWidgetMapBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDelete,
      @NonNull MaterialButton btnSubmit, @NonNull MapView map, @NonNull ProgressBar progressBar,
      @NonNull TextInputEditText txtAddress, @NonNull AutoCompleteTextView txtSearch,
      @NonNull TextInputEditText txtTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.map = map;
    this.progressBar = progressBar;
    this.txtAddress = txtAddress;
    this.txtSearch = txtSearch;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout, including the MapView, is fully built during inflation; passing false keeps root
    // as the layout's own view, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_widget_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetMapBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing view.
    missingId: {
      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.map;
      // If the map ID is missing, id stays R.id.map and the progressBar, txtAddress, txtSearch and
      // txtTitle lookups are skipped.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextInputEditText txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      AutoCompleteTextView txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextInputEditText txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new FragmentWidgetMapBinding((LinearLayout) rootView, btnDelete, btnSubmit, map,
          progressBar, txtAddress, txtSearch, txtTitle);
    }
    // Reached only through a break; the failed ID is resolved to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
