/*
 * Shows a form for creating a "checkin" share link for the item named by the url argument, then
 * sends it to the server. The user may set an optional password and must pick an expiry type. The
 * dropdown listener stores the chosen id in mDateType, which the OK handler checks before building
 * a JSON payload with Gson and calling createShareLinks. On success it posts an empty
 * "requestKeyAddLink" result to the parent fragment manager, where ShareLinkListDialog listens and
 * reloads its list, and then it closes itself.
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
import com.bradeto.digipostal.databinding.FragmentShareLinkCheckInBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ShareLinkCheckInDialog extends DialogFragment {
    public static final String ARG_URL = "url";

    /**
     * Set in onAttach, which runs before onCreateView in the fragment lifecycle, so the adapter
     * and LoadingDialog built there get a non-null context.
     */
    private Context mContext;
    private final Api mApiService;
    private String mUrl;


    /**
     * Id of the chosen expiry type. It stays empty until a dropdown entry is clicked, and while it
     * is empty the OK handler refuses to submit.
     */
    private String mDateType  = "";
    private int mCount = 0;

    /**
     * Holds the create request. A new one replaces it on each OK press that passes validation, and
     * onDestroy cancels whichever is current.
     */
    private Call<JsonResult<Integer>> mCall;

    public ShareLinkCheckInDialog() {
        mApiService = ApiService.getInstance();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * The url goes into the arguments bundle rather than a field, so it survives the system
     * recreating the fragment; onCreate reads it back.
     */
    public static ShareLinkCheckInDialog newInstance(String url) {
        ShareLinkCheckInDialog fragment = new ShareLinkCheckInDialog();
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
                // Tablets get 70% of the screen width and other devices 98%. For example, a phone
                // 1080 px wide gets (int)(1080 × 0.98) = 1058 px, and the height wraps the
                // content.
                double percent = Utility.isTablet() ? 0.7d : 0.98f;
                params.width = (int) (getResources().getDisplayMetrics().widthPixels * percent);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentShareLinkCheckInBinding binding = FragmentShareLinkCheckInBinding.inflate(getLayoutInflater());

        binding.btnBack.setOnClickListener(view -> dismiss());

        binding.btnCancel.setOnClickListener(view -> dismiss());


        // The click listener indexes back into this same list that the adapter shows, so position
        // i maps straight to the chosen DateType.
        List<ShareLinkModel.DateType> dataList =  ShareLinkModel.getDateTypeList(mContext);

        ArrayAdapter<ShareLinkModel.DateType> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, dataList);
        binding.drdDate.setAdapter(adapter);
        binding.drdDate.setOnItemClickListener((adapterView, view, i, l) -> {

            mDateType = dataList.get(i).id;
            // Clears the "please select" error that a rejected OK press may have left on the
            // dropdown.
            binding.drdDate.setError(null);

        });


        binding.btnOk.setOnClickListener(view -> {

            String password = binding.txtPassword.getText() != null ? binding.txtPassword.getText().toString() : "";

            // An empty password is accepted. A non-empty one needs at least four characters, so
            // "abc" is rejected with focus moved to the field, while "abcd" passes.
            if (!password.isEmpty() && password.length() < 4) {
                binding.txtPassword.requestFocus();
                binding.txtPassword.setError(getString(R.string.abc_enter_valid_pass_low));
                return;
            }

            if (mDateType.isEmpty()) {
                binding.drdDate.setError(getString(R.string.abc_please_select));
                return;
            }

            // The form becomes a map and then a JSON string. The two checkbox states are sent as
            // booleans next to the password and the expiry type id.
            Map<String, Object> obj = new HashMap<>();
            obj.put("password", password);
            obj.put("dateType", mDateType);
            obj.put("allowViewReceivers", binding.chkAllowViewReceivers.isChecked());
            obj.put("allowAddReceivers", binding.chkAllowAddReceivers.isChecked());
            obj.put("token", "");

            String data = new Gson().toJson(obj);


            // The loading dialog cannot be cancelled, which blocks further taps until one of the
            // callbacks dismisses it.
            LoadingDialog loading = new LoadingDialog(mContext);
            loading.setCancelable(false);
            loading.show();

            mCall = mApiService.createShareLinks("checkin", mUrl, data);
            mCall.enqueue(new ServiceCallback<JsonResult<Integer>>() {
                @Override
                public void onSuccess(JsonResult<Integer> result) {

                    loading.dismiss();

                    // The list dialog registered a listener for this key on the same manager, so
                    // this empty bundle is enough to make it fetch the list again.
                    getParentFragmentManager().setFragmentResult("requestKeyAddLink", new Bundle());

                    dismiss();
                }

                @Override
                public void onError(String message, int code) {

                    loading.dismiss();

                    // The message is the "message" field that ServiceCallback reads from the
                    // server's error body. A code of -1 means the host could not be resolved; any
                    // other code, including -2 or an HTTP status, shows the generic error.
                    if ("maxShareLinkCountError".equals(message)) {
                        Snackbar.make(binding.getRoot(), R.string.abc_max_allow_create_link, Snackbar.LENGTH_LONG).show();
                    } else {
                        Snackbar.make(binding.getRoot(), (code == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred, Snackbar.LENGTH_LONG).show();
                    }
                }
            });

        });


        if (getDialog() != null && getDialog().getWindow() != null) {
            // Lets the window resize when the soft keyboard opens, so the password field and
            // buttons stay reachable.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // ServiceCallback.onFailure returns early for a cancelled call, so neither callback runs
        // against this destroyed dialog's views.
        if (this.mCall != null) {
            this.mCall.cancel();
        }
    }
}
