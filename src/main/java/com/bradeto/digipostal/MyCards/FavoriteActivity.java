/*
 * Shows the user's favourite cards in a grid loaded from the server. onCreate shows a progress bar
 * and enqueues getFavoriteCards. On success it hides the bar and installs a grid with 3 columns on
 * tablets or 2 on phones, backed by the returned list. On error it shows a toast. The pending call
 * is kept so onDestroy can cancel it. Each cell shows either the front or the back picture of a
 * card, a rotate button flips between them in memory, and tapping the cell opens CardInfoActivity.
 */
package com.bradeto.digipostal.MyCards;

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
import com.bradeto.digipostal.CardInfo.Model.CardModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.ActivityCardInCategoryBinding;
import com.bradeto.digipostal.databinding.ItemCardInCategoryBinding;

import java.util.List;

import retrofit2.Call;

public class FavoriteActivity extends AppCompatActivity {

    private ActivityCardInCategoryBinding binding;
    private Activity mActivity;
    private final Api mApiService = ApiService.getInstance();
    private Adapter mAdapter;
    private Call<JsonResult<List<CardModel>>> mCall;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the locale from ContextUtility before any resources are
        // resolved, so strings follow the app's chosen language.
        super.attachBaseContext(ContextUtility.updateLocale(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.fixStatusBar(getWindow());
        binding = ActivityCardInCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Kept as a field because, inside the anonymous callback and the adapter, `this` does not
        // refer to the Activity.
        mActivity = this;

        binding.txtTitle.setText(R.string.abc_favorite);
        binding.btnBack.setOnClickListener(v -> this.finish());

        binding.progressBar.setVisibility(View.VISIBLE);
        // The call is stored so onDestroy can cancel it if the screen closes before the response
        // arrives.
        mCall = mApiService.getFavoriteCards();
        mCall.enqueue(new ServiceCallback<JsonResult<List<CardModel>>>() {
            @Override
            public void onSuccess(JsonResult<List<CardModel>> result) {
                binding.progressBar.setVisibility(View.GONE);
                mAdapter = new Adapter(result.getData());
                // The layout manager and adapter are attached only once data arrives, so the grid
                // stays empty until then.
                binding.recyclerView.setLayoutManager(new GridLayoutManager(mActivity, Utility.isTablet() ? 3 : 2));
                binding.recyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onError(String message, int errorCode) {
                // An errorCode of -1 selects the network error text, and any other code gets the
                // generic one. The message argument is not shown.
                Toast.makeText(
                        mActivity,
                        errorCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred,
                        Toast.LENGTH_LONG
                ).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        /**
         * Holds the list exactly as the server returned it. If it is null, getItemCount reports
         * zero items.
         */
        List<CardModel> mList;

        class ViewHolder extends RecyclerView.ViewHolder {

            ItemCardInCategoryBinding binding;

            ViewHolder(ItemCardInCategoryBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        Adapter(List<CardModel> list) {
            mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(
                    ItemCardInCategoryBinding.inflate(
                            LayoutInflater.from(parent.getContext()),
                            parent,
                            false
                    )
            );
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CardModel data = mList.get(position);

            // The rotated flag picks which of the two image views is visible, and exactly one of
            // them is shown after each bind.
            boolean isRotated = data.isRotated();
            if (isRotated) {
                holder.binding.imageView2.setVisibility(View.VISIBLE);
                holder.binding.imageView.setVisibility(View.GONE);
            } else {
                holder.binding.imageView.setVisibility(View.VISIBLE);
                holder.binding.imageView2.setVisibility(View.GONE);
            }

            // A card has a back side only when getPictureUrl2 is non-empty; only then is the
            // rotate button offered.
            holder.binding.btnRotate.setVisibility(
                    data.getPictureUrl2().isEmpty() ? View.GONE : View.VISIBLE
            );
            holder.binding.btnRotate.setOnClickListener(v -> {
                data.setRotated(!data.isRotated());   // Pure Memory Update.
                // Rebinding this position runs the visibility branch above again with the flipped
                // flag. The current adapter position is used because the position captured at bind
                // time can be stale.
                notifyItemChanged(holder.getBindingAdapterPosition());
            });

            // Both images are built from getUrl. For a url of "abc", the front is
            // getServerDataUrl() + "/files/card_info/2x/abc.webp" and the back is the same path
            // ending in "abc_2.webp". getPictureUrl2 only decides whether the back is loaded.
            Glide.with(getApplicationContext())
                    .load(GlobalValue.getServerDataUrl() + "/files/card_info/2x/" + data.getUrl() + ".webp")
                    .placeholder(R.drawable.ic_envelope_card)
                    .into(holder.binding.imageView);

            if (!data.getPictureUrl2().isEmpty()) {
                Glide.with(mActivity.getApplicationContext())
                        .load(GlobalValue.getServerDataUrl() + "/files/card_info/2x/" + data.getUrl() + "_2.webp")
                        .placeholder(R.drawable.ic_envelope_card)
                        .into(holder.binding.imageView2);
            }

            holder.binding.imageView.setContentDescription(data.getTitle());
            // Opens the card's detail screen, passing its url and title as extras.
            holder.binding.getRoot().setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, CardInfoActivity.class);
                intent.putExtra(CardInfoActivity.EXTRA_URL, data.getUrl());
                intent.putExtra(CardInfoActivity.EXTRA_TITLE, data.getTitle());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            if (mList != null) return mList.size();
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Gives every position its own view type, so holders are never recycled across
            // positions.
            return position;
        }
    }


}
