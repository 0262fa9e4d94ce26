/*
 * Dialog that edits a social-links widget. newInstance stores the widget JSON and the delete flag
 * in the fragment arguments, and onCreate reads them back. onCreateView parses the JSON into a
 * fresh SocialWidget, fills the inputs and adds icons to each input layout. Submit requires a
 * title, trims every field and posts the new JSON to the parent fragment manager under the setting
 * request key. Delete posts an empty bundle under the delete request key. Both then dismiss the
 * dialog, and whatever listener the parent registered for those keys handles the outcome.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetSocialBinding;

public class SocialDialog extends DialogFragment {
    /**
     * Assigned in onCreateView and read later by the click lambdas, when the user submits.
     */
    private FragmentWidgetSocialBinding binding;

    /**
     * Captured in onAttach, which runs before onCreateView, so setEditTextIcon and resizeDrawable
     * always have a context when they are called from there.
     */
    private Context mContext;
    private String mJson;
    private boolean mAllowDelete;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Values go into the arguments Bundle instead of fields, so the framework restores them when
     * it recreates the fragment.
     */
    public static SocialDialog newInstance(String json, boolean allowDelete) {
        SocialDialog dialog = new SocialDialog();
        Bundle args = new Bundle();
        args.putString(WidgetModel.ARG_WIDGET_DATA, json);
        args.putBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE, allowDelete);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments mJson stays null and mAllowDelete stays false, which keeps the delete
        // button hidden.
        if (args != null) {
            mJson = args.getString(WidgetModel.ARG_WIDGET_DATA);
            mAllowDelete = args.getBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWidgetSocialBinding.inflate(inflater, container, false);

        // A local copy built from the JSON. Edits change only this copy and leave the dialog as
        // JSON in the result bundle.
        SocialWidget widget = new SocialWidget();
        widget.setData(mJson);

        // Falls back to the default section title when the stored title is null or empty.
        binding.txtTitle.setText(widget.title != null && !widget.title.isEmpty() ? widget.title : getString(R.string.abc_social_networks));

        binding.txtInstagram.setText(widget.instagram);
        binding.txtTelegram.setText(widget.telegram);
        binding.txtWhatsapp.setText(widget.whatsapp);
        binding.txtFacebook.setText(widget.facebook);
        binding.txtTwitter.setText(widget.twitter);
        binding.txtPinterest.setText(widget.pinterest);
        binding.txtLinkedin.setText(widget.linkedin);
        binding.txtEitaa.setText(widget.eitaa);
        binding.txtAparat.setText(widget.aparat);


        // Each layout gets a start icon for its network and an end icon (an at sign, a phone or a
        // link) for the kind of value typed in it.
        setEditTextIcon(binding.txtInstagramCover, CommunityMaterial.Icon2.cmd_instagram, CommunityMaterial.Icon.cmd_at);
        setEditTextIcon(binding.txtTelegramCover, CommunityMaterial.Icon3.cmd_send_circle_outline, CommunityMaterial.Icon.cmd_at);
        setEditTextIcon(binding.txtWhatsappCover, CommunityMaterial.Icon3.cmd_whatsapp, CommunityMaterial.Icon.cmd_cellphone);
        setEditTextIcon(binding.txtFacebookCover, CommunityMaterial.Icon2.cmd_facebook, CommunityMaterial.Icon2.cmd_link);
        setEditTextIcon(binding.txtTwitterCover, CommunityMaterial.Icon3.cmd_twitter, CommunityMaterial.Icon2.cmd_link);
        setEditTextIcon(binding.txtPinterestCover, CommunityMaterial.Icon3.cmd_pinterest, CommunityMaterial.Icon2.cmd_link);
        setEditTextIcon(binding.txtLinkedinCover, CommunityMaterial.Icon2.cmd_linkedin, CommunityMaterial.Icon2.cmd_link);
        setEditTextIcon(binding.txtEitaaCover, CommunityMaterial.Icon.cmd_circle, CommunityMaterial.Icon.cmd_at);
        setEditTextIcon(binding.txtAparatCover, CommunityMaterial.Icon.cmd_circle, CommunityMaterial.Icon2.cmd_link);


        // The last two layouts got a plain circle above. When their drawables load, these bitmaps
        // replace that start icon, so this must run after setEditTextIcon; when a drawable is
        // missing the circle stays.
        BitmapDrawable icEitaa = resizeDrawable(R.drawable.ic_eitaa);
        if (icEitaa != null) {
            binding.txtEitaaCover.setStartIconDrawable(icEitaa);
        }

        BitmapDrawable icAparat = resizeDrawable(R.drawable.ic_aparat);
        if (icAparat != null) {
            binding.txtAparatCover.setStartIconDrawable(icAparat);
        }

        binding.btnSubmit.setOnClickListener(view -> {
            // An empty title after trimming sets an error built from the field hint and returns,
            // so the dialog stays open and nothing is posted.
            widget.title = (binding.txtTitle.getText() != null ? binding.txtTitle.getText().toString().trim() : "");
            if (widget.title.isEmpty()) {
                binding.txtTitle.setError(String.format(getString(R.string.abc_enter_the), binding.txtTitle.getHint()));
                binding.txtTitle.requestFocus();
                return;
            }

            // Empty values are allowed here, and SocialWidget.getDataMap drops them from the JSON.
            widget.instagram = (binding.txtInstagram.getText() != null ? binding.txtInstagram.getText().toString().trim() : "");
            widget.telegram = (binding.txtTelegram.getText() != null ? binding.txtTelegram.getText().toString().trim() : "");
            widget.whatsapp = (binding.txtWhatsapp.getText() != null ? binding.txtWhatsapp.getText().toString().trim() : "");
            widget.facebook = (binding.txtFacebook.getText() != null ? binding.txtFacebook.getText().toString().trim() : "");
            widget.twitter = (binding.txtTwitter.getText() != null ? binding.txtTwitter.getText().toString().trim() : "");
            widget.pinterest = (binding.txtPinterest.getText() != null ? binding.txtPinterest.getText().toString().trim() : "");
            widget.linkedin = (binding.txtLinkedin.getText() != null ? binding.txtLinkedin.getText().toString().trim() : "");
            widget.eitaa = (binding.txtEitaa.getText() != null ? binding.txtEitaa.getText().toString().trim() : "");
            widget.aparat = (binding.txtAparat.getText() != null ? binding.txtAparat.getText().toString().trim() : "");

            Bundle result = new Bundle();
            result.putString(WidgetModel.ARG_WIDGET_DATA, widget.getData());
            // The result goes to the parent fragment manager before dismiss, so the listener
            // registered for this key receives the updated JSON.
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, result);
            dismiss();
        });

        binding.btnDelete.setVisibility(mAllowDelete ? View.VISIBLE : View.GONE);
        binding.btnDelete.setOnClickListener(view -> {
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, new Bundle());
            dismiss();
        });

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Resize mode shrinks the window when the keyboard opens, so the lower inputs can
            // still be reached.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return binding.getRoot();
    }

    /**
     * Paddings are given in dp and converted with display density. At density 2.0 the start icon
     * gets 24 px and the end icon 28 px. The end icon is made visible explicitly so it shows.
     */
    private void setEditTextIcon(TextInputLayout inputLayout, IIcon icon, IIcon endIcon) {
        IconicsDrawable drawable = new IconicsDrawable(mContext, icon).apply(iconicsDrawable -> {
            iconicsDrawable.setPaddingPx((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics()));
            return null;
        });

        IconicsDrawable drawable2 = new IconicsDrawable(mContext, endIcon).apply(iconicsDrawable -> {
            iconicsDrawable.setPaddingPx((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics()));
            return null;
        });

        inputLayout.setStartIconDrawable(drawable);
        inputLayout.setEndIconDrawable(drawable2);
        inputLayout.setEndIconVisible(true);
    }

    /**
     * Returns null when the resource is missing. Otherwise it tints the drawable black and draws
     * it into a square ARGB bitmap 36 dp wide, which is 72 x 72 px at density 2.0.
     */
    private BitmapDrawable resizeDrawable(int id) {
        Drawable drawable = ContextCompat.getDrawable(mContext, id);
        if (drawable == null) {
            return null;
        }

        drawable.setTint(ContextCompat.getColor(mContext, android.R.color.black));

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, mContext.getResources().getDisplayMetrics());

        int width = size, height = size;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }
}
