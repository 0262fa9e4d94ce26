/*
 * Gives typed access to the views of the fragment_share_link_list layout. The inflate overloads
 * create the layout and call bind, which looks up seven required child views in order and
 * constructs the binding only when all are present. Among them are a RecyclerView and a
 * LoadingIndicatorView from the app's View.Loading package. The instance keeps just these
 * references plus the LinearLayout root returned by getRoot.
 */
package com.bradeto.digipostal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.Loading.LoadingIndicatorView;

public final class FragmentShareLinkListBinding implements ViewBinding {
    /**
     * The root is private and reached through getRoot; bind casts the incoming view to
     * LinearLayout to fill it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnAdd;

    @NonNull
    public final IconicsImageView btnBack;

    /**
     * This field's type comes from the app's View.Loading package, not from the platform.
     */
    @NonNull
    public final LoadingIndicatorView loadingView;

    /**
     * The RecyclerView shows nothing until the caller sets a layout manager and an adapter on it.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * toolbar is a nested LinearLayout found by ID, a different view from rootView even though
     * both share the type.
     */
    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final TextView txtEmptyMessage;

    @NonNull
    public final TextView txtTitle;

    /**
     * Only bind calls this constructor, and only after all seven lookups have returned views, so
     * every field is non-null.
     */
    private FragmentShareLinkListBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnAdd, @NonNull IconicsImageView btnBack,
            @NonNull LoadingIndicatorView loadingView, @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout toolbar, @NonNull TextView txtEmptyMessage,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnBack = btnBack;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.txtEmptyMessage = txtEmptyMessage;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShareLinkListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and attaches nothing, so the caller adds getRoot() to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareLinkListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent supplies layout parameters, and false makes inflate return the layout
        // root itself rather than parent.
        View root = inflater.inflate(R.layout.fragment_share_link_list, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShareLinkListBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup breaks out of this block, skipping the constructor and reaching
        // the exception below.
        missingId: {
            // Assigning id first means that after a break it names the view that could not be
            // found.
            id = R.id.btnAdd;
            MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btnBack;
            IconicsImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.loadingView;
            LoadingIndicatorView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtEmptyMessage;
            TextView txtEmptyMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtEmptyMessage == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // This is reached only after all seven lookups succeed; the cast fails with
            // ClassCastException if the root is not a LinearLayout.
            return new FragmentShareLinkListBinding((LinearLayout) rootView, btnAdd, btnBack,
                    loadingView, recyclerView, toolbar, txtEmptyMessage, txtTitle);
        }
        // For example, a layout without txtEmptyMessage leaves id at R.id.txtEmptyMessage, whose
        // resource name goes into the message; only the first missing view is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
