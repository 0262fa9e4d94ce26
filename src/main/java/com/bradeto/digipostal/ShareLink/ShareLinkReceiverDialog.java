/*
 * Collects a hostname, an optional password, an expiry choice and a receiver limit, then asks the
 * API to create a receiver-type share link for the URL passed to newInstance. The dropdown
 * listeners store their picks in mDateType and mCount, and the OK handler checks them with the
 * text fields before it posts. The inputs go out as one Gson JSON string. On success the dialog
 * posts an empty fragment result under REQUEST_KEY_ADD_LINK to the parent fragment manager and
 * closes itself.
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
import com.bradeto.digipostal.databinding.FragmentShareLinkReceiverBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ShareLinkReceiverDialog extends DialogFragment {
	//arg
	public static final String ARG_URL = "url";

	// os
	private Context mContext;

	//data
	private String mUrl;
	/**
	 * An empty mDateType or a zero mCount means nothing is picked yet, and the OK handler refuses
	 * to post while either holds.
	 */
	private String mDateType="";
	private int mCount=0;

	//api
	private final Api mApiService = ApiService.getInstance();
	/**
	 * Each OK press replaces this with the newest call, and onDestroy cancels whichever one is
	 * stored here.
	 */
	private Call<JsonResult<Integer>> mCall;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Kept for building the dropdown adapters and the loading dialog in onCreateView.
		mContext = context;
	}

	/**
	 * The URL travels in the fragment arguments, and onCreate reads it back into mUrl.
	 */
	public static ShareLinkReceiverDialog newInstance(String url) {
		ShareLinkReceiverDialog fragment = new ShareLinkReceiverDialog();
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
				// The dialog takes 70% of the screen width on tablets and 98% elsewhere. For
				// example, a 1080 px phone gives (int)(1080 * 0.98) = 1058 px, while the height
				// wraps the content.
				params.width = (int) (width * (Utility.isTablet() ? 0.70 : 0.98f));
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				// The cast holds because a window's attributes are WindowManager.LayoutParams.
				window.setAttributes((WindowManager.LayoutParams) params);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentShareLinkReceiverBinding binding = FragmentShareLinkReceiverBinding.inflate(getLayoutInflater());

		//input
		binding.btnBack.setOnClickListener(view -> dismiss());
		binding.btnCancel.setOnClickListener(view -> dismiss());

		// date type
		List<ShareLinkModel.DateType> dateTypes = ShareLinkModel.getDateTypeList(mContext);
		ArrayAdapter<ShareLinkModel.DateType> dateTypeArrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, dateTypes);
		binding.drdDate.setAdapter(dateTypeArrayAdapter);
		// i is the clicked position, and it indexes dateTypes because the adapter shows that same
		// list in the same order. Picking an item also clears any earlier "please select" error.
		binding.drdDate.setOnItemClickListener((adapterView, view, i, l) -> {
			ShareLinkModel.DateType dateType = dateTypes.get(i);
			mDateType = dateType.id;

			binding.drdDate.setError(null);
		});



		// receiver allow size
		final Integer[] sizeArray = {10, 20, 30, 40, 50, 60, 70, 100, 200,300};
		// The labels are built in sizeArray order, so dropdown position i maps back to
		// sizeArray[i]. Picking the third item sets mCount to 30.
		List<String> sizeStrings = new ArrayList<>();
		for (int value : sizeArray) {
			sizeStrings.add(String.format("%s %s", value, getString(R.string.abc_receiver)));
		}
		ArrayAdapter<String> sizeArrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, sizeStrings);
		binding.drdCountAllowSaveReceiver.setAdapter(sizeArrayAdapter);
		binding.drdCountAllowSaveReceiver.setOnItemClickListener((adapterView, view, i, l) -> {
			mCount = sizeArray[i];
			binding.drdCountAllowSaveReceiver.setError(null);
		});

		//btn ok
		binding.btnOk.setOnClickListener(view -> {
			//get input
			String hostName = binding.txtHostname.getText() != null ? binding.txtHostname.getText().toString() : "";
			String password = binding.txtPassword.getText() != null ? binding.txtPassword.getText().toString() : "";

			//check valid input
			if (hostName.isEmpty()) {
				binding.txtHostname.requestFocus();
				binding.txtHostname.setError(getString(R.string.abc_enter_hostname));
				return;
			}
			// An empty password is allowed, but a non-empty one needs at least 4 characters. "abc"
			// is rejected while "" passes.
			if (!password.isEmpty() && password.length() < 4) {
				binding.txtPassword.requestFocus();
				binding.txtPassword.setError(getString(R.string.abc_enter_valid_pass_low));
				return;
			}
			if (mDateType.isEmpty()) {
				binding.drdDate.setError(getString(R.string.abc_please_select));
				return;
			}
			if (mCount == 0) {
				binding.drdCountAllowSaveReceiver.setError(getString(R.string.abc_please_select));
				return;
			}

			//post data
			Map<String, Object> map = new HashMap<>();

			map.put("password", password);
			map.put("dateType", mDateType);
			map.put("token", "");
			map.put("count", mCount);
			map.put("hostName", hostName);

			// The map is serialized into a single JSON string, which createShareLinks sends along
			// with the link type and mUrl.
			String postStr = new Gson().toJson(map);

			//show loading dialog
			LoadingDialog loading = new LoadingDialog(mContext);
			// It is not cancelable, so it stays up until one of the callbacks below dismisses it.
			loading.setCancelable(false);
			loading.show();

			// call webservice
			mCall = mApiService.createShareLinks(ShareLinkModel.TYPE_RECEIVER, mUrl, postStr);
			mCall.enqueue(new ServiceCallback<JsonResult<Integer>>() {
				@Override
				public void onSuccess(JsonResult<Integer> result) {
					loading.dismiss();
					// The empty Bundle only signals to the parent that a link was added.
					getParentFragmentManager().setFragmentResult(ShareLinkModel.REQUEST_KEY_ADD_LINK, new Bundle());
					dismiss();
				}

				@Override
				public void onError(String errorCode, int responseCode) {
					loading.dismiss();
					// The server error code "maxShareLinkCountError" gets its own message.
					// Otherwise a responseCode of -1 shows the network error text, and any other
					// code shows the generic error.
					if(errorCode.equals("maxShareLinkCountError"))
						Snackbar.make(binding.getRoot(), R.string.abc_max_allow_create_link, Snackbar.LENGTH_LONG).show();
					else
					Snackbar.make(binding.getRoot(), responseCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Snackbar.LENGTH_LONG).show();
				}

			});

		});

		// Adjust-resize lets the window shrink when the keyboard opens, so the input fields stay
		// reachable.
		if (getDialog() != null && getDialog().getWindow() != null)
			getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the last request if it is still pending when the dialog is destroyed.
		if (mCall != null)
			mCall.cancel();
	}


}
