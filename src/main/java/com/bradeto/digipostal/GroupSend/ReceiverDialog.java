/*
 * Bottom sheet for entering a receiver's name and mobile, prefilled from the model it was created
 * with. Each valid entry is posted to the parent fragment manager under REQUEST_KEY, with the
 * model in ARG_DATA. A model with an empty name also gets a submit-and-continue button, which
 * clears the form after each result; submit sends one result and closes.
 */
package com.bradeto.digipostal.GroupSend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bradeto.digipostal.GroupSend.Model.ReceiverModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentReceiverBinding;

public class ReceiverDialog extends BottomSheetDialogFragment {

    private FragmentReceiverBinding binding;
    public static final String REQUEST_KEY = "receiver";
    public static final String ARG_DATA = "data";
    private ReceiverModel mData;

    /**
     * Starts from a fresh ReceiverModel, for adding a receiver.
     */
    public static ReceiverDialog newInstance() {
        return newInstance(new ReceiverModel());
    }

    public static ReceiverDialog newInstance(ReceiverModel data) {
        ReceiverDialog dialog = new ReceiverDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, data);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mData = args.getParcelable(ARG_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentReceiverBinding.inflate(inflater, container, false);
        binding.txtName.requestFocus();
        // mData must already be set from the arguments in onCreate, since both fields and the
        // button choice read it.
        binding.txtName.setText(mData.getName());
        binding.txtMobile.setText(mData.getMobile());
        // Submit-and-continue is offered only when the model's name is empty.
        binding.btnSubmitAndContinue.setVisibility(mData.getName().equals("") ? View.VISIBLE : View.GONE);
        binding.btnSubmitAndContinue.setOnClickListener(v -> {
            if (setResult()) {
                // A new model is used for the next entry, so later input does not change the one
                // just sent.
                mData = new ReceiverModel();
                binding.txtName.requestFocus();
                binding.txtName.setText("");
                binding.txtMobile.setText("");
            }
        });
        binding.btnSubmit.setOnClickListener(v -> {
            if (setResult()) {
                dismiss();
            }
        });
        if (getDialog() != null) {
            // Resizes the window for the keyboard so the fields stay visible while typing.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return binding.getRoot();
    }

    /**
     * Validates the form, and if it passes writes the trimmed values into mData and posts it; on
     * failure it marks the field and returns false. Name is required; mobile may be blank, so "  "
     * counts as no mobile, but any non-blank mobile must pass isValidMobileNumber.
     */
    private boolean setResult() {
        String name = binding.txtName.getText() != null ? binding.txtName.getText().toString().trim() : "";
        String mobile = binding.txtMobile.getText() != null ? binding.txtMobile.getText().toString().trim() : "";
        if (name.equals("")) {
            binding.txtName.setError(String.format(getString(R.string.abc_enter_the), binding.txtName.getHint()));
            binding.txtName.requestFocus();
            return false;
        } else if (!mobile.equals("") && !Utility.isValidMobileNumber(mobile)) {
            binding.txtMobile.requestFocus();
            binding.txtMobile.setError(String.format(getString(R.string.abc_enter_correctly), getString(R.string.abc_mobile_number)));
            return false;
        }
        mData.setName(name);
        mData.setMobile(mobile);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_DATA, mData);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
        return true;
    }
}
