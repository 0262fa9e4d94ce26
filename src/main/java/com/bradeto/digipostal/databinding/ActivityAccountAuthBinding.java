/*
 * Holds typed references to every required view of the activity_account_auth layout: a
 * ConstraintLayout root with a tab layout, two text inputs with labels, four buttons, a scroll
 * view and text views. An instance comes from inflate, which inflates the layout and delegates to
 * bind, or from bind called directly on an already inflated root. bind looks up each child by id
 * and either returns a fully populated binding or throws, so every public field is non-null once
 * constructed.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.bradeto.digipostal.R;

@SuppressWarnings("ALL")
public final class ActivityAccountAuthBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot as the root of the inflated layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout authTabLayout;

    @NonNull
    public final MaterialButton btnAuth;

    @NonNull
    public final MaterialButton btnLoginSkip;

    @NonNull
    public final MaterialButton btnLoginWithBazaar;

    @NonNull
    public final MaterialButton btnLoginWithGoogle;

    @NonNull
    public final RelativeLayout layoutOr;

    @NonNull
    public final TextView lblEmail;

    @NonNull
    public final TextView lblMobile;

    @NonNull
    public final ScrollView scrollView2;

    @NonNull
    public final TextInputEditText txtEmail;

    @NonNull
    public final TextView txtInputType;

    @NonNull
    public final TextInputEditText txtMobile;

    @NonNull
    public final TextView txtTitle;

    /**
     * Private so that instances can only come from bind, after all lookups succeeded.
     */
    private ActivityAccountAuthBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout authTabLayout,
            @NonNull MaterialButton btnAuth, @NonNull MaterialButton btnLoginSkip,
            @NonNull MaterialButton btnLoginWithBazaar, @NonNull MaterialButton btnLoginWithGoogle,
            @NonNull RelativeLayout layoutOr, @NonNull TextView lblEmail,
            @NonNull TextView lblMobile, @NonNull ScrollView scrollView2,
            @NonNull TextInputEditText txtEmail, @NonNull TextView txtInputType,
            @NonNull TextInputEditText txtMobile, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.authTabLayout = authTabLayout;
        this.btnAuth = btnAuth;
        this.btnLoginSkip = btnLoginSkip;
        this.btnLoginWithBazaar = btnLoginWithBazaar;
        this.btnLoginWithGoogle = btnLoginWithGoogle;
        this.layoutOr = layoutOr;
        this.lblEmail = lblEmail;
        this.lblMobile = lblMobile;
        this.scrollView2 = scrollView2;
        this.txtEmail = txtEmail;
        this.txtInputType = txtInputType;
        this.txtMobile = txtMobile;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root receives no layout parameters from a container.
     */
    @NonNull
    public static ActivityAccountAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets it supply layout parameters without attaching; attaching
        // separately means the inflated root, not the parent, is what reaches bind.
        View root = inflater.inflate(R.layout.activity_account_auth, parent, false);
        // attachToParent true requires a non-null parent, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountAuthBinding bind(@NonNull View rootView) {
        // id always holds the id last looked up, so after a break it identifies the missing view.
        int id;
        // The labeled block acts as an early exit: any failed lookup breaks out past the return to
        // the error path below.
        missingId: {
            id = R.id.authTabLayout;
            // findChildViewById searches the root's descendants; the order of these lookups
            // decides which missing view is reported when several are absent.
            TabLayout authTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (authTabLayout == null) {
                break missingId;
            }

            id = R.id.btnAuth;
            MaterialButton btnAuth = ViewBindings.findChildViewById(rootView, id);
            if (btnAuth == null) {
                break missingId;
            }

            id = R.id.btnLoginSkip;
            MaterialButton btnLoginSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginSkip == null) {
                break missingId;
            }

            id = R.id.btnLoginWithBazaar;
            MaterialButton btnLoginWithBazaar = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginWithBazaar == null) {
                break missingId;
            }

            id = R.id.btnLoginWithGoogle;
            MaterialButton btnLoginWithGoogle = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginWithGoogle == null) {
                break missingId;
            }

            id = R.id.layoutOr;
            RelativeLayout layoutOr = ViewBindings.findChildViewById(rootView, id);
            if (layoutOr == null) {
                break missingId;
            }

            id = R.id.lblEmail;
            TextView lblEmail = ViewBindings.findChildViewById(rootView, id);
            if (lblEmail == null) {
                break missingId;
            }

            id = R.id.lblMobile;
            TextView lblMobile = ViewBindings.findChildViewById(rootView, id);
            if (lblMobile == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
                break missingId;
            }

            id = R.id.txtEmail;
            TextInputEditText txtEmail = ViewBindings.findChildViewById(rootView, id);
            if (txtEmail == null) {
                break missingId;
            }

            id = R.id.txtInputType;
            TextView txtInputType = ViewBindings.findChildViewById(rootView, id);
            if (txtInputType == null) {
                break missingId;
            }

            id = R.id.txtMobile;
            TextInputEditText txtMobile = ViewBindings.findChildViewById(rootView, id);
            if (txtMobile == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActivityAccountAuthBinding((ConstraintLayout) rootView, authTabLayout,
                    btnAuth, btnLoginSkip, btnLoginWithBazaar, btnLoginWithGoogle, layoutOr,
                    lblEmail, lblMobile, scrollView2, txtEmail, txtInputType, txtMobile, txtTitle);
        }
        // Example: if btnLoginWithGoogle is absent, the first four lookups succeed, id stays
        // R.id.btnLoginWithGoogle, and the message ends with its resource name in the form
        // package:id/btnLoginWithGoogle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
