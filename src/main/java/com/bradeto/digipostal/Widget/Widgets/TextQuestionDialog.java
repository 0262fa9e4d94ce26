/*
 * Edits a text question widget in a dialog. The arguments carry the widget JSON and a delete flag,
 * and onCreateView rebuilds a TextQuestionWidget and fills the type dropdown, title, required box
 * and attendance rule controls from it. Until a type is chosen the other controls stay hidden;
 * picking one sets the input type, suggests a title and reveals them. Submit validates the type
 * and then the title, copies the form into the widget and posts its JSON under the setting request
 * key, while delete posts an empty bundle under the delete request key.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetTextQuestionBinding;

import java.util.List;

public class TextQuestionDialog extends DialogFragment {

    private Context mContext;
    private FragmentWidgetTextQuestionBinding binding;
    private String mJson;
    private boolean mAllowDelete;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static TextQuestionDialog newInstance(String json, boolean allowDelete) {

        TextQuestionDialog dialog = new TextQuestionDialog();
        Bundle args = new Bundle();
        args.putString(WidgetModel.ARG_WIDGET_DATA, json);
        args.putBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE, allowDelete);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments leave mJson null and mAllowDelete false, so the delete button stays
        // hidden.
        if (bundle != null) {
            mJson = bundle.getString(WidgetModel.ARG_WIDGET_DATA);
            mAllowDelete = bundle.getBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = FragmentWidgetTextQuestionBinding.inflate(inflater, container, false);

        Utility.CreateParamSelector(mContext, binding.paramSelector, binding.txtTitle);

        TextQuestionWidget widget = new TextQuestionWidget();
        widget.setData(mJson);

        // question type
        List<TextQuestionWidget.Type> typeList = widget.getTypeList(mContext);
        // The adapter shows each Type through toString, which returns its title, so a click
        // position indexes this same list.
        ArrayAdapter<TextQuestionWidget.Type> drdTypeAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, typeList);
        binding.drdType.setAdapter(drdTypeAdapter);
        // Picking a type replaces any typed title with the type's suggested title, which is empty
        // for the single-line and multi-line types. The yes/no group is shown only when the loaded
        // widget's attendRule is true, whatever the checkbox state.
        binding.drdType.setOnItemClickListener((parent, view, position, id) -> {
            TextQuestionWidget.Type type = typeList.get(position);
            widget.inputType = type.id;
            binding.txtTitle.setText(type.suggestTitle);
            binding.txtTitleCover.setVisibility(View.VISIBLE);
            binding.paramSelector.setVisibility(View.VISIBLE);
            binding.chkRequired.setVisibility(View.VISIBLE);

            binding.chkAttendRule.setVisibility(View.VISIBLE);
            binding.radGroupAttend.setVisibility(widget.attendRule != null && widget.attendRule ? View.VISIBLE : View.GONE);

            // Clears the error that submit sets when no type was chosen.
            binding.drdType.setError(null);
        });
        // The yes/no group follows the checkbox, so unchecking it hides the answer choice.
        binding.chkAttendRule.setOnCheckedChangeListener((buttonView, isChecked) -> binding.radGroupAttend.setVisibility(binding.chkAttendRule.isChecked() ? View.VISIBLE : View.GONE));

        // Null for a new widget, whose inputType is empty, or for a key not in the list; in that
        // case only the type dropdown stays visible.
        TextQuestionWidget.Type type = widget.getTypeById(mContext, widget.inputType);
        if (type != null) {
            binding.drdType.setText(type.title, false);
        }

        binding.txtTitleCover.setVisibility(type != null ? View.VISIBLE : View.GONE);
        binding.paramSelector.setVisibility(type != null ? View.VISIBLE : View.GONE);
        binding.chkRequired.setVisibility(type != null ? View.VISIBLE : View.GONE);

        binding.chkAttendRule.setVisibility(type != null ? View.VISIBLE : View.GONE);
        binding.radGroupAttend.setVisibility(type != null ? View.VISIBLE : View.GONE);


        binding.txtTitle.setText(widget.title);
        binding.chkRequired.setChecked(widget.required);

        // Restores a saved rule: the radios take its value, and checking the box also fires the
        // listener above, which shows the group.
        if (widget.attendRule != null && type != null) {
            binding.radAttendYes.setChecked(widget.attendRule);
            binding.radAttendNo.setChecked(!widget.attendRule);
            binding.radGroupAttend.setVisibility(View.VISIBLE);
            binding.chkAttendRule.setChecked(true);
        }
        // With no saved rule the group is hidden even when a type was found, overriding the
        // visibility set above.
        if (widget.attendRule == null) {
            binding.radGroupAttend.setVisibility(View.GONE);
        }

        // Submit
        binding.btnSubmit.setOnClickListener(view -> {
            // input type
            if (widget.inputType.isEmpty()) {
                // The type is checked before the title, so only one error shows at a time.
                binding.drdType.setError(getString(R.string.abc_enter_question_type));
                return;
            }
            // title
            widget.title = binding.txtTitle.getText() != null ? binding.txtTitle.getText().toString().trim() : "";
            if (widget.title.isEmpty()) {
                binding.txtTitle.setError(getString(R.string.abc_enter_title));
                binding.txtTitle.requestFocus();
                return;
            }
            // required
            widget.required = binding.chkRequired.isChecked();
            // rule
            if(binding.chkAttendRule.isChecked()) {
                widget.attendRule = binding.radAttendYes.isChecked();
            }else {
                widget.attendRule = null;
            }

            Bundle result = new Bundle();
            result.putString(WidgetModel.ARG_WIDGET_DATA, widget.getData());
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, result);
            dismiss();
        });

        // Delete Button
        binding.btnDelete.setVisibility(mAllowDelete ? View.VISIBLE : View.GONE);
        binding.btnDelete.setOnClickListener((v) -> {
            Bundle result = new Bundle();
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, result);
            dismiss();
        });

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return binding.getRoot();
    }
}
