/*
 * Gives typed references to the six views of the fragment_widget_setting layout, whose root is a
 * LinearLayout; among them are a RecyclerView, a NestedScrollView and an IconicsImageView. Both
 * inflate methods end in bind, which finds each view by id in a fixed order and either builds the
 * object or throws, naming the first id it could not find.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class FragmentWidgetSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnSubmit;

  /**
   * Holds the NestedScrollView whose id is R.id.layout; the field is named layout_2, while the
   * constructor parameter and the local in bind keep the name layout.
   */
  @NonNull
  public final NestedScrollView layout_2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputEditText txtButtonTitle;

  @NonNull
  public final TextView txtTitle;

  private FragmentWidgetSettingBinding(@NonNull LinearLayout rootView,
      @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnSubmit,
      @NonNull NestedScrollView layout, @NonNull RecyclerView recyclerView,
      @NonNull TextInputEditText txtButtonTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.layout_2 = layout;
    this.recyclerView = recyclerView;
    this.txtButtonTitle = txtButtonTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the caller places getRoot() itself.
   */
  @NonNull
  public static FragmentWidgetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and, if asked, added to parent afterwards;
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentWidgetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_widget_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null lookup breaks out with id still naming that view. For example, with btnBack and
   * btnSubmit present but no view with id layout, the error names id/layout and recyclerView is
   * never searched.
   */
  @NonNull
  public static FragmentWidgetSettingBinding bind(@NonNull View rootView) {
    // On any missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.layout;
      NestedScrollView layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtButtonTitle;
      TextInputEditText txtButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtButtonTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout, even with all six
      // children present.
      return new FragmentWidgetSettingBinding((LinearLayout) rootView, btnBack, btnSubmit, layout,
          recyclerView, txtButtonTitle, txtTitle);
    }
    // getResourceName gives the package:type/entry name of the missing id, so the message shows a
    // readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
