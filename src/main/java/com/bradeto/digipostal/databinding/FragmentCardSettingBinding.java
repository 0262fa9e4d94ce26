/*
 * Binds the R.layout.fragment_card_setting layout, rooted in a LinearLayout, to eleven required
 * children: three MaterialButtons, an IconicsImageView, two MaterialAutoCompleteTextViews, two
 * TextInputEditTexts, two LinearLayouts and a NestedScrollView. inflate creates the layout and
 * passes its root to bind. bind looks up each child by id in the order below, then returns a
 * complete instance or throws a NullPointerException naming the first id it could not find. Some
 * resource ids use underscores, such as btn_add_bot, while the matching fields use camel case, so
 * a field name does not give its id.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class FragmentCardSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddBot;

  @NonNull
  public final IconicsImageView btnBack;

  @NonNull
  public final MaterialButton btnRefreshBot;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialAutoCompleteTextView drdBots;

  @NonNull
  public final MaterialAutoCompleteTextView drdLang;

  /**
   * This field's name differs both from its constructor parameter, layout, and from the id it is
   * found by, R.id.layout; renaming one does not rename the others.
   */
  @NonNull
  public final NestedScrollView layout_2;

  @NonNull
  public final LinearLayout paramSelector1;

  @NonNull
  public final LinearLayout paramSelector2;

  @NonNull
  public final TextInputEditText txtDetail;

  @NonNull
  public final TextInputEditText txtTitle;

  /**
   * Only bind calls this, passing the view found at R.id.layout as the layout argument.
   */
  private FragmentCardSettingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddBot, @NonNull IconicsImageView btnBack,
      @NonNull MaterialButton btnRefreshBot, @NonNull MaterialButton btnSubmit,
      @NonNull MaterialAutoCompleteTextView drdBots,
      @NonNull MaterialAutoCompleteTextView drdLang, @NonNull NestedScrollView layout,
      @NonNull LinearLayout paramSelector1, @NonNull LinearLayout paramSelector2,
      @NonNull TextInputEditText txtDetail, @NonNull TextInputEditText txtTitle) {
    this.rootView = rootView;
    this.btnAddBot = btnAddBot;
    this.btnBack = btnBack;
    this.btnRefreshBot = btnRefreshBot;
    this.btnSubmit = btnSubmit;
    this.drdBots = drdBots;
    this.drdLang = drdLang;
    this.layout_2 = layout;
    this.paramSelector1 = paramSelector1;
    this.paramSelector2 = paramSelector2;
    this.txtDetail = txtDetail;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params for that
    // parent and returns the root itself, which bind needs. The addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_card_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in this order, so when several views are missing only the first one here
      // is reported.
      id = R.id.btn_add_bot;
      MaterialButton btnAddBot = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBot == null) {
        break missingId;
      }

      id = R.id.btnBack;
      IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_refresh_bot;
      MaterialButton btnRefreshBot = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshBot == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.drd_bots;
      MaterialAutoCompleteTextView drdBots = ViewBindings.findChildViewById(rootView, id);
      if (drdBots == null) {
        break missingId;
      }

      id = R.id.drdLang;
      MaterialAutoCompleteTextView drdLang = ViewBindings.findChildViewById(rootView, id);
      if (drdLang == null) {
        break missingId;
      }

      // Looked up under the bare id R.id.layout; the result ends up in the field layout_2.
      id = R.id.layout;
      NestedScrollView layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.paramSelector1;
      LinearLayout paramSelector1 = ViewBindings.findChildViewById(rootView, id);
      if (paramSelector1 == null) {
        break missingId;
      }

      id = R.id.paramSelector2;
      LinearLayout paramSelector2 = ViewBindings.findChildViewById(rootView, id);
      if (paramSelector2 == null) {
        break missingId;
      }

      id = R.id.txtDetail;
      TextInputEditText txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextInputEditText txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentCardSettingBinding((LinearLayout) rootView, btnAddBot, btnBack,
          btnRefreshBot, btnSubmit, drdBots, drdLang, layout, paramSelector1, paramSelector2,
          txtDetail, txtTitle);
    }
    // Example: if R.id.drd_bots is missing, the first four lookups pass and the fifth breaks out.
    // The message then shows its resource name, not the field name drdBots.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
