/*
 * Binds the activity_required_update layout, a LinearLayout root holding one MaterialButton found
 * by id. inflate creates the tree and hands it to bind, which looks up the button and throws a
 * NullPointerException naming its id if it is absent; otherwise bind wraps the root and button in
 * a new instance.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bradeto.digipostal.R;

public final class ActivityRequiredUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNewUpdateAvailable;

  private ActivityRequiredUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnNewUpdateAvailable) {
    this.rootView = rootView;
    this.btnNewUpdateAvailable = btnNewUpdateAvailable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequiredUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequiredUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the layout root; attachment to parent, if
    // requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_required_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequiredUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnNewUpdateAvailable;
      MaterialButton btnNewUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (btnNewUpdateAvailable == null) {
        break missingId;
      }

      // Casting requires the bound view to be this layout's LinearLayout root.
      return new ActivityRequiredUpdateBinding((LinearLayout) rootView, btnNewUpdateAvailable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
