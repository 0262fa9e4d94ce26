/*
 * Binds the views of the fragment_share_link_check_in layout to typed final fields. The inflate
 * overloads inflate the layout and pass its root to bind. bind finds the eight required child
 * views in a fixed order and builds the instance through the private constructor only if none is
 * missing. No state exists beyond these references, and getRoot returns the LinearLayout root.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;

public final class FragmentShareLinkCheckInBinding implements ViewBinding {
    /**
     * The root is private and exposed only through getRoot; it is set from the view bind receives,
     * cast to LinearLayout.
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
     * These two fields are held as MaterialCheckBox so callers can read and set their checked
     * state directly.
     */
    @NonNull
    public final MaterialCheckBox chkAllowAddReceivers;

    @NonNull
    public final MaterialCheckBox chkAllowViewReceivers;

    /**
     * Typed as MaterialAutoCompleteTextView, this field accepts both an adapter of choices and
     * typed text.
     */
    @NonNull
    public final MaterialAutoCompleteTextView drdDate;

    /**
     * This is held as TextInputEditText, so its text is read through getText like any EditText.
     */
    @NonNull
    public final TextInputEditText txtPassword;

    @NonNull
    public final TextView txtTitle;

    /**
     * The constructor is private and called only from bind once all eight views are found, so no
     * field is ever null.
     */
    private FragmentShareLinkCheckInBinding(@NonNull LinearLayout rootView,
            @NonNull IconicsImageView btnBack, @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnOk, @NonNull MaterialCheckBox chkAllowAddReceivers,
            @NonNull MaterialCheckBox chkAllowViewReceivers,
            @NonNull MaterialAutoCompleteTextView drdDate,
            @NonNull TextInputEditText txtPassword, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.chkAllowAddReceivers = chkAllowAddReceivers;
        this.chkAllowViewReceivers = chkAllowViewReceivers;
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
    public static FragmentShareLinkCheckInBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates without a parent and attaches nothing; the caller must
        // place getRoot() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareLinkCheckInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the layout's own root instead of parent, while parent
        // still supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_share_link_check_in, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShareLinkCheckInBinding bind(@NonNull View rootView) {
        int id;
        // Any lookup that returns null breaks out of this block to the error path, so later
        // lookups are skipped.
        missingId: {
            // Setting id before each lookup leaves the missing view's ID in place after a break.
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

            id = R.id.chkAllowAddReceivers;
            MaterialCheckBox chkAllowAddReceivers = ViewBindings.findChildViewById(rootView, id);
            if (chkAllowAddReceivers == null) {
                break missingId;
            }

            id = R.id.chkAllowViewReceivers;
            MaterialCheckBox chkAllowViewReceivers = ViewBindings.findChildViewById(rootView, id);
            if (chkAllowViewReceivers == null) {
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

            // This point is reached only when all eight lookups succeeded; a root that is not a
            // LinearLayout makes the cast throw ClassCastException.
            return new FragmentShareLinkCheckInBinding((LinearLayout) rootView, btnBack, btnCancel,
                    btnOk, chkAllowAddReceivers, chkAllowViewReceivers, drdDate, txtPassword,
                    txtTitle);
        }
        // For example, if drdDate is missing, id holds R.id.drdDate, and its resource name is put
        // into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
