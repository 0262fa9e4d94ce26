/*
 * Searches cards as the user types and shows the results as a grid of cards plus a row of tag
 * chips. Text changes, the clear button and startup all go through getData, which cancels any
 * pending timer and in-flight request, then schedules a new search after a delay. The search sends
 * mSearchKey, so the key must be set before getData runs. On success the shared mItems list is
 * refilled in place for the adapter and the chip group is rebuilt. onDestroy cancels both the
 * timer and the call so no response arrives after teardown.
 */
package com.bradeto.digipostal.Search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.bradeto.digipostal.CardInCategory.CardInCategoryActivity;
import com.bradeto.digipostal.CardInfo.CardInfoActivity;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Search.Model.CardModel;
import com.bradeto.digipostal.Search.Model.SearchModel;
import com.bradeto.digipostal.Search.Model.TagModel;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.ActivitySearchBinding;
import com.bradeto.digipostal.databinding.ItemCardInCategoryBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import retrofit2.Call;

public class SearchActivity extends AppCompatActivity {
    private ActivitySearchBinding binding;
    private Activity mActivity;
    private Adapter mAdapter;
    private List<CardModel> mItems;

    private Timer mTimer;
    private final Api mApiService = ApiService.getInstance();
    private String mSearchKey = "";
    private Call<JsonResult<SearchModel>> mCall;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utility.fixStatusBar(getWindow());
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mActivity = this;
        mItems = new ArrayList<>();
        mAdapter = new Adapter(mItems);
        boolean isTablet = Utility.isTablet();
        // Three columns on tablets, two otherwise.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(mActivity, isTablet ? 3 : 2));
        binding.recyclerView.setAdapter(mAdapter);

        binding.txtSearch.requestFocus();
        // Asks for the soft keyboard to open with the focused search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        binding.txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only a new trimmed text of three or more characters becomes the key. For
                // example, "ab" clears the key and fetches with "", while "abc" fetches with
                // "abc". Text equal to the current key, such as "abc " after trimming, triggers no
                // fetch. Empty text still reschedules a fetch but leaves mSearchKey unchanged.
                String text = binding.txtSearch.getText().toString().trim();
                binding.btnClose.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                if (text.isEmpty()) {
                    getData(500);
                } else {
                    if (!text.equals(mSearchKey)) {
                        mSearchKey = "";
                        if (text.length() >= 3) {
                            mSearchKey = text;
                            getData(500);
                        } else {
                            getData(500);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        binding.btnBack.setOnClickListener(view -> {
            finish();
            // Zero animation resources close the screen without a transition.
            overridePendingTransition(0, 0);
        });
        binding.btnClose.setOnClickListener(view -> {
            // setText("") fires onTextChanged, which schedules a delayed fetch without clearing
            // the key. Clearing mSearchKey here and calling getData(0) replaces that fetch with an
            // immediate empty-key search.
            binding.txtSearch.setText("");
            mSearchKey = "";
            getData(0);
        });
        // Initial load with an empty key and no delay.
        getData(0);
    }

    private void getData(int firstDelay) {
        // Cancelling both the timer and the request means only the most recent query can deliver
        // results, so a slower earlier response cannot overwrite newer ones.
        if (mTimer != null) mTimer.cancel();
        if (mCall != null) mCall.cancel();

        // A java.util.Timer callback runs off the main thread, so creating the call and touching
        // views is posted back to the UI thread.
        mTimer = Utility.setTimeOut(firstDelay, () -> runOnUiThread(() -> {
            mCall = mApiService.search(mSearchKey, 50);
            mCall.enqueue(new ServiceCallback<JsonResult<SearchModel>>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onSuccess(JsonResult<SearchModel> data) {
                    SearchModel searchModel = data.getData();

                    // mItems is the same list instance the adapter reads, so it is cleared and
                    // refilled in place and then fully redrawn.
                    mItems.clear();
                    mItems.addAll(searchModel.getCard());
                    mAdapter.notifyDataSetChanged();

                    // The chip group is hidden when no tags match, and old chips are removed
                    // before new ones are added.
                    binding.chipGroup.setVisibility(searchModel.getTag().isEmpty() ? View.GONE : View.VISIBLE);
                    binding.chipGroup.removeAllViews();
                    for (TagModel model : searchModel.getTag()) {
                        Chip chip = new Chip(mActivity);
                        chip.setText(model.getTitle());
                        // If the font resource cannot be loaded, the chip keeps its default
                        // typeface.
                        try {
                            chip.setTypeface(
                                    Typeface.create(ResourcesCompat
                                            .getFont(mActivity, GlobalValue.MAIN_TYPE_FACE), Typeface.NORMAL)
                            );
                        } catch (Resources.NotFoundException ignored)
                        {
                        }
                        // Lets chips keep their compact size instead of being padded up to the
                        // minimum touch target.
                        chip.setEnsureMinTouchTargetSize(false);
                        // Each chip captures its own tag and opens the category screen in "tag"
                        // mode for that tag's url and title.
                        chip.setOnClickListener(view -> {
                            Intent intent = new Intent(mActivity, CardInCategoryActivity.class);
                            intent.putExtra(CardInCategoryActivity.EXTRA_GROUP, "tag");
                            intent.putExtra(CardInCategoryActivity.EXTRA_URL, model.getUrl());
                            intent.putExtra(CardInCategoryActivity.EXTRA_TITLE, model.getTitle());
                            startActivity(intent);
                        });
                        binding.chipGroup.addView(chip);
                    }
                }
            });
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending timer or request from calling back into a destroyed activity.
        if (mTimer != null) mTimer.cancel();
        if (mCall != null) mCall.cancel();
    }

    /**
     * Binds cards from the activity's live mItems list into grid cells and opens card details on
     * tap.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        List<CardModel> mList;

        Adapter(List<CardModel> list) {
            this.mList = list;
        }

        @NonNull
        @Override
        public Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Adapter.ViewHolder(
                    ItemCardInCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            );
        }

        @Override
        public void onBindViewHolder(@NonNull Adapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            CardModel model = mList.get(position);
            // The rotated flag is stored on the model, so a recycled view shows the correct side
            // when it is bound again.
            if (model.isRotated()) {
                holder.binding.imageView2.setVisibility(View.VISIBLE);
                holder.binding.imageView.setVisibility(View.GONE);
            } else {
                holder.binding.imageView.setVisibility(View.VISIBLE);
                holder.binding.imageView2.setVisibility(View.GONE);
            }
            // The rotate button appears only for cards that have a second picture.
            holder.binding.btnRotate.setVisibility(model.getPictureUrl2().isEmpty() ? View.GONE : View.VISIBLE);
            holder.binding.btnRotate.setOnClickListener(view -> {
                // Flips the side, then rebinds this item at its current adapter position.
                model.setRotated(!model.isRotated());
                notifyItemChanged(holder.getBindingAdapterPosition());
            });
            // Front image path is server data URL + "/files/card_info/2x/" + url + ".webp". For
            // url "abc" the back image uses "abc_2.webp".
            Glide.with(getApplicationContext()).load(GlobalValue.getServerDataUrl() + "/files/card_info/2x/" + model.getUrl() + ".webp").placeholder(R.drawable.ic_envelope_card).into(holder.binding.imageView);
            if (!model.getPictureUrl2().isEmpty()) {
                Glide.with(mActivity.getApplicationContext())
                        .load(GlobalValue.getServerDataUrl() + "/files/card_info/2x/" + model.getUrl() + "_2.webp")
                        .placeholder(R.drawable.ic_envelope_card).into(holder.binding.imageView2);
            }
            holder.binding.imageView.setContentDescription(model.getTitle());
            // Tapping a cell opens the card detail screen for that card's url and title.
            holder.binding.getRoot().setOnClickListener(view -> {
                Intent intent = new Intent(mActivity, CardInfoActivity.class);
                intent.putExtra(CardInfoActivity.EXTRA_URL, model.getUrl());
                intent.putExtra(CardInfoActivity.EXTRA_TITLE, model.getTitle());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null.
            return mList != null ? mList.size() : 0;
        }

        /**
         * Holds the inflated item binding so binding code can reach its views directly.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ItemCardInCategoryBinding binding;

            ViewHolder(ItemCardInCategoryBinding view) {
                super(view.getRoot());
                binding = view;
            }
        }
    }
}
