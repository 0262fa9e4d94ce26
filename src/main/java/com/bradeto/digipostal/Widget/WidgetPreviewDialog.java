/*
 * Shows a read-only preview of a widget model inside a dialog. The model arrives as a parcelable
 * argument, and onCreateView turns each of its data entries into an IWidget through
 * WidgetModel.getByType. A vertical RecyclerView then renders those widgets using the theme looked
 * up from the model's theme id. The same theme colors the list background and the submit bar, and
 * the submit bar appears only when some widget reports isQuestion. The manage button posts an
 * empty result under REQUEST_KEY to the parent fragment manager before dismissing, while submit
 * only shows an informational alert.
 */
package com.bradeto.digipostal.Widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.databinding.FragmentWidgetPreviewBinding;
import com.bradeto.digipostal.databinding.ItemWidgetBinding;

import java.util.ArrayList;
import java.util.List;

public class WidgetPreviewDialog extends DialogFragment {
    /**
     * The parent listens on this key, and the result Bundle sent with it is empty, so the event
     * itself is the whole signal.
     */
    public static final String REQUEST_KEY = "previewWidget";
    private static final String ARG_WIDGET = "WidgetModel";
    /**
     * Captured in onAttach and used for widget setup, the layout manager and the submit alert.
     */
    private Context mContext;
    private WidgetModel mWidgetModel;
    /**
     * Assigned in onCreateView before the adapter is attached, then read by
     * Adapter.onBindViewHolder for every row.
     */
    private WidgetThemeModel mTheme;

    public WidgetPreviewDialog() {}

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Storing the model in the arguments Bundle lets the fragment framework hand it back in
     * onCreate, including after the fragment is recreated.
     */
    public static WidgetPreviewDialog newInstance(WidgetModel widgetModel) {
        WidgetPreviewDialog fragment = new WidgetPreviewDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_WIDGET, widgetModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // onCreateView reads mWidgetModel without a null check, so the arguments must carry the
        // model as newInstance sets it.
        if (args != null)
            mWidgetModel = args.getParcelable(ARG_WIDGET);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentWidgetPreviewBinding binding = FragmentWidgetPreviewBinding.inflate(inflater, container, false);

        binding.btnBack.setOnClickListener(view -> this.dismiss());

        binding.txtTitle.setText(mWidgetModel.getTitle());

        binding.btnManageWidget.setOnClickListener(view -> {
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, new Bundle());
            dismiss();
        });

        List<IWidget> widgetList = new ArrayList<>();
        boolean hasQuestion = false;
        // Entries whose type getByType cannot map (it returns null) are skipped. For example,
        // three entries with one unknown type give two rows.
        for (WidgetModel.WidgetData data : mWidgetModel.getData()) {
            IWidget iWidget = WidgetModel.getByType(data.getType());
            if (iWidget != null) {
                // Each widget gets its context and the child fragment manager before its data, the
                // order this loop keeps for every widget.
                iWidget.setContext(mContext, getChildFragmentManager());
                iWidget.setData(data.getData());
                widgetList.add(iWidget);
                if (iWidget.isQuestion())
                    hasQuestion = true;
            }
        }
        mTheme = WidgetThemeModel.getById(mWidgetModel.getThemeId());

        binding.recyclerView.setBackgroundColor(mTheme.container_background);
        // The bar is shown if at least one built widget is a question, and hidden with GONE
        // otherwise so it takes no space.
        binding.layoutButton.setVisibility(hasQuestion ? View.VISIBLE : View.GONE);
        binding.layoutButton.setBackgroundColor(mTheme.container_background);
        binding.btnSubmit.setBackgroundColor(mTheme.submit_button_background);
        binding.btnSubmit.setTextColor(mTheme.submit_button_text_color);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        Adapter mAdapter = new Adapter(widgetList);
        binding.recyclerView.setAdapter(mAdapter);

        // Submitting collects nothing from the widgets; it only shows a message whose OK button
        // just closes the alert.
        binding.btnSubmit.setOnClickListener(view -> {
            AlertDialog alert = new AlertDialog.Builder(mContext).create();
            alert.setMessage(getString(R.string.abc_submit_widget_message));
            alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.abc_ok), (dialogInterface, i) -> {
            });
            alert.show();
            // The message view is looked up after show(), once the alert's content exists. If the
            // font resource is not found, the default typeface stays.
            TextView textView = alert.findViewById(android.R.id.message);
            if (textView != null) {
                try {
                    textView.setTypeface(ResourcesCompat.getFont(mContext, GlobalValue.MAIN_TYPE_FACE));
                } catch (Resources.NotFoundException e) {
                    // keep the default typeface
                }
            }
        });

        return binding.getRoot();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        List<IWidget> mList;

        Adapter(List<IWidget> list) {
            mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemWidgetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            IWidget widget = mList.get(position);

            // A recycled holder still holds the previous bind's view, so it is cleared before the
            // freshly created widget view is added.
            holder.binding.layout_2.removeAllViews();
            // create builds a new view on each bind, styled with the theme resolved in
            // onCreateView.
            holder.binding.layout_2.addView(widget.create(mTheme));

            holder.binding.btnMove.setVisibility(View.GONE);
            // Resets the container to full width and content height, whatever the item layout
            // declared.
            holder.binding.layout_2.setLayoutParams(new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so a holder is only ever
            // reused for the same position and never shows another widget's view.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemWidgetBinding binding;

            public ViewHolder(@NonNull ItemWidgetBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

    }
}
