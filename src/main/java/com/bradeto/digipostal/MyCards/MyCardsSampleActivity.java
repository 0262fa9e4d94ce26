/*
 * Shows a grid of sample cards loaded from the server. onCreate sets up the grid adapter and
 * pull-to-refresh, then calls getData. getData enqueues the request, replaces mItems with the
 * result and tells the adapter to redraw. Each row shows one of two card images, chosen by the
 * model's rotated flag, which the rotate button flips. Tapping a row opens CardInfoActivity for
 * that card, and onDestroy cancels any pending request.
 */
package com.bradeto.digipostal.MyCards;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradeto.digipostal.CardInfo.CardInfoActivity;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.MyCards.Model.MyCardSampleModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.UpdateUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.ActivityMyCardsSampleBinding;
import com.bradeto.digipostal.databinding.ItemCardInCategoryBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyCardsSampleActivity extends AppCompatActivity {

	private ActivityMyCardsSampleBinding binding;
	private Activity mActivity;

	private final Api mApiService = ApiService.getInstance();
	/**
	 * Each getData call overwrites this field, so onDestroy can cancel only the most recent
	 * request.
	 */
	private Call<JsonResult<List<MyCardSampleModel>>> mCall;
	/**
	 * Starts empty so getItemCount returns 0 before the first response arrives. onSuccess swaps in
	 * a whole new list rather than changing this one.
	 */
	private List<MyCardSampleModel> mItems = new ArrayList<>();
	private Adapter mAdapter;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ContextUtility.updateLocale(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utility.fixStatusBar(getWindow());

		binding = ActivityMyCardsSampleBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		mActivity = this;

		mAdapter = new Adapter();
		// The grid uses 3 columns on tablets and 2 otherwise.
		binding.recyclerView.setLayoutManager(new GridLayoutManager(mActivity, Utility.isTablet() ? 3 : 2));
		binding.recyclerView.setAdapter(mAdapter);
		binding.swipeRefreshLayout.setOnRefreshListener(() -> {
			// A pull-to-refresh reloads with isRefresh set to true, so the swipe spinner is the
			// only indicator and progressBar stays hidden.
			UpdateUtility.setUpdateMyCard();
			getData(true);
		});
		getData(false);

		binding.btnBack.setOnClickListener(view -> {
			finish();
		});
	}

	private void getData(boolean isRefresh) {

		// The centre progress bar appears only for the first load. Both onSuccess and onError hide
		// it and stop the swipe spinner.
		if (!isRefresh)
			binding.progressBar.setVisibility(View.VISIBLE);

		mCall = mApiService.getMyCardsSample();
		mCall.enqueue(new ServiceCallback<JsonResult<List<MyCardSampleModel>>>() {
			@Override
			public void onSuccess(JsonResult<List<MyCardSampleModel>> result) {
				mItems = result.getData();
				mAdapter.notifyDataSetChanged();
				binding.progressBar.setVisibility(View.GONE);
				binding.swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onError(String message, int errorCode) {
				// An errorCode of -1 picks the network-error text, and any other code gets the
				// generic error text.
				Toast.makeText(mActivity, errorCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred , Toast.LENGTH_LONG).show();
				binding.progressBar.setVisibility(View.GONE);
				binding.swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onNotAuth() {
				UserUtility.logOut(mActivity);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops an in-flight request when the screen is destroyed.
		if (mCall != null) {
			mCall.cancel();
		}
	}

	private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new ViewHolder(ItemCardInCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") int position) {

			MyCardSampleModel model = mItems.get(position);
			if (model.isRotated()) {
				holder.binding.imageView2.setVisibility(View.VISIBLE);
				holder.binding.imageView.setVisibility(View.GONE);
			} else {
				holder.binding.imageView.setVisibility(View.VISIBLE);
				holder.binding.imageView2.setVisibility(View.GONE);
			}

			// getPictureUrl2 must be non-null here, since isEmpty is called on it directly. The
			// rotate button appears only when a second picture exists.
			holder.binding.btnRotate.setVisibility(!model.getPictureUrl2().isEmpty() ? View.VISIBLE : View.GONE);
			holder.binding.btnRotate.setOnClickListener(v -> {
				// The flag lives on the model, not the view, so the chosen side survives
				// scrolling. notifyItemChanged rebinds just this row, using its current adapter
				// position.
				model.setRotated(!model.isRotated());
				notifyItemChanged(holder.getBindingAdapterPosition());
			});

			// The image path is built from the card url. For example, url "abc" loads <server data
			// url>/files/card_info/2x/abc.webp, and the second image loads abc_2.webp.
			Glide.with(mActivity.getApplicationContext())
					.load(GlobalValue.getServerDataUrl() + "/files/card_info/2x/" + model.getUrl() + ".webp")
					.placeholder(R.drawable.ic_envelope_card)
					.into(holder.binding.imageView);

			// The second image's path comes from getUrl, not from pictureUrl2; pictureUrl2 is only
			// checked for emptiness.
			if (!model.getPictureUrl2().isEmpty()) {
				Glide.with(mActivity.getApplicationContext())
						.load(GlobalValue.getServerDataUrl() + "/files/card_info/2x/" + model.getUrl() + "_2.webp")
						.placeholder(R.drawable.ic_envelope_card)
						.into(holder.binding.imageView2);
			}

			holder.binding.getRoot().setOnClickListener(v -> {
				Intent intent = new Intent(mActivity, CardInfoActivity.class);
				intent.putExtra(CardInfoActivity.EXTRA_URL, model.getUrl());
				startActivity(intent);
			});

		}

		@Override
		public int getItemCount() {
			return mItems.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder {

			ItemCardInCategoryBinding binding;

			ViewHolder(ItemCardInCategoryBinding binding) {
				super(binding.getRoot());
				this.binding = binding;
			}

		}
	}
}
