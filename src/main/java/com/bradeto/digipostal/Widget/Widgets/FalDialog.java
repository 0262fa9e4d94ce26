/*
 * Dialog that edits a FalWidget's title and detail. newInstance puts the widget JSON and the
 * delete flag into the arguments, and onCreate reads them back. onCreateView parses the JSON into
 * a fresh FalWidget and pre-fills both fields. On submit it checks that both fields are non-empty,
 * then posts the widget's new JSON to the parent fragment manager under the settings request key
 * and closes. Delete posts an empty bundle under the delete key. onStart sizes the window to a
 * share of the screen width.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetFalBinding;

public class FalDialog extends DialogFragment {
    private FragmentWidgetFalBinding binding;
    /**
     * Captured in onAttach, so it is set before onCreateView hands it to the parameter selector.
     */
    private Context mContext;
    private String mJson;
    private boolean mAllowDelete;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Data travels in the arguments bundle rather than in fields, so it survives when the fragment
     * is recreated.
     */
    public static FalDialog newInstance(String json, boolean allow_delete) {
        FalDialog dialogFragment = new FalDialog();
        Bundle args = new Bundle();
        args.putString(WidgetModel.ARG_WIDGET_DATA, json);
        args.putBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE, allow_delete);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // The window takes 70% of the width on tablets and 98% elsewhere; for example, a
                // 1080 px phone screen gives 1058 px.
                double ratio = Utility.isTablet() ? 0.7 : 0.98f;
                layoutParams.width = (int) (metrics.widthPixels * ratio);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWidgetFalBinding.inflate(inflater, container, false);
        Utility.CreateParamSelector(mContext, binding.paramSelector, binding.txtTitle);

        FalWidget falWidget = new FalWidget();
        // If parsing fails, title and detail stay null and the default texts below are shown.
        falWidget.setData(mJson);

        binding.txtTitle.requestFocus();
        // Null or empty stored values fall back to default localized strings, so a new widget
        // opens with sample text rather than blank fields.
        binding.txtTitle.setText(falWidget.title == null || falWidget.title.isEmpty() ? getString(R.string.abc_fal) : falWidget.title);
        binding.txtDetail.setText(falWidget.detail == null || falWidget.detail.isEmpty() ? getString(R.string.abc_fal_detail) : falWidget.detail);

        binding.btnSubmit.setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty in the checks below.
            falWidget.title = binding.txtTitle.getText() != null ? binding.txtTitle.getText().toString().trim() : "";
            falWidget.detail = binding.txtDetail.getText() != null ? binding.txtDetail.getText().toString().trim() : "";

            // Validation stops at the first empty field and shows an error built from the format
            // string with that field's hint filled in.
            if (falWidget.title.isEmpty()) {
                binding.txtTitle.setError(String.format(getString(R.string.abc_enter_the), binding.txtTitle.getHint()));
                binding.txtTitle.requestFocus();
                return;
            }
            if (falWidget.detail.isEmpty()) {
                binding.txtDetail.setError(String.format(getString(R.string.abc_enter_the), binding.txtDetail.getHint()));
                binding.txtDetail.requestFocus();
                return;
            }

            Bundle bundle = new Bundle();
            // The result carries only the JSON; whoever listens for REQUEST_KEY_WIDGET_SETTING
            // rebuilds the widget from it.
            bundle.putString(WidgetModel.ARG_WIDGET_DATA, falWidget.getData());
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, bundle);
            dismiss();
        });

        // The delete button is hidden when the caller passed allow_delete as false.
        binding.btnDelete.setVisibility(!mAllowDelete ? View.GONE : View.VISIBLE);
        binding.btnDelete.setOnClickListener(v -> {
            // The bundle is empty; the request key alone signals the delete.
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, new Bundle());
            dismiss();
        });

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Resize mode lets the layout shrink so the soft keyboard does not cover the fields.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return binding.getRoot();
    }

}
