/*
 * Dialog that edits a video widget's URL and reports the outcome to the parent fragment manager
 * instead of changing the caller's widget. newInstance stores the widget JSON and a delete flag in
 * the arguments, onCreate reads them back, and onCreateView parses the JSON into a fresh
 * VideoWidget, prefills the field and wires both buttons. Submit sends the re-serialized data
 * under the settings request key, delete sends an empty bundle under the delete key, and both then
 * dismiss.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetVideoBinding;

public class VideoDialog extends DialogFragment {

    private FragmentWidgetVideoBinding binding;
    private String mJson;
    private boolean mAllowDelete;

    /**
     * Values go into the arguments bundle rather than fields, so they survive the system
     * recreating the fragment.
     */
    public static VideoDialog newInstance(String json, boolean allowDelete) {
        VideoDialog fragment = new VideoDialog();
        Bundle args = new Bundle();
        args.putString(WidgetModel.ARG_WIDGET_DATA, json);
        args.putBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE, allowDelete);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their Java defaults, mJson null and mAllowDelete
        // false, so the delete button ends up hidden.
        if (getArguments() != null) {
            mJson = getArguments().getString(WidgetModel.ARG_WIDGET_DATA);
            mAllowDelete = getArguments().getBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWidgetVideoBinding.inflate(inflater, container, false);
        // A private copy built from mJson; edits reach the caller only through the fragment result
        // bundle, never through the caller's own widget object.
        VideoWidget widget=new VideoWidget();
        widget.setData(mJson);
        binding.txtUrl.setText(widget.url);
        binding.btnSubmit.setOnClickListener(view -> {
                    // Null text becomes an empty string and surrounding spaces are trimmed first,
                    // so input of only spaces is rejected as empty.
                    widget.url=binding.txtUrl.getText()!=null?binding.txtUrl.getText().toString().trim():"";
                    if (widget.url.equals("")) {
                        binding.txtUrl.setError(String.format(getString(R.string.abc_enter_the), binding.txtUrl.getHint()));
                        binding.txtUrl.requestFocus();
                        return;
                    } else if (!Patterns.WEB_URL.matcher(widget.url).matches()) {
                        binding.txtUrl.setError(String.format(getString(R.string.abc_enter_correctly), binding.txtUrl.getHint()));
                        binding.txtUrl.requestFocus();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString(WidgetModel.ARG_WIDGET_DATA, widget.getData());
                    // Listeners on the parent fragment manager for this key receive the JSON from
                    // getData, holding the single url entry.
                    getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, bundle);
                    dismiss();
                }
        );
        binding.btnDelete.setVisibility(!mAllowDelete ? View.GONE : View.VISIBLE);
        binding.btnDelete.setOnClickListener(v -> {
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, new Bundle());
            dismiss();
        });
        // getDialog is null when the fragment is not shown as a dialog, hence the check; otherwise
        // the window resizes for the soft keyboard.
        if (getDialog() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return binding.getRoot();
    }

}
