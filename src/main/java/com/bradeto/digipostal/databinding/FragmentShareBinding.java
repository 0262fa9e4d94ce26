/*
 * Holds typed references to the views of the fragment_share layout, so callers can reach them
 * without repeated ID lookups. Either inflate overload creates the layout and hands its root to
 * bind, or a caller passes an already inflated view straight to bind. bind looks up all fifteen
 * required child views, and only when every one is found does it call the private constructor,
 * which stores them in final fields. The object keeps no other state, and getRoot returns the
 * LinearLayout that bind received.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class FragmentShareBinding implements ViewBinding {
    /**
     * The root of the layout is kept private and reached only through getRoot; bind casts the view
     * it receives to LinearLayout before it is stored here.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IconicsImageView btnBack;

    @NonNull
    public final MaterialButton btnCopy;

    @NonNull
    public final MaterialButton btnEitaa;

    @NonNull
    public final MaterialButton btnFacebook;

    @NonNull
    public final MaterialButton btnPinterest;

    @NonNull
    public final MaterialButton btnShare;

    @NonNull
    public final MaterialButton btnSms;

    @NonNull
    public final MaterialButton btnTelegram;

    @NonNull
    public final MaterialButton btnTextFormat;

    @NonNull
    public final MaterialButton btnTwitter;

    @NonNull
    public final MaterialButton btnView;

    @NonNull
    public final MaterialButton btnWhatsapp;

    /**
     * This field is declared as a plain TextView, so callers see only TextView methods through it.
     */
    @NonNull
    public final TextView editText;

    /**
     * This is the ScrollView from the layout, held separately from the TextView fields so callers
     * can control its scroll position directly.
     */
    @NonNull
    public final ScrollView scrollText;

    @NonNull
    public final TextView txtTitle;

    /**
     * Only bind calls this, after every lookup has returned a non-null view, so each field is set
     * once and never holds null.
     */
    private FragmentShareBinding(@NonNull LinearLayout rootView, @NonNull IconicsImageView btnBack,
            @NonNull MaterialButton btnCopy, @NonNull MaterialButton btnEitaa,
            @NonNull MaterialButton btnFacebook, @NonNull MaterialButton btnPinterest,
            @NonNull MaterialButton btnShare, @NonNull MaterialButton btnSms,
            @NonNull MaterialButton btnTelegram, @NonNull MaterialButton btnTextFormat,
            @NonNull MaterialButton btnTwitter, @NonNull MaterialButton btnView,
            @NonNull MaterialButton btnWhatsapp, @NonNull TextView editText,
            @NonNull ScrollView scrollText, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCopy = btnCopy;
        this.btnEitaa = btnEitaa;
        this.btnFacebook = btnFacebook;
        this.btnPinterest = btnPinterest;
        this.btnShare = btnShare;
        this.btnSms = btnSms;
        this.btnTelegram = btnTelegram;
        this.btnTextFormat = btnTextFormat;
        this.btnTwitter = btnTwitter;
        this.btnView = btnView;
        this.btnWhatsapp = btnWhatsapp;
        this.editText = editText;
        this.scrollText = scrollText;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's layout parameters are not resolved against a
        // container and nothing is attached, so the caller must add getRoot() to a view hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout parameters for that container, while false
        // keeps inflate returning the new layout root rather than the parent, so bind always gets
        // the layout's own root.
        View root = inflater.inflate(R.layout.fragment_share, parent, false);
        // Attaching happens by hand after inflation; when attachToParent is true, parent must be
        // non-null because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShareBinding bind(@NonNull View rootView) {
        int id;
        // This labeled block lets any failed lookup break out to the error path below, which skips
        // the constructor call.
        missingId: {
            // id is assigned before each lookup so that after a break it still holds the ID that
            // was not found.
            id = R.id.btnBack;
            // findChildViewById searches the views under rootView and returns null when nothing
            // matches, which sends control to the error path.
            IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnCopy;
            MaterialButton btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btnEitaa;
            MaterialButton btnEitaa = ViewBindings.findChildViewById(rootView, id);
            if (btnEitaa == null) {
                break missingId;
            }

            id = R.id.btnFacebook;
            MaterialButton btnFacebook = ViewBindings.findChildViewById(rootView, id);
            if (btnFacebook == null) {
                break missingId;
            }

            id = R.id.btnPinterest;
            MaterialButton btnPinterest = ViewBindings.findChildViewById(rootView, id);
            if (btnPinterest == null) {
                break missingId;
            }

            id = R.id.btnShare;
            MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.btnSms;
            MaterialButton btnSms = ViewBindings.findChildViewById(rootView, id);
            if (btnSms == null) {
                break missingId;
            }

            id = R.id.btnTelegram;
            MaterialButton btnTelegram = ViewBindings.findChildViewById(rootView, id);
            if (btnTelegram == null) {
                break missingId;
            }

            id = R.id.btnTextFormat;
            MaterialButton btnTextFormat = ViewBindings.findChildViewById(rootView, id);
            if (btnTextFormat == null) {
                break missingId;
            }

            id = R.id.btnTwitter;
            MaterialButton btnTwitter = ViewBindings.findChildViewById(rootView, id);
            if (btnTwitter == null) {
                break missingId;
            }

            id = R.id.btnView;
            MaterialButton btnView = ViewBindings.findChildViewById(rootView, id);
            if (btnView == null) {
                break missingId;
            }

            id = R.id.btnWhatsapp;
            MaterialButton btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (btnWhatsapp == null) {
                break missingId;
            }

            id = R.id.editText;
            TextView editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.scrollText;
            ScrollView scrollText = ViewBindings.findChildViewById(rootView, id);
            if (scrollText == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // This is reached only when all fifteen lookups succeeded; the cast throws
            // ClassCastException if rootView is not a LinearLayout.
            return new FragmentShareBinding((LinearLayout) rootView, btnBack, btnCopy, btnEitaa,
                    btnFacebook, btnPinterest, btnShare, btnSms, btnTelegram, btnTextFormat,
                    btnTwitter, btnView, btnWhatsapp, editText, scrollText, txtTitle);
        }
        // For example, if btnCopy is absent, id still holds R.id.btnCopy here, and getResourceName
        // turns it into its package:type/entry name for the message; only the first missing view
        // in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view ends binding with an exception, so no instance with a null field is ever
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
