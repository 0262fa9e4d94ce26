/*
 * Edits the settings of an attendance question. newInstance packs the widget's JSON and a delete
 * flag into the fragment arguments, onCreate reads them back, and onCreateView parses the JSON
 * into a fresh AttendQuestionWidget, fills the form and wires the buttons. Saving writes the
 * edited widget back as JSON through a fragment result under REQUEST_KEY_WIDGET_SETTING, and
 * deleting posts an empty bundle under REQUEST_KEY_WIDGET_DELETE. Both results go to the parent
 * fragment manager, so the screen that opened the dialog must listen there, and the dialog
 * dismisses itself after either one.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetAttendQuestionBinding;

public class AttendQuestionDialog extends DialogFragment {
    private FragmentWidgetAttendQuestionBinding binding;
    private String mJson;
    private boolean mAllowDelete;
    /**
     * Kept from onAttach, which runs before onCreateView hands it to the parameter selector.
     */
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * The values go into the argument Bundle rather than into fields, so they are restored when
     * the system recreates the fragment.
     */
    public static AttendQuestionDialog newInstance(String json, boolean allowDelete) {
        AttendQuestionDialog instance = new AttendQuestionDialog();

        Bundle args = new Bundle();
        args.putString(WidgetModel.ARG_WIDGET_DATA, json);
        args.putBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE, allowDelete);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, mJson stays null and mAllowDelete stays false, so the delete button
        // is hidden.
        Bundle args = getArguments();
        if (args != null) {
            mJson = args.getString(WidgetModel.ARG_WIDGET_DATA);
            mAllowDelete = args.getBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWidgetAttendQuestionBinding.inflate(inflater, container, false);

        Utility.CreateParamSelector(mContext, binding.paramSelector, binding.txtTitle);

        AttendQuestionWidget attendQuestionWidget = new AttendQuestionWidget();
        attendQuestionWidget.setData(mJson);

        // Empty fields fall back to localized default texts, so a new widget opens with a
        // ready-made question. This includes fields left at their "" defaults when setData stops
        // at a missing key.
        if (attendQuestionWidget.title.isEmpty()) attendQuestionWidget.title = getString(R.string.abc_attendance_question_text);
        if (attendQuestionWidget.attend.isEmpty()) attendQuestionWidget.attend = getString(R.string.abc_attend_yes);
        if (attendQuestionWidget.notAttend.isEmpty()) attendQuestionWidget.notAttend = getString(R.string.abc_attend_no);

        binding.txtTitle.setText(attendQuestionWidget.title);

        binding.chkRequired.setChecked(attendQuestionWidget.required);
        binding.txtYes.setText(attendQuestionWidget.attend);
        binding.txtNo.setText(attendQuestionWidget.notAttend);

        // Values are trimmed, so a title made only of spaces counts as empty. Only the first empty
        // field, checked in the order title, yes text, no text, gets an error and focus. The
        // dialog stays open until all three are filled.
        binding.btnSubmit.setOnClickListener(submit -> {
            attendQuestionWidget.title = (binding.txtTitle.getText() != null ? binding.txtTitle.getText().toString().trim() : "");
            attendQuestionWidget.attend = (binding.txtYes.getText() != null ? binding.txtYes.getText().toString().trim() : "");
            attendQuestionWidget.notAttend = (binding.txtNo.getText() != null ? binding.txtNo.getText().toString().trim() : "");
            attendQuestionWidget.required = binding.chkRequired.isChecked();

            if (attendQuestionWidget.title.isEmpty()) {
                binding.txtTitle.setError(getString(R.string.abc_enter_title));
                binding.txtTitle.requestFocus();
            } else if (attendQuestionWidget.attend.isEmpty()) {
                binding.txtYes.setError(getString(R.string.abc_attend_text_yes));
                binding.txtYes.requestFocus();
            } else if (attendQuestionWidget.notAttend.isEmpty()) {
                binding.txtNo.setError(getString(R.string.abc_attend_text_no));
                binding.txtNo.requestFocus();
            } else {
                // The widget still carries the id and inputType parsed from mJson, so they come
                // back unchanged in the saved JSON.
                Bundle result = new Bundle();
                result.putString(WidgetModel.ARG_WIDGET_DATA, attendQuestionWidget.getData());
                getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, result);
                dismiss();
            }
        });

        binding.btnDelete.setVisibility((mAllowDelete ? View.VISIBLE : View.GONE));
        binding.btnDelete.setOnClickListener(delete -> {
            // The bundle is empty, so the result key alone signals the deletion.
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, new Bundle());
            dismiss();
        });

        // Resizing the window for the soft keyboard keeps the lower fields and the buttons
        // reachable while typing.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }
}
