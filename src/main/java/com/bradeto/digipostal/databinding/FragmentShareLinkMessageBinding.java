/*
 * Maps the views of the fragment_share_link_message layout onto six typed final fields. The
 * inflate overloads inflate the layout and pass the root to bind. bind checks each required child
 * view in turn and uses the private constructor only when every lookup succeeds. Nothing else is
 * stored, and getRoot returns the LinearLayout root.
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

public final class FragmentShareLinkMessageBinding implements ViewBinding {
    /**
     * The root is private behind getRoot and is filled from the view bind receives, cast to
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
     * Typed as MaterialAutoCompleteTextView, this field can take an adapter of choices as well as
     * typed text.
     */
    @NonNull
    public final MaterialAutoCompleteTextView drdDate;

    @NonNull
    public final TextInputEditText txtPassword;

    @NonNull
    public final TextView txtTitle;

    /**
     * The constructor is reached only from bind after all six views are found, so each field is
     * set once and never null.
     */
    private FragmentShareLinkMessageBinding(@NonNull LinearLayout rootView,
            @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnOk, @NonNull MaterialAutoCompleteTextView drdDate,
            @NonNull TextInputEditText txtPassword, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.drdDate = drdDate;
        this.txtPassword = txtPassword;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShareLinkMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the caller must add getRoot() to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareLinkMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new layout root, while parent, if any, supplies its
        // layout parameters.
        View root = inflater.inflate(R.layout.fragment_share_link_message, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShareLinkMessageBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block straight to the exception, and the
        // remaining lookups are skipped.
        missingId: {
            // id is set before each lookup so the error path can name whichever view was missing.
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

            id = R.id.drdDate;
            MaterialAutoCompleteTextView drdDate = ViewBindings.findChildViewById(rootView, id);
            if (drdDate == null) {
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

            // This point is reached only when all six lookups succeeded; a root that is not a
            // LinearLayout throws ClassCastException here.
            return new FragmentShareLinkMessageBinding((LinearLayout) rootView, btnBack, btnCancel,
                    btnOk, drdDate, txtPassword, txtTitle);
        }
        // For example, if txtPassword is absent, id holds R.id.txtPassword, and its resource name
        // ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
