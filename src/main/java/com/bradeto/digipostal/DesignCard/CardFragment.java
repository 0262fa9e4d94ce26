/*
 * Shows a grid of cards for one group and url, fetched from the API 50 at a time, and hands the
 * tapped card's data back to the parent fragment manager. onCreate reads the group and url that
 * newInstance stores in the arguments. onCreateView builds the grid and schedules the first
 * refresh 500 ms later, and a scroll listener requests further pages as the end nears. getData and
 * the adapter share mItems, while mIsLoading and mCompleteLoadData decide whether more pages may
 * load. A tap fetches card info behind a modal dialog, and onDestroy cancels both pending calls.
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
import com.bradeto.digipostal.CardInCategory.Model.CardInCategoryModel;
import com.bradeto.digipostal.CardInCategory.Model.CardModel;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.GlobalValue;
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

public class CardFragment extends Fragment {


    /**
     * Result contract: listeners on the parent fragment manager read the chosen card's string
     * under ARG_DATA from a result sent with REQUEST_KEY.
     */
    public final static String REQUEST_KEY = "SelectCard";
    public final static String ARG_DATA = "data";
    private final Api mApiService = ApiService.getInstance();
    /**
     * Bundle keys written by newInstance and read back in onCreate, so both sides must use the
     * same values.
     */
    public static String ARG_GROUP = "group";
    public static String ARG_URL = "url";
    private FragmentCardBinding binding;
    private Adapter mAdapter;
    private Context mContext;
    /**
     * Holds only the most recent page request, which is the one onDestroy cancels.
     */
    private Call<JsonResult<CardInCategoryModel>> mCall;
    private Call<JsonResult<CardInfoModel>> mCallCardInfo;
    private String mGroup;
    private String mUrl;
    /**
     * Read directly by the adapter: a refresh replaces the whole list and a next-page load appends
     * to it.
     */
    private List<CardModel> mItems = new ArrayList<>();
    private boolean mIsLoading = true;
    /**
     * Set once the loaded count reaches the server's total, which stops all further
     * scroll-triggered loads.
     */
    private boolean mCompleteLoadData = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    public static CardFragment newInstance(String group, String url) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GROUP, group);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys fall back to an empty string, but if there are no arguments at all,
            // mGroup and mUrl stay null.
            mGroup = getArguments().getString(ARG_GROUP, "");
            mUrl = getArguments().getString(ARG_URL, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCardBinding.inflate(getLayoutInflater());
        mAdapter = new Adapter();
        // Uses 4 columns on tablets and 2 otherwise.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, Utility.isTablet() ? 4 : 2));
        binding.recyclerView.setAdapter(mAdapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mIsLoading starts true and is cleared on success or after a failed next-page
                // load, so no scroll-triggered load can start before the first refresh returns or
                // after a refresh error.
                if (mIsLoading || mCompleteLoadData) return;
                // The cast holds because GridLayoutManager is a subclass of LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                int totalItemCount = layoutManager.getItemCount();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // Loads early, within 6 items of the end: with 100 items and the last visible at
                // position 94, 100 <= 100 triggers the next page.
                if (totalItemCount <= lastVisible + 6) {
                    getData(false);
                }
            }
        });

        // The first load runs 500 ms after the view is built and on the UI thread; if the activity
        // is already gone, it never runs.
        Utility.setTimeOut(500, () -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> getData(true));
            }
        });

        return binding.getRoot();
    }


    private void getData(Boolean isRefresh) {
        mIsLoading = true;
        binding.layoutError.getRoot().setVisibility(View.GONE);
        if (isRefresh) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
        // The page number comes from how many items are held: 100 items gives 100 / 50 + 1 = page
        // 3.
        int page = isRefresh ? 1 : mItems.size() / 50 + 1;

        mCall = mApiService.getCardInCategory(mGroup, mUrl, 50, page);
        mCall.enqueue(new ServiceCallback<JsonResult<CardInCategoryModel>>() {
            @Override
            public void onSuccess(JsonResult<CardInCategoryModel> result) {
                CardInCategoryModel data = result.getData();
                List<CardModel> newItems = data.getCards();
                // Cleared before the list is updated, so the next scroll can trigger another page.
                mIsLoading = false;
                if (isRefresh) {
                    binding.progressBar.setVisibility(View.GONE);
                    // Swaps in the new list object; this works because the adapter always reads
                    // the field, not a copy.
                    mItems = newItems;
                    mAdapter.notifyDataSetChanged();
                } else {
                    int from = mItems.size();
                    mItems.addAll(newItems);
                    // Announces only the appended range: from 50 with 50 new items marks positions
                    // 50 to 99 as inserted.
                    mAdapter.notifyItemRangeInserted(from, newItems.size());
                }
                // With a total of 120, pages of 50, 50 and 20 reach 120 >= 120 and mark loading
                // complete.
                if (mItems.size() >= data.getTotalCount()) {
                    mCompleteLoadData = true;
                }
                // An empty result hides the grid and shows the error layout; its text is not set
                // here.
                if (mItems.isEmpty()) {
                    binding.progressBar.setVisibility(View.GONE);
                    binding.layoutError.getRoot().setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message, int errorCode) {
                // A failed next-page load only re-enables scroll loads; mItems is unchanged, so
                // the next scroll asks for the same page again.
                if (!isRefresh) {
                    mIsLoading = false;
                    return;
                }
                binding.progressBar.setVisibility(View.GONE);
                binding.layoutError.getRoot().setVisibility(View.VISIBLE);
                // Error code -1 shows the network-error message, and any other code shows the
                // general error.
                binding.layoutError.textView.setText(errorCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred);
                binding.recyclerView.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCall != null) {
            mCall.cancel();
        }
        if (mCallCardInfo != null) {
            mCallCardInfo.cancel();
        }
    }

    /**
     * Fetches full info for one card behind a non-cancelable dialog. The listener runs on the UI
     * thread only if the request succeeds and the fragment is still alive; on error the dialog is
     * closed and the listener is never called.
     */
    private void getCardInfo(String id, Utility.TCallback<CardInfoModel> listener) {
        if (!isFragmentAlive()) return;
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Each tap replaces this field, so onDestroy cancels only the latest card-info request.
        mCallCardInfo = mApiService.getCardInfoUser(id);
        mCallCardInfo.enqueue(new ServiceCallback<JsonResult<CardInfoModel>>() {
            @Override
            public void onSuccess(JsonResult<CardInfoModel> result) {
                // The dialog is closed in both branches, but a dead fragment returns before
                // requireActivity, which would throw if the fragment is no longer attached.
                if (isFragmentAlive()) {
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.dismiss();
                    return;
                }

                requireActivity().runOnUiThread(() -> {
                    if (isFragmentAlive())
                        listener.callback(result.getData());
                });
            }

            @Override
            public void onError(String message, int errorCode) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * The getActivity null check comes before the requireActivity calls, so the finishing and
     * destroyed checks cannot throw.
     */
    private boolean isFragmentAlive() {
        return isAdded()
                && getContext() != null
                && getActivity() != null
                && !isDetached()
                && !isRemoving()
                && !requireActivity().isFinishing()
                && !requireActivity().isDestroyed();
    }

    /**
     * Binds cards straight from the fragment's mItems, so its item count follows every refresh and
     * append.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemCardBinding binding = ItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemCardBinding binding;

            ViewHolder(@NonNull ItemCardBinding view) {
                super(view.getRoot());
                this.binding = view;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position.
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CardModel item = mItems.get(position);
            String serverUrl = GlobalValue.getServerDataUrl();

            // Builds the thumbnail address as server base + "/files/card/thumb/" + the picture
            // name with ".jpg" changed to ".webp", so "a.jpg" loads ".../files/card/thumb/a.webp".
            // The image is set as the view's background.
            Glide.with(mContext)
                    .load(serverUrl + "/files/card/thumb/" + item.getPictureUrl().replace(".jpg", ".webp"))
                    .dontAnimate()
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            holder.binding.imgCard.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            // The back side is loaded only when pictureUrl2 is non-null and non-empty.
            if (item.getPictureUrl2() != null && !item.getPictureUrl2().isEmpty()) {
                Glide.with(mContext)
                        .load(serverUrl + "/files/card/thumb/" + item.getPictureUrl2().replace(".jpg", ".webp"))
                        .dontAnimate()
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                holder.binding.imgCard2.setBackground(resource);
                            }


                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
            // Shows the side saved in the item's rotated flag, so a rebound row keeps its flipped
            // state; rotationY is reset to 0 to undo any partial animation.
            if (item.isRotated()) {
                holder.binding.imgCard.setVisibility(View.GONE);
                holder.binding.imgCard2.setVisibility(View.VISIBLE);
                holder.binding.imgCard2.setRotationY(0);
            } else {
                holder.binding.imgCard.setVisibility(View.VISIBLE);
                holder.binding.imgCard2.setVisibility(View.GONE);
                holder.binding.imgCard.setRotationY(0);
            }

            // The rotate button appears only for cards that have a second picture.
            holder.binding.btnRotate.setVisibility(item.getPictureUrl2() != null && !item.getPictureUrl2().isEmpty() ? View.VISIBLE : View.GONE);
            holder.binding.btnRotate.setOnClickListener(v -> {
                // isRotating blocks repeat taps until flipCard's completion callback clears it.
                // The rotated flag flips at once, while flipCard receives the old value.
                if (item.isRotating()) return;
                item.setRotating(true);
                Utility.flipCard(item.isRotated(), mContext, holder.binding.imgCard, holder.binding.imgCard2, () -> item.setRotating(false));
                item.setRotated(!item.isRotated());
            });

            // Tapping a card fetches its info by the item's url and sends the result to the
            // parent.
            holder.binding.getRoot().setOnClickListener(view -> getCardInfo(item.getUrl(), result -> {
                if (!isFragmentAlive()) return;
                Bundle result1 = new Bundle();
                // A flipped card sends data2, and an unflipped one sends data.
                result1.putString(ARG_DATA, item.isRotated() ? result.getData2() : result.getData());
                getParentFragmentManager()
                        .setFragmentResult(REQUEST_KEY, result1);
            }));


        }


        @Override
        public int getItemCount() {
            return mItems.size();
        }


    }
}
