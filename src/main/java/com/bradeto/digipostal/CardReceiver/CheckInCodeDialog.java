/*
 * Small dialog that asks for a code. When the entry has at least five characters, it returns the
 * code to the parent under REQUEST_KEY as ARG_CODE and closes. Its window is sized in onStart to a
 * share of the screen width with wrapped height.
 */
package com.bradeto.digipostal.CardReceiver;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentCheckInCodeBinding;

public class CheckInCodeDialog extends DialogFragment {
    public static final String REQUEST_KEY = "CheckInCode";
    public static final String ARG_CODE = "code";

    public static CheckInCodeDialog newInstance() {
        return new CheckInCodeDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog == null) return;
        final Window window = dialog.getWindow();
        if (window == null) return;
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 70% of the screen width on tablets and 98% on other devices, applied once the dialog
        // window exists.
        double percent = Utility.isTablet() ? 0.7 : 0.98f;
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * percent);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCheckInCodeBinding binding = FragmentCheckInCodeBinding.inflate(this.getLayoutInflater());

        binding.btnBack.setOnClickListener(v -> dismiss());
        binding.btnSubmit.setOnClickListener(v -> {
            // Starts empty so a null Editable counts as a too-short code.
            String code = "";
            if (binding.txtCode.getText() != null) {
                code = binding.txtCode.getText().toString();
            }
            // A code shorter than five characters is ignored without any error, and the dialog
            // stays open. The text isn't trimmed, so spaces count toward the length.
            if (code.length() < 5) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString(ARG_CODE, code);
            // The parent must listen on REQUEST_KEY to receive the code.
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
            dismiss();
        });

        // ADJUST_RESIZE keeps the input field visible above the keyboard.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return binding.getRoot();
    }
}
