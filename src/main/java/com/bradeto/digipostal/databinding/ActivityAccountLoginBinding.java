/*
 * Typed view holder for the activity_account_login layout: an app bar with toolbar, a password
 * input, two buttons, a LinearLayout, a scroll view and two text views under a ConstraintLayout
 * root. Instances are created only by bind, reached directly or through inflate, which checks all
 * nine child views in turn and throws on the first one absent. Once built, the public fields are
 * final and non-null, and getRoot returns the inflated root.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.bradeto.digipostal.R;

@SuppressWarnings("ALL")
public final class ActivityAccountLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Typed as LinearLayout, so only View and LinearLayout methods are available on it.
     */
    @NonNull
    public final LinearLayout btnForgot;

    @NonNull
    public final MaterialButton btnLogin;

    @NonNull
    public final MaterialButton btnLoginWithCode;

    @NonNull
    public final ScrollView scrollView2;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputEditText txtPassword;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txtTypeValue;

    /**
     * Private, so a binding exists only after bind has found every view.
     */
    private ActivityAccountLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout btnForgot,
            @NonNull MaterialButton btnLogin, @NonNull MaterialButton btnLoginWithCode,
            @NonNull ScrollView scrollView2, @NonNull Toolbar toolbar,
            @NonNull TextInputEditText txtPassword, @NonNull TextView txtTitle,
            @NonNull TextView txtTypeValue) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnForgot = btnForgot;
        this.btnLogin = btnLogin;
        this.btnLoginWithCode = btnLoginWithCode;
        this.scrollView2 = scrollView2;
        this.toolbar = toolbar;
        this.txtPassword = txtPassword;
        this.txtTitle = txtTitle;
        this.txtTypeValue = txtTypeValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching is done afterwards so bind
        // receives the layout's own root.
        View root = inflater.inflate(R.layout.activity_account_login, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountLoginBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so on failure it still names the view that could not be
        // found.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the exception.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btnForgot;
            LinearLayout btnForgot = ViewBindings.findChildViewById(rootView, id);
            if (btnForgot == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btnLoginWithCode;
            MaterialButton btnLoginWithCode = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginWithCode == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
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

            id = R.id.txtTypeValue;
            TextView txtTypeValue = ViewBindings.findChildViewById(rootView, id);
            if (txtTypeValue == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a layout with another root type throws
            // ClassCastException.
            return new ActivityAccountLoginBinding((ConstraintLayout) rootView, appBarLayout,
                    btnForgot, btnLogin, btnLoginWithCode, scrollView2, toolbar, txtPassword,
                    txtTitle, txtTypeValue);
        }
        // Example: with txtTitle missing, the seven earlier lookups succeed, the break leaves id
        // equal to R.id.txtTitle, and the exception message carries that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
