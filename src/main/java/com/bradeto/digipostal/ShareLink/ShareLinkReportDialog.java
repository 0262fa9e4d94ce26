/*
 * Creates a report-type share link for the URL passed to newInstance, from an optional password, a
 * required expiry choice and a checkbox that allows viewing receivers. The expiry dropdown stores
 * its pick in mDateType, which the OK handler checks along with the password before it sends a
 * Gson JSON body through createShareLinks. On success the dialog notifies the parent through
 * REQUEST_KEY_ADD_LINK and closes, and onDestroy cancels a request that is still pending.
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
import com.bradeto.digipostal.databinding.FragmentShareLinkReportBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ShareLinkReportDialog extends DialogFragment {
	//arg
	public static final String ARG_URL = "url";

	// os
	private Context mContext;

	//data
	private String mUrl;
	/**
	 * Stays empty until the user picks an expiry, and the OK handler blocks posting while it is
	 * empty.
	 */
	private String mDateType="";


	//api
	private final Api mApiService = ApiService.getInstance();
	/**
	 * Holds only the latest request, which onDestroy cancels.
	 */
	private Call<JsonResult<Integer>> mCall;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Used for the dropdown adapter and the loading dialog.
		mContext = context;
	}

	public static ShareLinkReportDialog newInstance(String url) {
		ShareLinkReportDialog fragment = new ShareLinkReportDialog();
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			mUrl = getArguments().getString(ARG_URL);

		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// set dialog width
		Dialog dialog = getDialog();
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				int width = getResources().getDisplayMetrics().widthPixels;

				ViewGroup.LayoutParams params = window.getAttributes();
				// The width is 70% of the screen on tablets and 98% elsewhere. A 1080 px phone
				// gets 1058 px.
				params.width = (int) (width * (Utility.isTablet() ? 0.70 : 0.98f));
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				window.setAttributes((WindowManager.LayoutParams) params);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentShareLinkReportBinding binding = FragmentShareLinkReportBinding.inflate(getLayoutInflater());

		//input
		binding.btnBack.setOnClickListener(view -> dismiss());
		binding.btnCancel.setOnClickListener(view -> dismiss());

		// date type
		List<ShareLinkModel.DateType> dateTypes = ShareLinkModel.getDateTypeList(mContext);
		ArrayAdapter<ShareLinkModel.DateType> dateTypeArrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, dateTypes);
		binding.drdDate.setAdapter(dateTypeArrayAdapter);
		// The position indexes dateTypes directly because the adapter shows that list unchanged.
		// Picking an item clears the dropdown's error.
		binding.drdDate.setOnItemClickListener((adapterView, view, i, l) -> {
			ShareLinkModel.DateType dateType = dateTypes.get(i);
			mDateType = dateType.id;

			binding.drdDate.setError(null);
		});



		//btn ok
		binding.btnOk.setOnClickListener(view -> {
			//get input
			String password = binding.txtPassword.getText() != null ? binding.txtPassword.getText().toString() : "";

			//check valid input

			if (!password.isEmpty() && password.length() < 4) {
				binding.txtPassword.requestFocus();
				binding.txtPassword.setError(getString(R.string.abc_enter_valid_pass_low));
				return;
			}
			// This runs only after the password check passes, so a single error is shown per
			// press.
			if (mDateType.isEmpty()) {
				binding.drdDate.setError(getString(R.string.abc_please_select));
				return;
			}


			//post data
			Map<String, Object> map = new HashMap<>();

			map.put("password", password);
			map.put("dateType", mDateType);
			map.put("token", "");
			// The checkbox state is sent as a JSON boolean under allowViewReceivers.
			map.put("allowViewReceivers", binding.chkAllowViewReceivers.isChecked());

			String postStr = new Gson().toJson(map);

			//show loading dialog
			LoadingDialog loading = new LoadingDialog(mContext);
			// The dialog blocks cancelling until onSuccess or onError dismisses it.
			loading.setCancelable(false);
			loading.show();

			// call webservice
			mCall = mApiService.createShareLinks(ShareLinkModel.TYPE_REPORT, mUrl, postStr);
			mCall.enqueue(new ServiceCallback<JsonResult<Integer>>() {
				@Override
				public void onSuccess(JsonResult<Integer> result) {
					loading.dismiss();
					// The empty Bundle tells the parent only that a link was created.
					getParentFragmentManager().setFragmentResult(ShareLinkModel.REQUEST_KEY_ADD_LINK, new Bundle());
					dismiss();
				}

				@Override
				public void onError(String errorCode, int responseCode) {
					loading.dismiss();
					// "maxShareLinkCountError" shows the link limit message. Otherwise -1 shows
					// the network error text and other codes show the generic error.
					if(errorCode.equals("maxShareLinkCountError"))
						Snackbar.make(binding.getRoot(), R.string.abc_max_allow_create_link, Snackbar.LENGTH_LONG).show();
					else
					Snackbar.make(binding.getRoot(), responseCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Snackbar.LENGTH_LONG).show();
				}

			});

		});

		// Adjust-resize keeps the password field visible above the keyboard.
		if (getDialog() != null && getDialog().getWindow() != null)
			getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the last enqueued request if it is still running when the dialog goes away.
		if (mCall != null)
			mCall.cancel();
	}

}
