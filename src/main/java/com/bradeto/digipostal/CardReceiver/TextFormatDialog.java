/*
 * Shows a dialog for editing the text template stored under one key, with a help text and a
 * selector that inserts parameters into the edit box. The box starts with the current template, or
 * the sample when none is stored. Submit saves the template through TextFormat.setText. If the
 * text is valid, the dialog sends an empty result under REQUEST_KEY and closes. If it is not, an
 * error is shown and the dialog stays open.
 */
package com.bradeto.digipostal.CardReceiver;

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
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentTextFormatBinding;

public class TextFormatDialog extends DialogFragment {
    /**
     * The key selects which stored template this dialog edits.
     */
    public static final String ARG_KEY = "key";
    public static final String REQUEST_KEY = "textFormat";
    private String mKey;
    private Context mContext;
    private FragmentTextFormatBinding binding;

    public TextFormatDialog() {
        // Required empty public constructor
    }

    public static TextFormatDialog newInstance(String key) {
        TextFormatDialog fragment = new TextFormatDialog();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mKey = args.getString(ARG_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentTextFormatBinding.inflate(inflater, container, false);
        binding.btnBack.setOnClickListener(view -> dismiss());
        binding.editText.setText(TextFormat.getText(mContext, mKey));
        // The help string is read as HTML, so its markup is shown as styled text.
        binding.txtHelp.setText(Html.fromHtml(getString(R.string.abc_text_format_help)));
        Utility.CreateParamSelectorWithLink(mContext, binding.paramSelector, binding.editText);
        binding.btnSubmit.setOnClickListener(view -> {
            // The text is trimmed before it is checked and saved.
            String text = binding.editText.getText() != null ? binding.editText.getText().toString().trim() : "";
            // Saving fails when the text lacks the link placeholder. In that case the error is
            // shown and the dialog stays open.
            if (!TextFormat.setText(mContext, mKey, text)) {
                binding.editText.setError(getString(R.string.abc_text_format_error));
                return;
            }
            Bundle bundle = new Bundle();
            // The result bundle is empty, so listeners on REQUEST_KEY only learn that the template
            // changed and must read it again through TextFormat.
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
            dismiss();
        });
        // Resizes the window when the soft keyboard opens, so the edit box and submit button stay
        // visible.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return binding.getRoot();
    }
}
