/*
 * Edits a text widget inside a dialog. newInstance packs the widget JSON and a delete flag into
 * arguments, onCreate reads them back, and onCreateView rebuilds a TextWidget from that JSON and
 * binds its text, alignment and size to the form. The alignment and size dropdowns write into the
 * same local widget object and restyle the edit field at once as a preview. Submit posts the
 * widget's JSON to the parent fragment manager under the setting request key, and delete posts an
 * empty bundle under the delete request key; both then dismiss the dialog.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.databinding.FragmentWidgetTextBinding;

import java.util.Arrays;

public class TextDialog extends DialogFragment {

    /**
     * Set in onAttach, which runs before onCreateView, so the adapters and string lookups there
     * can use it.
     */
    private Context mContext;
    private FragmentWidgetTextBinding binding;
    private String mJson;
    private boolean mAllowDelete;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Values go through the arguments bundle so they are restored when the fragment manager
     * recreates the dialog.
     */
    public static TextDialog newInstance(String json, boolean allowDelete) {

        TextDialog dialog = new TextDialog();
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
        // Without arguments, mJson stays null and mAllowDelete stays false, which hides the delete
        // button.
        if (bundle != null) {
            mJson = bundle.getString(WidgetModel.ARG_WIDGET_DATA);
            mAllowDelete = bundle.getBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = FragmentWidgetTextBinding.inflate(inflater, container, false);

        Utility.CreateParamSelector(mContext, binding.paramSelector, binding.editText);

        // A local object shared by every listener below: each choice changes it, and submit
        // serializes whatever it holds at that moment. If the JSON can't be read, the defaults
        // (null text and align, size 0) remain, and the align and size checks below replace them.
        TextWidget widget = new TextWidget();
        widget.setData(mJson);

        //Text
        binding.editText.requestFocus();
        binding.editText.setText(widget.text);

        //Align
        if (widget.align == null || widget.align.isEmpty())
            widget.align = TextWidget.ALIGN_CENTER;

        //dropdown align
        String[] align = TextWidget.getAlignTitle(mContext);
        // Titles come from getAlignTitle in the same order as ALIGN_KEYS, so a dropdown position
        // indexes ALIGN_KEYS directly, e.g. position 3 gives justify.
        ArrayAdapter<String> drdAdapterAlign = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, align);
        binding.drdAlign.setAdapter(drdAdapterAlign);
        binding.drdAlign.setOnItemClickListener((parent, view, position, id) -> {
            widget.align = TextWidget.ALIGN_KEYS[position];
            setAlign(widget.align);
        });
        // Maps the stored key back to its title; an unknown key gives -1 and leaves the dropdown
        // text blank.
        int indexAlign = Arrays.asList(TextWidget.ALIGN_KEYS).indexOf(widget.align);
        if (indexAlign != -1) {
            binding.drdAlign.setText(align[indexAlign], false);
        }
        setAlign(widget.align);

        //text size
        int[] textSizes = WidgetThemeModel.getById(0).text_size;
        // Size is a 1-based index into the theme's sizes; 0 (no stored size) or a value past the
        // list falls back to 3, e.g. with five sizes a stored 7 becomes 3.
        if (widget.size == 0 || widget.size > textSizes.length)
            widget.size = 3;
        String[] sizes = new String[textSizes.length];
        for (int i = 0; i <= textSizes.length - 1; i++) {
            sizes[i] = String.valueOf(i + 1);
        }
        ArrayAdapter<String> drdAdapterSize = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, sizes);
        binding.drdTextSize.setAdapter(drdAdapterSize);
        binding.drdTextSize.setOnItemClickListener((parent, view, position, id) -> {
            // Converts the 0-based position to the 1-based size, so position 0 stores 1 and
            // previews textSizes[0].
            widget.size = position + 1;
            binding.editText.setTextSize(textSizes[widget.size - 1]);
        });
        binding.drdTextSize.setText(String.valueOf(widget.size), false);
        if (widget.size - 1 < textSizes.length) {
            binding.editText.setTextSize(textSizes[widget.size - 1]);
        }


        binding.btnSubmit.setOnClickListener(view -> {
            // Align and size were already stored by the dropdown listeners, so only the text is
            // read here; trimming makes whitespace-only input count as empty.
            widget.text = binding.editText.getText() != null ? binding.editText.getText().toString().trim() : "";
            if (widget.text.isEmpty()) {
                binding.editText.setError(String.format(getString(R.string.abc_enter_the), binding.editText.getHint()));
                binding.editText.requestFocus();
                return;
            }
            Bundle result = new Bundle();
            result.putString(WidgetModel.ARG_WIDGET_DATA, widget.getData());
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, result);
            dismiss();
        });

        // Delete Button
        binding.btnDelete.setVisibility(mAllowDelete ? View.VISIBLE : View.GONE);
        // The delete result carries no data; the receiver tells it apart from a save only by its
        // request key.
        binding.btnDelete.setOnClickListener((v) -> {
            Bundle result = new Bundle();
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, result);
            dismiss();
        });

        // The dialog window shrinks above the soft keyboard instead of being covered by it.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return binding.getRoot();
    }

    /**
     * Applies an alignment key to the edit field. When GlobalValue.LANG is fa, left and right swap
     * END and START, since start is the right edge in right-to-left text. Justify sets start
     * alignment and adds inter-word justification only on API 29 (Q) and up. An unknown key
     * matches no case and leaves the alignment as it was.
     */
    private void setAlign(String align) {
        switch (align) {
            case TextWidget.ALIGN_LEFT:
                if (GlobalValue.LANG.equals("fa")) {
                    binding.editText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                } else {
                    binding.editText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }
                break;
            case TextWidget.ALIGN_RIGHT:
                if (GlobalValue.LANG.equals("fa")) {
                    binding.editText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                } else {
                    binding.editText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                }
                break;
            case TextWidget.ALIGN_CENTER:
                binding.editText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                break;
            case TextWidget.ALIGN_JUSTIFY:
                binding.editText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    binding.editText.setJustificationMode(android.text.Layout.JUSTIFICATION_MODE_INTER_WORD);
                }
                break;
        }
    }
}
