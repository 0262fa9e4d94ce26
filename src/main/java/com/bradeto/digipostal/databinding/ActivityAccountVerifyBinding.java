/*
 * Gives typed access to the ten required child views of the activity_account_verify layout plus
 * its ConstraintLayout root: an app bar and toolbar, three buttons, two ScrollView sections, a
 * code input and two text views. inflate inflates the layout and hands the root to bind, which
 * resolves each view by id in a fixed order and throws on the first one missing. A successful bind
 * yields final, non-null fields for the lifetime of the binding.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public final class ActivityAccountVerifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final MaterialButton btnVerify;

    @NonNull
    public final MaterialButton btnVerifyWithBale;

    @NonNull
    public final MaterialButton btnVerifyWithSms;

    /**
     * layoutSelectMode and layoutVerify are separate ScrollView sections; the binding holds both
     * and does not decide which one is shown.
     */
    @NonNull
    public final ScrollView layoutSelectMode;

    @NonNull
    public final ScrollView layoutVerify;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView txtActiveCode;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextInputEditText txtVerifyCode;

    /**
     * Private, so a binding is only built by bind once every lookup has returned a view.
     */
    private ActivityAccountVerifyBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnVerify,
            @NonNull MaterialButton btnVerifyWithBale, @NonNull MaterialButton btnVerifyWithSms,
            @NonNull ScrollView layoutSelectMode, @NonNull ScrollView layoutVerify,
            @NonNull Toolbar toolbar, @NonNull TextView txtActiveCode, @NonNull TextView txtTitle,
            @NonNull TextInputEditText txtVerifyCode) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnVerify = btnVerify;
        this.btnVerifyWithBale = btnVerifyWithBale;
        this.btnVerifyWithSms = btnVerifyWithSms;
        this.layoutSelectMode = layoutSelectMode;
        this.layoutVerify = layoutVerify;
        this.toolbar = toolbar;
        this.txtActiveCode = txtActiveCode;
        this.txtTitle = txtTitle;
        this.txtVerifyCode = txtVerifyCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root without layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false supplies layout parameters only; the optional addView below
        // attaches the view while bind still receives the inflated root.
        View root = inflater.inflate(R.layout.activity_account_verify, parent, false);
        // attachToParent true needs a non-null parent, else addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountVerifyBinding bind(@NonNull View rootView) {
        // Set before every lookup, so after a break it still identifies the view that was not
        // found.
        int id;
        // Any lookup that returns null breaks out of this block and skips the return.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btnVerify;
            MaterialButton btnVerify = ViewBindings.findChildViewById(rootView, id);
            if (btnVerify == null) {
                break missingId;
            }

            id = R.id.btnVerifyWithBale;
            MaterialButton btnVerifyWithBale = ViewBindings.findChildViewById(rootView, id);
            if (btnVerifyWithBale == null) {
                break missingId;
            }

            id = R.id.btnVerifyWithSms;
            MaterialButton btnVerifyWithSms = ViewBindings.findChildViewById(rootView, id);
            if (btnVerifyWithSms == null) {
                break missingId;
            }

            id = R.id.layoutSelectMode;
            ScrollView layoutSelectMode = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelectMode == null) {
                break missingId;
            }

            id = R.id.layoutVerify;
            ScrollView layoutVerify = ViewBindings.findChildViewById(rootView, id);
            if (layoutVerify == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtActiveCode;
            TextView txtActiveCode = ViewBindings.findChildViewById(rootView, id);
            if (txtActiveCode == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtVerifyCode;
            TextInputEditText txtVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (txtVerifyCode == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type fails this cast with
            // ClassCastException.
            return new ActivityAccountVerifyBinding((ConstraintLayout) rootView, appBarLayout,
                    btnVerify, btnVerifyWithBale, btnVerifyWithSms, layoutSelectMode, layoutVerify,
                    toolbar, txtActiveCode, txtTitle, txtVerifyCode);
        }
        // Example: if layoutVerify is absent, the five earlier lookups succeed, id remains
        // R.id.layoutVerify, and the NullPointerException message ends with that id's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
