/*
 * Shows a bottom sheet that fetches stamp groups from the API and lists them, each with an icon, a
 * title and a plan badge. Groups whose plan is above mMaxPlanShow are dimmed and disabled. Tapping
 * a group opens StampDialog with that group's plan, title and children. When StampDialog posts a
 * result under "stamp", this dialog passes the same bundle on under its own request key and
 * closes. newInstance stores both arguments, onCreate reads them before onCreateView starts the
 * request, and onDestroy cancels that request.
 */
package com.bradeto.digipostal.Part;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.Model.StampGroupModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.databinding.FragmentPartBinding;
import com.bradeto.digipostal.databinding.ItemCoverGroupBinding;

import java.util.List;

import retrofit2.Call;

public class StampGroupDialog extends BottomSheetDialogFragment
{
	public static final String ARG_MAX_PLAN_SHOW = "maxPlanShow";
	public static final String ARG_REQUEST_KEY = "stampGroup";
	private final Api mApiService = ApiService.getInstance();
	private FragmentPartBinding binding;
	private Context mContext;
	private Call<JsonResult<List<StampGroupModel>>> mCall;
	/**
	 * Groups whose plan is greater than this are faded and disabled; the one-argument newInstance
	 * sets it to 2, and it stays 0 if the fragment has no arguments.
	 */
	private int mMaxPlanShow;
	/**
	 * Built in onSuccess before the adapter is attached, so every bind finds it set; all rows
	 * share this one instance.
	 */
	private LinearLayout.LayoutParams mImageLayoutParams;
	private String mRequestKey;
	/**
	 * Read at indexes 1 and 2 while binding, so the local order must supply at least three
	 * entries.
	 */
	private int[] mUserPlans;

	@Override
	public void onAttach(@NonNull Context context)
	{
		super.onAttach(context);
		mContext = context;
	}

	public static StampGroupDialog newInstance(String requestKey)
	{
		return newInstance(requestKey, 2);
	}

	public static StampGroupDialog newInstance(String requestKey, int maxPlanShow)
	{
		StampGroupDialog fragment = new StampGroupDialog();
		Bundle args = new Bundle();
		args.putInt(ARG_MAX_PLAN_SHOW, maxPlanShow);
		args.putString(ARG_REQUEST_KEY, requestKey);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null)
		{
			mMaxPlanShow = args.getInt(ARG_MAX_PLAN_SHOW);
			mRequestKey = args.getString(ARG_REQUEST_KEY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		binding = FragmentPartBinding.inflate(inflater, container, false);
		binding.btnBack.setOnClickListener(v -> dismiss());
		binding.txtTitle.setText(R.string.abc_select_stamp);
		// Snapshot taken once per view creation; plan changes made while the dialog is open are
		// not picked up.
		mUserPlans = UserOrderModel.getLocal().getPlans();
		mCall = mApiService.getStamp();
		mCall.enqueue(new ServiceCallback<JsonResult<List<StampGroupModel>>>()
		{
			@Override
			public void onSuccess(JsonResult<List<StampGroupModel>> result)
			{
				binding.loadingView.setVisibility(View.GONE);
				// The icon size and margin are resolved once per successful load and reused for
				// every row, not recomputed on each bind.
				int length = mContext.getResources().getDimensionPixelSize(R.dimen.icon_very_large);
				int margin = mContext.getResources().getDimensionPixelSize(R.dimen.space_medium);
				mImageLayoutParams = new LinearLayout.LayoutParams(length, length);
				mImageLayoutParams.setMargins(margin, margin, margin, margin);
				RecyclerView recyclerView = binding.recyclerView;
				recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
				recyclerView.setAdapter(new Adapter(result.getData()));

				// Forward the stamp picked in StampDialog to this dialog's caller
				getParentFragmentManager().setFragmentResultListener("stamp", getViewLifecycleOwner(), (requestKey, bundle) ->
				{
					getParentFragmentManager().setFragmentResult(mRequestKey, bundle);
					// The listener is bound to the view lifecycle, so it stops when this view is
					// destroyed; dismissing right after forwarding sends the caller one result per
					// pick.
					dismiss();
				});
			}

			@Override
			public void onError(String message, int code)
			{
				binding.loadingView.setVisibility(View.GONE);
				// A code of -1 shows the network error text; any other code shows the generic
				// error.
				Toast.makeText(mContext, code == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
			}
		});
		return binding.getRoot();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops the stamp request if it is still in flight when the fragment is destroyed.
		if (mCall != null) mCall.cancel();
	}

	private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder>
	{
		List<StampGroupModel> mList;

		Adapter(List<StampGroupModel> list)
		{
			mList = list;
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			return new ViewHolder(ItemCoverGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}

		class ViewHolder extends RecyclerView.ViewHolder
		{
			ItemCoverGroupBinding binding;

			ViewHolder(ItemCoverGroupBinding _binding)
			{
				super(_binding.getRoot());
				binding = _binding;
			}
		}

		@Override
		public void onBindViewHolder(@NonNull ViewHolder holder, int position)
		{
			StampGroupModel stamp = mList.get(position);
			holder.binding.txtTitle.setText(stamp.getTitle());
			Glide.with(mContext).load(GlobalValue.getServerDataUrl() + "/assets/stamp/" + stamp.getDetail() + ".webp").into(holder.binding.imageView);
			holder.binding.imageView.setLayoutParams(mImageLayoutParams);
			// With mMaxPlanShow 2, a plan-2 group is drawn fully opaque and enabled, while a
			// plan-3 group is drawn at 0.4 alpha and disabled.
			holder.binding.getRoot().setAlpha(stamp.getPlan() <= mMaxPlanShow ? 1f : 0.4f);
			holder.binding.getRoot().setEnabled(stamp.getPlan() <= mMaxPlanShow);
			holder.binding.getRoot().setOnClickListener(v -> StampDialog.newInstance(stamp.getPlan(), stamp.getTitle(), stamp.getChilds()).show(getParentFragmentManager(), ""));

			// Plan 0 hides the badge, plan 1 shows txtOr and stamp2, and plan 2 hides txtOr and
			// stamp1. No reset is needed, because each position has its own view type and so a
			// holder is never reused by another row.
			boolean isHide = false;
			if (stamp.getPlan() == 0) isHide = true;
			else if (stamp.getPlan() == 1)
			{
				holder.binding.txtOr.setVisibility(View.VISIBLE);
				holder.binding.stamp2.setVisibility(View.VISIBLE);
			}
			else if (stamp.getPlan() == 2)
			{
				holder.binding.txtOr.setVisibility(View.GONE);
				holder.binding.stamp1.setVisibility(View.GONE);
			}

			// The plan badge is not needed when the user already owns a plan covering this group
			if (mUserPlans[2] > 0 || mUserPlans[1] > 0 && stamp.getPlan() <= 1) isHide = true;

			// Example: with plans {0, 1, 0}, a plan-1 group hides its badge, but a plan-2 group
			// keeps it; any positive value at index 2 hides every badge.
			holder.binding.layoutPlan.setVisibility(isHide ? View.GONE : View.VISIBLE);
		}

		@Override
		public int getItemCount()
		{
			// If the response has no data list, the list stays empty instead of failing.
			return mList != null ? mList.size() : 0;
		}

		@Override
		public int getItemViewType(int position)
		{
			// Returning the position gives every row its own view type, so holders are never
			// recycled across rows.
			return position;
		}
	}
}
