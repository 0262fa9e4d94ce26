package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetRatingQuestionBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a rating-question widget. Its JSON is parsed into a RatingQuestionWidget, and the form is
 * filled with type, title, option count, required flag and attend rule. Choosing a type reveals
 * the other controls and resets the title and option count from that type. Submit checks that a
 * type and a non-blank title are set, writes the form back into the widget, and returns its JSON
 * as a fragment result. Delete returns an empty bundle under the delete key instead.
 */
public class RatingQuestionDialog extends DialogFragment {
    private Context mContext;
    private String mJson;
    private boolean mAllowDelete;
    private FragmentWidgetRatingQuestionBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static RatingQuestionDialog newInstance(String json, boolean allowDelete) {
        RatingQuestionDialog f = new RatingQuestionDialog();
        Bundle args = new Bundle();
        args.putString(WidgetModel.ARG_WIDGET_DATA, json);
        args.putBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE, allowDelete);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mJson = args.getString(WidgetModel.ARG_WIDGET_DATA);
            mAllowDelete = args.getBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWidgetRatingQuestionBinding.inflate(inflater, container, false);
        // Wires the parameter selector to the title field before any title text is set below.
        Utility.CreateParamSelector(mContext, binding.paramSelector, binding.txtTitle);

        RatingQuestionWidget widget = new RatingQuestionWidget();
        widget.setData(mJson);

        List<RatingQuestionWidget.Type> typeList = widget.getTypeList(mContext);
        ArrayAdapter<RatingQuestionWidget.Type> drdTypeAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, typeList);
        binding.drdType.setAdapter(drdTypeAdapter);
        // Choosing a type overwrites the title with the type's suggested title and resets the
        // option count to 5. It also rebuilds the option-count dropdown from that type's allowed
        // counts.
        binding.drdType.setOnItemClickListener((adapterView, view1, i, l) -> {
            RatingQuestionWidget.Type type = typeList.get(i);

            widget.inputType = type.id;

            binding.txtTitle.setText(type.suggestTitle);
            binding.txtTitleCover.setVisibility(View.VISIBLE);

            binding.paramSelector.setVisibility(View.VISIBLE);

            binding.drdOptionCountCover.setVisibility(View.VISIBLE);
            binding.chkRequired.setVisibility(View.VISIBLE);
            binding.chkAttendRule.setVisibility(View.VISIBLE);
            // The attend radio group shows here only if the stored widget already has a true
            // attend rule; the checkbox listener below handles later toggles.
            binding.radGroupAttend.setVisibility(widget.attendRule != null && widget.attendRule ? View.VISIBLE : View.GONE);
            binding.drdType.setError(null);

            widget.optionCount = 5;
            binding.drdOptionCount.setText(widget.optionCount + " " + getString(R.string.abc_option), false);
            // Stores the count value, not the list position, because setDrdOptionCount maps the
            // position to the value; e.g. counts {3, 5, 7} and the second item give 5.
            setDrdOptionCount(type.optionCount, (adapterView2, view2, i2, l2) -> widget.optionCount = i2);
        });

        binding.chkAttendRule.setOnCheckedChangeListener((compoundButton, b) -> binding.radGroupAttend.setVisibility(binding.chkAttendRule.isChecked() ? View.VISIBLE : View.GONE));

        // Restores an existing type; null (an unknown or unset id) keeps every detail control
        // hidden until a type is picked.
        RatingQuestionWidget.Type type = widget.getTypeById(mContext, widget.inputType);
        if (type != null) {
            binding.drdType.setText(type.title, false);

            setDrdOptionCount(type.optionCount, (adapterView, view, i, l) -> widget.optionCount = i);
        }
        binding.drdOptionCount.setText(widget.optionCount + " " + getString(R.string.abc_option), false);

        binding.txtTitleCover.setVisibility(type != null ? View.VISIBLE : View.GONE);
        binding.paramSelector.setVisibility(type != null ? View.VISIBLE : View.GONE);
        binding.drdOptionCountCover.setVisibility(type != null ? View.VISIBLE : View.GONE);
        binding.chkRequired.setVisibility(type != null ? View.VISIBLE : View.GONE);
        binding.chkAttendRule.setVisibility(type != null ? View.VISIBLE : View.GONE);
        // The attend group's visibility set here is overridden below: it stays visible only when a
        // type exists and attendRule is non-null.
        binding.radGroupAttend.setVisibility(type != null ? View.VISIBLE : View.GONE);

        binding.txtTitle.setText(widget.title);
        binding.chkRequired.setChecked(widget.required);
        if (widget.attendRule != null && type != null) {
            binding.radAttendYes.setChecked(widget.attendRule);
            binding.radAttendNo.setChecked(!widget.attendRule);
            binding.radGroupAttend.setVisibility(View.VISIBLE);
            binding.chkAttendRule.setChecked(true);
        }
        if (widget.attendRule == null) {
            binding.radGroupAttend.setVisibility(View.GONE);
        }

        binding.btnSubmit.setOnClickListener(view -> {
            // Without a type nothing is saved, and the error shows on the type dropdown.
            if (widget.inputType.isEmpty()) {
                binding.drdType.setError(getString(R.string.abc_enter_question_type));
                return;
            }
            // The title is trimmed, so a title of only spaces counts as empty and is rejected.
            widget.title = binding.txtTitle.getText() != null ? binding.txtTitle.getText().toString().trim() : "";
            if (widget.title.isEmpty()) {
                binding.txtTitle.setError(getString(R.string.abc_enter_title));
                binding.txtTitle.requestFocus();
                return;
            }
            widget.required = binding.chkRequired.isChecked();
            // attendRule has three states: null means no rule, otherwise it is true when "yes" is
            // selected and false when "no" is.
            if (binding.chkAttendRule.isChecked()) {
                widget.attendRule = binding.radAttendYes.isChecked();
            } else {
                widget.attendRule = null;
            }

            Bundle result = new Bundle();
            result.putString(WidgetModel.ARG_WIDGET_DATA, widget.getData());
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, result);
            dismiss();
        });

        binding.btnDelete.setVisibility(mAllowDelete ? View.VISIBLE : View.GONE);
        binding.btnDelete.setOnClickListener(view -> {
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, new Bundle());
            dismiss();
        });

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Resizes the dialog window when the soft keyboard opens, instead of leaving the
            // keyboard over the window.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return binding.getRoot();
    }

    /**
     * Replaces the option-count dropdown's entries with one "N option" label per allowed count.
     * The caller's listener is wrapped so that it receives the count value in place of the
     * position.
     */
    private void setDrdOptionCount(Integer[] countArray, AdapterView.OnItemClickListener listener) {
        binding.drdOptionCount.setAdapter(null);
        List<String> optionCountList = new ArrayList<>();
        for (Integer count : countArray) {
            optionCountList.add(count + " " + getString(R.string.abc_option));
        }
        ArrayAdapter<String> drdOptionCountAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, optionCountList);
        binding.drdOptionCount.setAdapter(drdOptionCountAdapter);
        // the listener receives the chosen option count in place of the position
        binding.drdOptionCount.setOnItemClickListener((adapterView, view, i, l) -> {
            int optionCount = countArray[i];
            listener.onItemClick(adapterView, view, optionCount, l);
        });
    }
}
