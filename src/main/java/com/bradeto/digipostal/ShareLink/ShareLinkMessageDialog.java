/*
 * Shows a form for creating a "message" share link for the item named by the url argument and
 * sends it to the server. The user can set an optional password and must choose an expiry type.
 * The dropdown listener records the type's id in mDateType, and the OK handler checks both before
 * serialising the payload with Gson for createShareLinks. A successful create posts the
 * "requestKeyAddLink" result that makes ShareLinkListDialog reload, then closes the dialog;
 * onDestroy cancels the request kept in mCall.
 */
package com.bradeto.digipostal.ShareLink;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.databinding.FragmentShareLinkMessageBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ShareLinkMessageDialog extends DialogFragment {
    public static final String ARG_URL = "url";

    /**
     * Assigned in onAttach, which precedes onCreateView, where the adapter and loading dialog need
     * it.
     */
    private Context mContext;
    private final Api mApiService;
    private String mUrl;

    /**
     * Empty until the user picks an expiry type. The OK handler rejects submission while it is
     * empty.
     */
    private String mDateType  = "";

    private Call<JsonResult<Integer>> mCall;

    public ShareLinkMessageDialog() {
        mApiService = ApiService.getInstance();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Passes url through the arguments bundle so it is restored after the system recreates the
     * fragment; onCreate copies it into mUrl.
     */
    public static ShareLinkMessageDialog newInstance(String url) {
        ShareLinkMessageDialog fragment = new ShareLinkMessageDialog();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString(ARG_URL);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog d = getDialog();
        if (d != null) {
            Window window = d.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Width is 70% of the screen on tablets and 98% elsewhere. For example, a screen
                // 1440 px wide on a phone gives (int)(1440 × 0.98) = 1411 px.
                double percent = Utility.isTablet() ? 0.7d : 0.98f;
                params.width = (int) (getResources().getDisplayMetrics().widthPixels * percent);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentShareLinkMessageBinding binding = FragmentShareLinkMessageBinding.inflate(getLayoutInflater());

        binding.btnBack.setOnClickListener(view -> dismiss());

        binding.btnCancel.setOnClickListener(view -> dismiss());

        List<ShareLinkModel.DateType> dataList =  ShareLinkModel.getDateTypeList(mContext);

        ArrayAdapter<ShareLinkModel.DateType> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, dataList);
        binding.drdDate.setAdapter(adapter);
        // Position i indexes the same list that backs the adapter, so it yields the clicked
        // DateType, and the pending "please select" error is cleared.
        binding.drdDate.setOnItemClickListener((adapterView, view, i, l) -> {

            mDateType = dataList.get(i).id;
            binding.drdDate.setError(null);

        });


        binding.btnOk.setOnClickListener(view -> {

            String password = binding.txtPassword.getText() != null ? binding.txtPassword.getText().toString() : "";

            // No password is allowed. Otherwise at least four characters are needed: "12" fails
            // and focuses the field, "1234" passes.
            if (!password.isEmpty() && password.length() < 4) {
                binding.txtPassword.requestFocus();
                binding.txtPassword.setError(getString(R.string.abc_enter_valid_pass_low));
                return;
            }

            if (mDateType.isEmpty()) {
                binding.drdDate.setError(getString(R.string.abc_please_select));
                return;
            }

            // Unlike the check-in form there are no receiver checkboxes; allowManage is always
            // sent as false.
            Map<String, Object> obj = new HashMap<>();
            obj.put("password", password);
            obj.put("dateType", mDateType);
            obj.put("token", "");
            obj.put("allowManage", false);

            String data = new Gson().toJson(obj);


            // Not cancellable, so it stays up and blocks input until a callback dismisses it.
            LoadingDialog loading = new LoadingDialog(mContext);
            loading.setCancelable(false);
            loading.show();

            mCall = mApiService.createShareLinks("message", mUrl, data);
            mCall.enqueue(new ServiceCallback<JsonResult<Integer>>() {
                @Override
                public void onSuccess(JsonResult<Integer> result) {

                    loading.dismiss();

                    // The parent manager is where ShareLinkListDialog listens for this key, so
                    // posting it triggers a reload of the link list before this dialog closes.
                    getParentFragmentManager().setFragmentResult("requestKeyAddLink", new Bundle());

                    dismiss();
                }

                @Override
                public void onError(String message, int code) {

                    loading.dismiss();

                    // message is the server error body's "message" field as read by
                    // ServiceCallback. Only code -1, an unresolved host, gets the network-error
                    // text.
                    if ("maxShareLinkCountError".equals(message)) {
                        Snackbar.make(binding.getRoot(), R.string.abc_max_allow_create_link, Snackbar.LENGTH_LONG).show();
                    } else {
                        Snackbar.make(binding.getRoot(), (code == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred, Snackbar.LENGTH_LONG).show();
                    }
                }
            });

        });


        if (getDialog() != null && getDialog().getWindow() != null) {
            // Resizes the window for the soft keyboard so the form's lower fields and buttons are
            // not covered.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A cancelled call is ignored by ServiceCallback.onFailure, so no callback touches this
        // dialog's views after it is destroyed.
        if (this.mCall != null) {
            this.mCall.cancel();
        }
    }
}
