/*
 * Dialog that edits a LinkWidget's title and URL, following the same flow as the other widget
 * dialogs. Arguments carry the JSON and the delete flag, onCreateView pre-fills the fields from a
 * parsed LinkWidget, and results go to the parent fragment manager. Submit runs three checks in
 * order: title not empty, URL not empty, and URL matching Android's Patterns.WEB_URL. The first
 * check that fails marks its field and aborts. Each text field has its own parameter selector.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetLinkBinding;

public class LinkDialog extends DialogFragment {
    private FragmentWidgetLinkBinding binding;
    /**
     * Captured in onAttach and passed to both parameter selectors.
     */
    private Context mContext;
    private String mJson;

    /**
     * Read from the arguments in onCreate; it decides whether the delete button is shown.
     */
    private boolean mAllowDelete;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Arguments bundle keeps the JSON and flag across fragment recreation.
     */
    public static LinkDialog newInstance(String json, boolean allow_delete) {
        LinkDialog dialogFragment = new LinkDialog();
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
                // 70% of screen width on tablets and 98% elsewhere; the height wraps the content.
                double ratio = Utility.isTablet() ? 0.7 : 0.98f;
                layoutParams.width = (int) (metrics.widthPixels * ratio);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWidgetLinkBinding.inflate(inflater, container, false);
        Utility.CreateParamSelector(mContext, binding.paramSelector, binding.txtTitle);
        // Each selector is paired with its own field: the first with the title and the second with
        // the URL.
        Utility.CreateParamSelector(mContext, binding.paramSelector2, binding.txtUrl);

        LinkWidget linkWidget = new LinkWidget();
        linkWidget.setData(mJson);

        binding.txtTitle.requestFocus();

        // There are no default texts here, so a null title or URL leaves the field empty.
        binding.txtTitle.setText(linkWidget.title);
        binding.txtUrl.setText(linkWidget.url);

        binding.btnSubmit.setOnClickListener(v -> {
            linkWidget.title = binding.txtTitle.getText() != null ? binding.txtTitle.getText().toString().trim() : "";
            // Trimming makes whitespace-only input empty and strips spaces around the URL before
            // the pattern check.
            linkWidget.url = binding.txtUrl.getText() != null ? binding.txtUrl.getText().toString().trim() : "";

            if (linkWidget.title.isEmpty()) {
                binding.txtTitle.setError(String.format(getString(R.string.abc_enter_the), binding.txtTitle.getHint()));
                binding.txtTitle.requestFocus();
                return;
            }
            if (linkWidget.url.isEmpty()) {
                binding.txtUrl.setError(String.format(getString(R.string.abc_enter_the), binding.txtUrl.getHint()));
                binding.txtUrl.requestFocus();
                return;
            }
            // Reached only when both fields are non-empty; text that is not a web URL gets a
            // different error message than an empty field.
            if (!Patterns.WEB_URL.matcher(linkWidget.url).matches()) {
                binding.txtUrl.setError(String.format(getString(R.string.abc_enter_correctly), binding.txtUrl.getHint()));
                binding.txtUrl.requestFocus();
                return;
            }

            Bundle bundle = new Bundle();
            // The URL is saved exactly as trimmed; no scheme is added.
            bundle.putString(WidgetModel.ARG_WIDGET_DATA, linkWidget.getData());
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, bundle);
            dismiss();
        });

        // Hidden when allow_delete was false.
        binding.btnDelete.setVisibility(!mAllowDelete ? View.GONE : View.VISIBLE);
        binding.btnDelete.setOnClickListener(v -> {
            // Empty bundle; the delete request key alone carries the meaning.
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, new Bundle());
            dismiss();
        });

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Lets the layout shrink above the soft keyboard.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return binding.getRoot();
    }

}
