/*
 * Shows every available widget type in a three-column grid inside a bottom sheet and returns the
 * picked type to the caller. Tapping a card puts the type under ARG_WIDGET_TYPE in a fragment
 * result keyed by REQUEST_KEY on the parent fragment manager, then dismisses the sheet.
 * WidgetActivity listens for that key to create the widget.
 */
package com.bradeto.digipostal.Widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mikepenz.iconics.IconicsDrawable;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentPartBinding;
import com.bradeto.digipostal.databinding.ItemSelectWidgetBinding;

import java.util.List;

public class SelectWidgetDialog extends BottomSheetDialogFragment {
    public static final String REQUEST_KEY = "selectWidget";
    public static final String ARG_WIDGET_TYPE = "type";
    /**
     * Set in onAttach and used for the grid layout manager and the icon drawables, so it is only
     * valid while the dialog is attached.
     */
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static SelectWidgetDialog newInstance() {
        return new SelectWidgetDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPartBinding binding = FragmentPartBinding.inflate(inflater, container, false);

        binding.btnBack.setOnClickListener(view -> dismiss());
        binding.txtTitle.setText(R.string.abc_select_widget);
        // The widget list is read synchronously below, so the loading view is hidden at once.
        binding.loadingView.setVisibility(View.GONE);

        final List<IWidget> list = WidgetModel.getList();
        
        final RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(new Adapter(list));

        return binding.getRoot();
    }

    private class Adapter extends RecyclerView.Adapter<SelectWidgetDialog.Adapter.ViewHolder> {
        List<IWidget> mList;

        Adapter(List<IWidget> list) {
            mList = list;
        }

        @NonNull
        @Override
        public SelectWidgetDialog.Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SelectWidgetDialog.Adapter.ViewHolder(ItemSelectWidgetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SelectWidgetDialog.Adapter.ViewHolder holder, int position) {
            final IWidget widget = mList.get(position);
            holder.binding.txtTitle.setText(widget.getWidgetTitleRes());

            final IconicsDrawable drawable = new IconicsDrawable(mContext, widget.getWidgetIcon());
            // Each icon is tinted with the primary color for all states.
            drawable.setColorList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.colorPrimary)));
            holder.binding.imageView.setIcon(drawable);

            holder.binding.cardView.setOnClickListener(view -> {
                final Bundle bundle = new Bundle();
                bundle.putInt(ARG_WIDGET_TYPE, widget.getWidgetType());
                // The result goes to the parent fragment manager, the one the dialog was shown
                // with, so the listener registered there receives the type.
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid instead of failing.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public int getItemViewType(final int position) {
            // Each position gets its own view type, so a holder is never reused for a different
            // position's widget.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemSelectWidgetBinding binding;

            ViewHolder(final ItemSelectWidgetBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
