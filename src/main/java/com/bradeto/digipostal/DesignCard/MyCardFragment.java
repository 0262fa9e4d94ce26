/*
 * Shows the user's saved cards in a grid and returns the chosen card's design data to the parent
 * as a fragment result. Cards are fetched from the API page by page, with more loaded as the user
 * scrolls. getData loads page 1 at creation and later pages when the scroll listener sees the end
 * approaching. mIsLoading and mCompleteLoadData gate that listener, so one request runs at a time
 * and loading stops once the server total is reached. Tapping a card calls getCardInfo, which
 * shows a blocking loading dialog while it fetches the card details and then posts the front or
 * back data. Both pending calls are cancelled in onDestroy.
 */
package com.bradeto.digipostal.DesignCard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.MyCards.Model.Cards;
import com.bradeto.digipostal.MyCards.Model.MyCardModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.databinding.FragmentCardBinding;
import com.bradeto.digipostal.databinding.ItemCardBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyCardFragment extends Fragment {
    /**
     * Key of the fragment result that carries the selected card's data to the parent fragment
     * manager.
     */
    public static final String REQUEST_KEY = "SelectMyCard";

    public static final String ARG_DATA = "data";

    private FragmentCardBinding binding;
    private final Api mApiService = ApiService.getInstance();
    private Context mContext;

    /**
     * Accumulated cards across pages; a refresh replaces it with the first page's list.
     */
    private List<Cards> mItems = new ArrayList<>();
    private Call<JsonResult<MyCardModel>> mCall;
    private Call<JsonResult<CardInfoModel>> mCallCardInfo;
    /**
     * Starts true so that scrolling cannot trigger a load before the first request has finished.
     */
    private boolean mIsLoading = true;
    /**
     * Set once the loaded count reaches the server's total, after which scrolling requests nothing
     * more.
     */
    private boolean mCompleteLoadData = false;
    private Adapter mAdapter;

    public MyCardFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static MyCardFragment newInstance() {
        MyCardFragment fragment = new MyCardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCardBinding.inflate(getLayoutInflater());
        mAdapter = new Adapter();

        // Four columns on tablets, two otherwise.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, Utility.isTablet() ? 4 : 2));
        binding.recyclerView.setAdapter(mAdapter);


        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mIsLoading || mCompleteLoadData) {
                    return;
                }

                // GridLayoutManager extends LinearLayoutManager, so this cast gives access to
                // findLastVisibleItemPosition.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();

                if (linearLayoutManager == null) return;

                // Loads the next page when the last visible row is within six of the end. For
                // example, with 50 items and position 44 visible, 50 <= 50 triggers page 2.
                if (linearLayoutManager.getItemCount() <= (linearLayoutManager.findLastVisibleItemPosition() + 6)) {
                    getData(false);
                }
            }
        });

        getData(true);

        return binding.getRoot();
    }

    private void getData(Boolean isRefresh) {
        mIsLoading = true;
        binding.layoutError.getRoot().setVisibility(View.GONE);

        // Only a refresh shows the full-screen progress bar; appending a page loads without it.
        if (isRefresh)
            binding.progressBar.setVisibility(View.VISIBLE);

        int limit = 50;
        int page = 1;

        // The next page number comes from how many items are already held, using integer division.
        // For example, 50 items gives page 1 + 50/50 = 2, and 73 items also gives page 2.
        if (!isRefresh) {
            int size = mItems.size();
            page += (size / limit);
        }
        mCall = mApiService.getMyCards(limit, page);
        mCall.enqueue(new ServiceCallback<>() {
            @Override
            public void onSuccess(JsonResult<MyCardModel> result) {
                MyCardModel data = result.getData();

                List<Cards> items = data.getCards();
                // Cleared on success; after a failed refresh mIsLoading stays true and scrolling
                // never triggers another load.
                mIsLoading = false;

                // A refresh replaces the whole list; a later page is appended, and only the new
                // range is announced to the adapter.
                if (isRefresh) {
                    binding.progressBar.setVisibility(View.GONE);
                    mItems = items;
                    mAdapter.notifyDataSetChanged();
                } else {
                    int start = mItems.size();
                    mItems.addAll(items);
                    mAdapter.notifyItemRangeInserted(start, items.size());
                }

                // Compares the total held against the server's reported total to decide whether to
                // stop paging.
                if (mItems.size() >= data.getTotal()) {
                    mCompleteLoadData = true;
                }

                // An empty result after loading shows the message that no postcard has been made
                // yet, instead of the grid.
                if (mItems.isEmpty()) {
                    binding.progressBar.setVisibility(View.GONE);
                    binding.layoutError.getRoot().setVisibility(View.VISIBLE);
                    binding.layoutError.textView.setText(R.string.abc_you_haven_t_made_a_postcard_yet);
                    binding.recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message, int errorCode) {
                // A failed page after the first only clears the loading flag, which lets a later
                // scroll retry while the cards already shown stay visible.
                if (!isRefresh) {
                    mIsLoading = false;
                    return;
                }
                binding.progressBar.setVisibility(View.GONE);
                binding.layoutError.getRoot().setVisibility(View.VISIBLE);
                // Error code -1 is shown as a network error; any other code shows a generic error.
                binding.layoutError.textView.setText(errorCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred);
                binding.recyclerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any pending list or card-info request, so its callback does not run after the
        // fragment is destroyed.
        if (mCall != null) {
            mCall.cancel();
        }

        if (mCallCardInfo != null) {
            mCallCardInfo.cancel();
        }
    }

    /**
     * Shows a loading dialog that cannot be cancelled until the card-info request returns. The
     * listener is called only on success; on error the dialog just closes.
     */
    private void getCardInfo(String url, Utility.TCallback<CardInfoModel> listener) {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        mCallCardInfo = mApiService.getCardInfoUser(url);
        mCallCardInfo.enqueue(new ServiceCallback<>() {
            @Override
            public void onSuccess(JsonResult<CardInfoModel> result) {
                loadingDialog.dismiss();
                CardInfoModel data = result.getData();
                listener.callback(data);
            }

            @Override
            public void onError(String message, int errorCode) {
                loadingDialog.dismiss();
            }
        });
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        @NonNull
        @Override
        public Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Adapter.ViewHolder(ItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Adapter.ViewHolder holder, int position) {
            Cards item = mItems.get(position);
            String serverUrl;
            // Cards with an empty server URL load their images from GlobalValue.SERVER_URL; all
            // others use their own server URL as the prefix.
            if (item.getServerUrl().isEmpty()) {
                serverUrl = GlobalValue.SERVER_URL;
            } else {
                serverUrl = item.getServerUrl();
            }

            // The loaded image is set as the view's background through a CustomTarget, not as its
            // image content.
            Glide.with(mContext)
                    .load(serverUrl + item.getPictureUrl())
                    .dontAnimate()
                    .into(new CustomTarget<>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            holder.binding.imgCard.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });

            // A second picture (the back side) is loaded only when pictureUrl2 is present; the
            // rotate button is shown only in that case as well.
            if (item.getPictureUrl2() != null) {
                Glide.with(mContext)
                        .load(serverUrl + item.getPictureUrl2())
                        .dontAnimate()
                        .into(new CustomTarget<>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                holder.binding.imgCard2.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }

            // Shows whichever side the item's rotated flag records and clears any leftover
            // rotationY from a flip animation.
            if (item.isRotated()) {
                holder.binding.imgCard.setVisibility(View.GONE);
                holder.binding.imgCard2.setVisibility(View.VISIBLE);
                holder.binding.imgCard2.setRotationY(0);
            } else {
                holder.binding.imgCard.setVisibility(View.VISIBLE);
                holder.binding.imgCard2.setVisibility(View.GONE);
                holder.binding.imgCard.setRotationY(0);
            }

            holder.binding.btnRotate.setVisibility(item.getPictureUrl2() != null ? View.VISIBLE : View.GONE);

            holder.binding.btnRotate.setOnClickListener(v -> {
                // Ignores taps while a flip is still running; the completion callback passed to
                // flipCard clears the flag.
                if (item.isRotating()) {
                    return;
                }
                item.setRotating(true);

                // flipCard receives the side shown before the toggle, and the rotated flag is
                // flipped straight after the animation starts.
                Utility.flipCard(item.isRotated(), mContext, holder.binding.imgCard, holder.binding.imgCard2, () -> item.setRotating(false));

                item.setRotated(!item.isRotated());
            });

            // Fetches the card details and then posts the data for the side currently showing:
            // data2 when rotated, otherwise data.
            holder.binding.getRoot().setOnClickListener(v -> getCardInfo(item.getUrl(), data -> {
                Bundle result = new Bundle();
                result.putString(ARG_DATA, item.isRotated() ? data.getData2() : data.getData());
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
            }));
        }

        @Override
        public int getItemViewType(int position) {
            // Gives every position its own view type, so a holder is reused only for the same
            // position.
            return position;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemCardBinding binding;

            ViewHolder(ItemCardBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

}
