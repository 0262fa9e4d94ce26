/*
 * Maps the fragment_home_free_plan layout to typed references for six required views under a
 * LinearLayout root. bind() checks btnGift, imageView, the view with ID R.id.layout,
 * layoutMessage, txtDetail and txtMessage in that order. All six must be present before the
 * private constructor stores them. The first one missing ends the method with a
 * NullPointerException that names its resource.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

/**
 * Binding for fragment_home_free_plan: the free plan offer (layout_2) and the message shown in its
 * place once the offer is taken (layoutMessage).
 */
public final class FragmentHomeFreePlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as IconicsImageView, so the layout must declare that class, or one derived from it, for
   * this ID.
   */
  @NonNull
  public final IconicsImageView btnGift;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtMessage;

  /**
   * Parameters follow the order of the lookups in bind(), which calls this constructor
   * positionally.
   */
  private FragmentHomeFreePlanBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnGift, @NonNull ImageView imageView, @NonNull LinearLayout layout,
      @NonNull LinearLayout layoutMessage, @NonNull TextView txtDetail,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnGift = btnGift;
    this.imageView = imageView;
    // The field is layout_2, but it is filled from the view with ID R.id.layout.
    this.layout_2 = layout;
    this.layoutMessage = layoutMessage;
    this.txtDetail = txtDetail;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFreePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFreePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value, which bind() needs to cast
    // to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_home_free_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeFreePlanBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that the error path below can name the view that
    // broke out of the block.
    missingId: {
      id = R.id.btnGift;
      IconicsImageView btnGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.txtDetail;
      TextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      // Last check; reaching the return below means none of the six lookups came back null.
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new FragmentHomeFreePlanBinding((LinearLayout) rootView, btnGift, imageView, layout,
          layoutMessage, txtDetail, txtMessage);
    }
    // For example, with txtDetail missing, id holds R.id.txtDetail and the message ends with that
    // ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
