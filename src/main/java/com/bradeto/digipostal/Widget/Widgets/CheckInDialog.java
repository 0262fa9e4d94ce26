/*
 * Edits a check-in widget's title and detail. The JSON and the delete flag travel through the
 * fragment arguments, and onCreateView parses them into a fresh CheckInWidget, fills the form and
 * wires the buttons. The result goes back through the parent fragment manager, either as
 * REQUEST_KEY_WIDGET_SETTING with the new JSON or as REQUEST_KEY_WIDGET_DELETE with an empty
 * bundle. onStart sizes the dialog window to the screen width each time the dialog starts.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetCheckInBinding;

public class CheckInDialog extends DialogFragment {
    private FragmentWidgetCheckInBinding binding;
    private String mJson;
    private boolean mAllowDelete;
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static CheckInDialog newInstance(String json, boolean allowDelete) {
        CheckInDialog instance = new CheckInDialog();

        Bundle args = new Bundle();
        args.putString(WidgetModel.ARG_WIDGET_DATA, json);
        args.putBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE, allowDelete);
        instance.setArguments(args);

        return instance;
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

    /**
     * The width is set in onStart, once the dialog and its window exist. A phone 1080 px wide gets
     * 1080 × 0.98 = 1058 px after truncation, and a tablet 1600 px wide gets 1600 × 0.7 = 1120 px.
     * The height follows the content.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                WindowManager.LayoutParams params = window.getAttributes();

                params.width = (int) (metrics.widthPixels * (Utility.isTablet() ? 0.7 : 0.98f));
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWidgetCheckInBinding.inflate(inflater, container, false);

        Utility.CreateParamSelector(mContext, binding.paramSelector, binding.txtTitle);

        CheckInWidget checkInWidget = new CheckInWidget();
        checkInWidget.setData(mJson);

        binding.txtTitle.requestFocus();

        // Only a null field gets the default text. setData leaves a field null when its key is
        // missing or the JSON is unreadable. An empty string saved earlier stays empty.
        binding.txtTitle.setText(checkInWidget.title == null ? getString(R.string.abc_checkin_default_title) : checkInWidget.title);
        binding.txtDetail.setText(checkInWidget.detail == null ? getString(R.string.abc_checkin_default_detail) : checkInWidget.detail);

        // The title is required after trimming, and the error names the field by its hint through
        // the abc_enter_the format. The detail may be empty and is saved as is.
        binding.btnSubmit.setOnClickListener(submit -> {
            checkInWidget.title = (binding.txtTitle.getText() != null ? binding.txtTitle.getText().toString().trim() : "");
            checkInWidget.detail = (binding.txtDetail.getText() != null ? binding.txtDetail.getText().toString().trim() : "");

            if (checkInWidget.title.isEmpty()) {
                binding.txtTitle.setError(String.format(getString(R.string.abc_enter_the), binding.txtTitle.getHint()));
                binding.txtTitle.requestFocus();
            } else {
                Bundle result = new Bundle();
                result.putString(WidgetModel.ARG_WIDGET_DATA, checkInWidget.getData());
                getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, result);
                dismiss();
            }
        });

        binding.btnDelete.setVisibility((mAllowDelete ? View.VISIBLE : View.GONE));
        // The bundle is empty, so the delete key alone tells the listener what happened.
        binding.btnDelete.setOnClickListener(delete -> {
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, new Bundle());
            dismiss();
        });

        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }
}
