/*
 * Binds the fragment_widget_video layout, whose root is a NestedScrollView, to fields for a URL
 * text input and submit and delete buttons. Both inflate overloads create the layout and pass its
 * root to bind. bind resolves the three child ids in order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.bradeto.digipostal.R;

public final class FragmentWidgetVideoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final TextInputEditText txtUrl;

  /**
   * Private; instances come only from bind, after all three children were found.
   */
  private FragmentWidgetVideoBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull TextInputEditText txtUrl) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.txtUrl = txtUrl;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below, so when attachToParent is true parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_widget_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetVideoBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress; if txtUrl is missing but both buttons exist, the break
    // leaves id at R.id.txtUrl and that name goes into the message.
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

      id = R.id.txtUrl;
      TextInputEditText txtUrl = ViewBindings.findChildViewById(rootView, id);
      if (txtUrl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a NestedScrollView.
      return new FragmentWidgetVideoBinding((NestedScrollView) rootView, btnDelete, btnSubmit,
          txtUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
