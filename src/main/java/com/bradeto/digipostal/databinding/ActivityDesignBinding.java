package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradeto.digipostal.R;

/**
 * Binding for activity_design, whose only view is its FrameLayout root. The root carries the ID
 * fragmentContainer, into which DesignActivity puts each design step fragment.
 */
public final class ActivityDesignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because the container is the layout root and not a child.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityDesignBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means no layout parameters are generated for the root, so its XML layout
    // attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() always gets the layout root; attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDesignBinding bind(@NonNull View rootView) {
    // With no child views to look up there is no missingId block; only a null root is refused.
    if (rootView == null) {
      // This check covers callers that pass null despite @NonNull.
      throw new NullPointerException("rootView");
    }

    // fragmentContainer is the root itself, so the same cast fills both.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ActivityDesignBinding((FrameLayout) rootView, fragmentContainer);
  }
}
