/*
 * Binds the four required views of the activity_account_password layout, an OK button, a scroll
 * view, a password input and a title, under a ConstraintLayout root. inflate inflates the layout
 * and calls bind, which finds each view by id and builds the binding only when all are present;
 * otherwise it throws with the missing view's resource name.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.bradeto.digipostal.R;

@SuppressWarnings("ALL")
public final class ActivityAccountPasswordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnOk;

    @NonNull
    public final ScrollView scrollView2;

    @NonNull
    public final TextInputEditText txtPassword;

    @NonNull
    public final TextView txtTitle;

    /**
     * Private so every instance comes out of bind with all four views found.
     */
    private ActivityAccountPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnOk, @NonNull ScrollView scrollView2,
            @NonNull TextInputEditText txtPassword, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.scrollView2 = scrollView2;
        this.txtPassword = txtPassword;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent only for layout parameters; the manual addView below keeps the
        // returned root as the layout's own view.
        View root = inflater.inflate(R.layout.activity_account_password, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountPasswordBinding bind(@NonNull View rootView) {
        // Holds the id of the view currently being looked up, which the error path reads after a
        // break.
        int id;
        // Each failed lookup breaks out of this block, skipping the return.
        missingId: {
            id = R.id.btnOk;
            MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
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

            // Requires the root to be a ConstraintLayout, otherwise the cast throws
            // ClassCastException.
            return new ActivityAccountPasswordBinding((ConstraintLayout) rootView, btnOk,
                    scrollView2, txtPassword, txtTitle);
        }
        // Example: a layout without txtPassword passes the btnOk and scrollView2 lookups, stops at
        // the third, and the exception names txtPassword's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
