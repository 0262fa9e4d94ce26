/*
 * Settings dialog for a MemorialQuestionWidget: a title, an optional memorial display title, a
 * required flag and an optional attend rule. The widget JSON from the arguments is parsed into the
 * widget. Blank titles are prefilled with sample text, and the views are filled from it. Submit
 * validates the titles, writes the views back and posts the widget's JSON under the setting
 * request key. Delete posts an empty bundle under the delete key.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetMemorialQuestionBinding;

public class MemorialQuestionDialog extends DialogFragment {
    private Context mContext;
    private FragmentWidgetMemorialQuestionBinding binding;
    private String mJson;
    private boolean mAllowDelete;

    /**
     * The framework re-creates fragments through a no-argument constructor, so data travels in the
     * arguments set by newInstance.
     */
    public MemorialQuestionDialog() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    public static MemorialQuestionDialog newInstance(String json, boolean allowDelete) {
        MemorialQuestionDialog fragment = new MemorialQuestionDialog();
        Bundle args = new Bundle();
        args.putString(WidgetModel.ARG_WIDGET_DATA, json);
        args.putBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE, allowDelete);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mJson = getArguments().getString(WidgetModel.ARG_WIDGET_DATA);
            mAllowDelete = getArguments().getBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentWidgetMemorialQuestionBinding.inflate(inflater, container, false);

        // Utility.CreateParamSelector links binding.paramSelector to txtTitle; it takes mContext,
        // so the fragment must be attached.
        Utility.CreateParamSelector(mContext, binding.paramSelector, binding.txtTitle);

        MemorialQuestionWidget widgetModel = new MemorialQuestionWidget();
        widgetModel.setData(mJson);

        // Fill with sample text if empty
        if (widgetModel.title.trim().isEmpty())
            //noinspection DataFlowIssue
            widgetModel.title = getString(R.string.abc_memorial_text_sample);

        if (widgetModel.titleShowMemorial.trim().isEmpty())
            //noinspection DataFlowIssue
            widgetModel.titleShowMemorial = getString(R.string.abc_show_memorial_text_sample);

        // Show dependent fields only while their checkbox is checked

        binding.chkAttendRule.setOnCheckedChangeListener((compoundButton, b) -> binding.radGroupAttend.setVisibility(binding.chkAttendRule.isChecked() ? View.VISIBLE : View.GONE));

        // Both listeners are set before the checkboxes are restored, so setChecked below also
        // toggles visibility whenever it changes a box's state.
        binding.chkAllowShowMemorial.setOnCheckedChangeListener((compoundButton, b) -> binding.txtTitleMemorialCover.setVisibility(binding.chkAllowShowMemorial.isChecked() ? View.VISIBLE : View.GONE));

        binding.txtTitle.setText(widgetModel.title);
        binding.txtTitleMemorial.setText(widgetModel.titleShowMemorial);
        binding.chkAllowShowMemorial.setChecked(widgetModel.allowShowMemorial);
        // Set explicitly because setChecked(false) on an unchecked box does not fire the listener,
        // which would leave the cover at its layout default.
        binding.txtTitleMemorialCover.setVisibility(widgetModel.allowShowMemorial ? View.VISIBLE : View.GONE);
        binding.chkRequired.setChecked(widgetModel.required);
        // attendRule has three states: null means no rule, true selects the yes radio and false
        // the no radio; a non-null value also checks chkAttendRule.
        if (widgetModel.attendRule != null) {
            binding.radAttendYes.setChecked(widgetModel.attendRule);
            binding.radAttendNo.setChecked(!widgetModel.attendRule);
            binding.radGroupAttend.setVisibility(View.VISIBLE);
            binding.chkAttendRule.setChecked(true);
        }
        // With no rule the radio group is hidden whatever its layout default is.
        if (widgetModel.attendRule == null)
            binding.radGroupAttend.setVisibility(View.GONE);

        binding.btnSubmit.setOnClickListener(v -> {
            widgetModel.title = binding.txtTitle.getText() != null ?
                    binding.txtTitle.getText().toString().trim() : "";

            // A title of only spaces counts as blank after trimming; it stops the submit with an
            // error on the field, and nothing is posted.
            if (widgetModel.title.isEmpty()) {
                binding.txtTitle.setError(getString(R.string.abc_enter_title));
                binding.txtTitle.requestFocus();
                return;
            }

            widgetModel.allowShowMemorial = binding.chkAllowShowMemorial.isChecked();
            // The memorial title is required only when showing the memorial is allowed; otherwise
            // it is saved as an empty string.
            if (widgetModel.allowShowMemorial) {
                widgetModel.titleShowMemorial = binding.txtTitleMemorial.getText() != null ?
                        binding.txtTitleMemorial.getText().toString().trim() : "";
                if (widgetModel.titleShowMemorial.isEmpty()) {
                    binding.txtTitleMemorial.setError(getString(R.string.abc_enter_title));
                    binding.txtTitleMemorial.requestFocus();
                    return;
                }
            } else widgetModel.titleShowMemorial = "";
            widgetModel.required = binding.chkRequired.isChecked();
            // With the rule box checked, attendRule is true only if yes is selected, so a checked
            // box with neither radio selected saves false.
            if (binding.chkAttendRule.isChecked())
                widgetModel.attendRule = binding.radAttendYes.isChecked();
            else
                widgetModel.attendRule = null;
            Bundle result = new Bundle();
            result.putString(WidgetModel.ARG_WIDGET_DATA, widgetModel.getData());
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, result);
            dismiss();
        });

        binding.btnDelete.setVisibility(mAllowDelete ? View.VISIBLE : View.GONE);
        binding.btnDelete.setOnClickListener(v -> {
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, new Bundle());
            dismiss();
        });

        // ADJUST_RESIZE resizes the dialog window when the keyboard opens instead of panning it.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }
}
