/*
 * Binds the views of the fragment_share_link_receiver layout to eight typed final fields. Callers
 * either inflate the layout through the inflate overloads, which then call bind, or pass an
 * existing root to bind directly. bind resolves the required child views in a fixed order and
 * creates the instance only when none is missing; otherwise it throws with the first missing
 * view's resource name. getRoot returns the LinearLayout root, and the object holds no other
 * state.
 */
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class FragmentShareLinkReceiverBinding implements ViewBinding {
    /**
     * The root is private, reached through getRoot, and set from the view bind receives, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IconicsImageView btnBack;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnOk;

    /**
     * Both this field and drdDate are MaterialAutoCompleteTextView, so each can be given an
     * adapter of choices by the caller.
     */
    @NonNull
    public final MaterialAutoCompleteTextView drdCountAllowSaveReceiver;

    @NonNull
    public final MaterialAutoCompleteTextView drdDate;

    /**
     * txtHostname and txtPassword are both TextInputEditText, and their text is read through
     * getText.
     */
    @NonNull
    public final TextInputEditText txtHostname;

    @NonNull
    public final TextInputEditText txtPassword;

    @NonNull
    public final TextView txtTitle;

    /**
     * Only bind calls this constructor, after all eight lookups have returned views, so no field
     * is ever null.
     */
    private FragmentShareLinkReceiverBinding(@NonNull LinearLayout rootView,
            @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnOk,
            @NonNull MaterialAutoCompleteTextView drdCountAllowSaveReceiver,
            @NonNull MaterialAutoCompleteTextView drdDate,
            @NonNull TextInputEditText txtHostname, @NonNull TextInputEditText txtPassword,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.drdCountAllowSaveReceiver = drdCountAllowSaveReceiver;
        this.drdDate = drdDate;
        this.txtHostname = txtHostname;
        this.txtPassword = txtPassword;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShareLinkReceiverBinding inflate(@NonNull LayoutInflater inflater) {
        // This form inflates with no parent and attaches nothing, leaving the caller to place
        // getRoot() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareLinkReceiverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters, and false makes inflate return the layout root rather
        // than parent, so bind receives the right view.
        View root = inflater.inflate(R.layout.fragment_share_link_receiver, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShareLinkReceiverBinding bind(@NonNull View rootView) {
        int id;
        // A null result from any lookup breaks out of this block to the exception below, and the
        // constructor is never called.
        missingId: {
            // Assigning id before each lookup lets the error path report exactly which view was
            // missing.
            id = R.id.btnBack;
            IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnOk;
            MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.drdCountAllowSaveReceiver;
            // As with every lookup here, a missing view yields null and ends binding at this step.
            MaterialAutoCompleteTextView drdCountAllowSaveReceiver = ViewBindings.findChildViewById(rootView, id);
            if (drdCountAllowSaveReceiver == null) {
                break missingId;
            }

            id = R.id.drdDate;
            MaterialAutoCompleteTextView drdDate = ViewBindings.findChildViewById(rootView, id);
            if (drdDate == null) {
                break missingId;
            }

            id = R.id.txtHostname;
            TextInputEditText txtHostname = ViewBindings.findChildViewById(rootView, id);
            if (txtHostname == null) {
                break missingId;
            }

            id = R.id.txtPassword;
            TextInputEditText txtPassword = ViewBindings.findChildViewById(rootView, id);
            if (txtPassword == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // This is reached only when all eight views were found; the cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new FragmentShareLinkReceiverBinding((LinearLayout) rootView, btnBack,
                    btnCancel, btnOk, drdCountAllowSaveReceiver, drdDate, txtHostname, txtPassword,
                    txtTitle);
        }
        // For example, if txtHostname is missing, id still holds R.id.txtHostname, and
        // getResourceName gives its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
