/*
 * Lets the user pick a divider image from a list. The widget's JSON arrives through the fragment
 * arguments, and a DividerWidget built from it supplies drawable resource ids. A vertical
 * RecyclerView shows each drawable scaled to the row width. Tapping a row stores its position in
 * the widget's index, sends the widget's JSON back under the setting request key and dismisses;
 * the optional delete button sends an empty bundle under the delete key instead. When the dialog
 * starts, its window is widened to 90% of the screen width.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetDividerBinding;
import com.bradeto.digipostal.databinding.ItemWidgetDividerBinding;

import java.util.List;

public class DividerDialog extends DialogFragment {
    private int mMargin;
    private String mJson;
    private boolean mAllowDelete;
    private Context mContext;
    /**
     * Shared by onCreateView and the adapter's click handler, which updates and serializes this
     * same instance.
     */
    private DividerWidget mWidget;

    public DividerDialog() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static DividerDialog newInstance(String json, boolean allowDelete) {
        DividerDialog fragment = new DividerDialog();
        Bundle args = new Bundle();
        args.putString(WidgetModel.ARG_WIDGET_DATA, json);
        args.putBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE, allowDelete);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mJson = getArguments().getString(WidgetModel.ARG_WIDGET_DATA);
            mAllowDelete = getArguments().getBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null) {
            Point size = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            // For example, a 1080-pixel-wide display gives a 972-pixel dialog, and the height
            // wraps the content.
            int dialogWidth = (int) (size.x * 0.9);

            if (dialog.getWindow() != null)
                dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentWidgetDividerBinding binding = FragmentWidgetDividerBinding.inflate(inflater, container, false);
        // Read once here and applied to every row image as its margin on all four sides.
        mMargin = getResources().getDimensionPixelSize(R.dimen.space_medium);
        mWidget = new DividerWidget();
        mWidget.setData(mJson);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        Adapter adapter = new Adapter(mWidget.getList());
        binding.recyclerView.setAdapter(adapter);

        binding.btnDelete.setVisibility(mAllowDelete ? View.VISIBLE : View.GONE);
        binding.btnDelete.setOnClickListener(p -> {
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, new Bundle());
            dismiss();
        });

        return binding.getRoot();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        /**
         * Each entry is passed to ContextCompat.getDrawable, so each entry must be a drawable
         * resource id.
         */
        private final List<Integer> mList;

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemWidgetDividerBinding binding;

            ViewHolder(ItemWidgetDividerBinding b) {
                super(b.getRoot());
                binding = b;
            }
        }

        Adapter(List<Integer> items) {
            mList = items;
        }

        @NonNull
        @Override
        public Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Adapter.ViewHolder(ItemWidgetDividerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Adapter.ViewHolder holder, int position) {
            Integer item = mList.get(position);
            Drawable drawable = ContextCompat.getDrawable(mContext, item);
            holder.binding.imageView.setImageDrawable(drawable);
            // Runs after layout, when the image view has a measured width, so the height can keep
            // the drawable's aspect ratio: a 900-pixel-wide view showing a 300 by 20 drawable gets
            // a height of 60.
            holder.binding.imageView.post(() -> {
                if (drawable == null) return;
                int height = (int) (holder.binding.imageView.getWidth() * 1f / drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                params.setMargins(mMargin, mMargin, mMargin, mMargin);
                holder.binding.imageView.setLayoutParams(params);
            });
            holder.binding.getRoot().setOnClickListener(p -> {
                // getBindingAdapterPosition gives the row's position at click time rather than the
                // position captured when the row was bound.
                mWidget.index = holder.getBindingAdapterPosition();
                Bundle bundle = new Bundle();
                bundle.putString(WidgetModel.ARG_WIDGET_DATA, mWidget.getData());
                getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, bundle);
                DividerDialog.this.dismiss();
            });
        }

        @Override
        public int getItemCount() {
            // A null list from the widget shows no rows instead of failing.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets its own view type, so a holder is never reused for a different
            // position and the size set during binding stays with its row.
            return position;
        }
    }
}
