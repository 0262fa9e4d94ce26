/*
 * Dialog screen for editing a stored text format: it loads the current value from TextFormat, lets
 * the user edit it, and on submit passes the trimmed text to TextFormat.setText. When that returns
 * true, it posts an empty fragment result under REQUEST_KEY and closes; otherwise it shows an
 * error on the field and stays open.
 */
package com.bradeto.digipostal.GroupSend;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.databinding.FragmentTextFormatBinding;

public class TextFormatDialog extends DialogFragment {

    public static final String REQUEST_KEY = "textFormat";

    private FragmentTextFormatBinding binding;

    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static TextFormatDialog newInstance() {
        return new TextFormatDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentTextFormatBinding.inflate(inflater, container, false);

        binding.btnBack.setOnClickListener((v) -> dismiss());

        binding.editText.setText(TextFormat.getText(mContext));
        binding.txtHelp.setText(Html.fromHtml(getString(R.string.abc_text_format_help)));

        binding.btnSubmit.setOnClickListener((v) -> {
            // A null Editable is treated as an empty string, so TextFormat.setText never receives
            // null.
            String text = binding.editText.getText() != null ? binding.editText.getText().toString().trim() : "";
            if (TextFormat.setText(mContext, text)) {
                Bundle bundle = new Bundle();
                // The bundle carries no data; the result only signals the change, and the new
                // value stays in TextFormat.
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
                dismiss();
            } else
                binding.editText.setError(getString(R.string.abc_text_format_error));
        });

        // getDialog() is null when the fragment is embedded as a view rather than shown as a
        // dialog; the resize mode lets the window shrink above the soft keyboard.
        if (getDialog() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }
}
