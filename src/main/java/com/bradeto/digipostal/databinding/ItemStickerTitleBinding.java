package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradeto.digipostal.R;

/**
 * View binding for item_sticker_title, the header row between sticker groups. Its only required
 * child is txtTitle.
 */
public final class ItemStickerTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind() is the only caller and passes a txtTitle it has already null-checked.
   */
  private ItemStickerTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() always gets the layout root; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sticker_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attached, a missing txtTitle throws after the root was already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemStickerTitleBinding bind(@NonNull View rootView) {
    // If txtTitle is missing, control jumps to the exception below.
    int id;
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemStickerTitleBinding((LinearLayout) rootView, txtTitle);
    }
    // The exception names the missing ID by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding, so txtTitle is never null on a constructed binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
