/*
 * Renders the type 2 home section: a titled horizontal row of card thumbnails built from a
 * CardModel that setData parses with Gson. setData must run before onCreateView. onCreateView
 * reads the parsed cards, sizes each tile from the screen width, appends a trailing null for the
 * extra tile and attaches the adapter. Tapping a card opens CardInfoActivity for that card. The
 * more button and the trailing tile both open CardInCategoryActivity with the group, url and title
 * of the whole section.
 */
package com.bradeto.digipostal.Home.Section;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bradeto.digipostal.CardInCategory.CardInCategoryActivity;
import com.bradeto.digipostal.CardInfo.CardInfoActivity;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Home.ISection;
import com.bradeto.digipostal.Home.ISectionAction;
import com.bradeto.digipostal.Home.Model.CardItemModel;
import com.bradeto.digipostal.Home.Model.CardModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.GravitySnapHelper.GravitySnapHelper;
import com.bradeto.digipostal.databinding.FragmentHomeCardListBinding;
import com.bradeto.digipostal.databinding.ItemHomeCardListBinding;

public class SectionCard implements ISection {
    /**
     * Stored at view creation and used by the adapter for resources, image loading and starting
     * activities.
     */
    private Activity mActivity;
    private CardModel mData;
    /**
     * Side length in pixels of each square card image, fixed once per onCreateView.
     */
    private int mCardSize;
    /**
     * Margin around the more tile, read from the space_medium dimension.
     */
    private int mCardGap;

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void setData(String jsonData) {
        mData = new Gson().fromJson(jsonData, CardModel.class);
    }

    @Override
    public View onCreateView(Activity activity) {
        mActivity = activity;
        FragmentHomeCardListBinding binding = FragmentHomeCardListBinding.inflate(LayoutInflater.from(activity));

        // Tiles take 30% of the screen width on tablets and 45% elsewhere, so a 1080 px wide phone
        // gets 486 px squares.
        float widthPercent = Utility.isTablet() ? 0.3f : 0.45f;
        mCardSize = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * widthPercent);
        mCardGap = (int) mActivity.getResources().getDimension(R.dimen.space_medium);

        // A missing or empty card list hides the whole section instead of showing an empty row.
        if (mData.getCards() != null && !mData.getCards().isEmpty()) {
            binding.txtTitle.setText(mData.getTitle());
            binding.btnMore.setOnClickListener(view -> {
                Intent intent = new Intent(mActivity, CardInCategoryActivity.class);
                intent.putExtra(CardInCategoryActivity.EXTRA_GROUP, mData.getGroup());
                intent.putExtra(CardInCategoryActivity.EXTRA_URL, mData.getUrl());
                intent.putExtra(CardInCategoryActivity.EXTRA_TITLE, mData.getTitle());
                mActivity.startActivity(intent);
            });

            RecyclerView recyclerView = binding.recyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));

            GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.END);
            snapHelper.attachToRecyclerView(recyclerView);
            // A trailing null entry is rendered as the "more" tile
            mData.getCards().add(null);
            // The adapter reads mData.getCards() directly, so the appended null counts as the last
            // position.
            recyclerView.setAdapter(new Adapter());
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setActionListener(ISectionAction listener) {
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(ItemHomeCardListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            CardItemModel item = mData.getCards().get(position);

            if (item != null) {
                holder.binding.viewMore.setVisibility(View.GONE);

                // Only one of the two images is visible at a time, chosen by the item's rotated
                // flag.
                if (item.isRotated()) {
                    holder.binding.image2.setVisibility(View.VISIBLE);
                    holder.binding.image.setVisibility(View.GONE);
                } else {
                    holder.binding.image.setVisibility(View.VISIBLE);
                    holder.binding.image2.setVisibility(View.GONE);
                }
                // getPictureUrl2 must not be null here. An empty value marks a card without a
                // second picture, which hides the rotate button and skips loading image2.
                holder.binding.btnRotate.setVisibility(item.getPictureUrl2().isEmpty() ? View.GONE : View.VISIBLE);
                holder.binding.btnRotate.setOnClickListener(view -> {
                    // The flag is flipped on the model before this position is rebound, so the
                    // change survives later rebinds.
                    item.setRotated(!item.isRotated());
                    notifyItemChanged(holder.getBindingAdapterPosition());
                });

                // Both images are forced to mCardSize squares, replacing any layout params from
                // the item layout.
                holder.binding.image.setLayoutParams(new ConstraintLayout.LayoutParams(mCardSize, mCardSize));
                holder.binding.image2.setLayoutParams(new ConstraintLayout.LayoutParams(mCardSize, mCardSize));

                // Loads through the application context, so the request is not tied to the
                // activity's lifecycle. The path is the server data url plus
                // "/files/card_info/2x/", the card url and ".webp". The second image adds "_2"
                // before the extension.
                Glide.with(mActivity.getApplicationContext())
                        .load(GlobalValue.getServerDataUrl() + "/files/card_info/2x/" + item.getUrl() + ".webp")
                        .placeholder(R.drawable.ic_envelope_card)
                        .into(holder.binding.image);

                if (item.getPictureUrl2().isEmpty() == false)
                    Glide.with(mActivity.getApplicationContext())
                            .load(GlobalValue.getServerDataUrl() + "/files/card_info/2x/" + item.getUrl() + "_2.webp")
                            .placeholder(R.drawable.ic_envelope_card)
                            .into(holder.binding.image2);
                holder.binding.getRoot().setOnClickListener(view -> {
                    Intent intent = new Intent(mActivity, CardInfoActivity.class);
                    intent.putExtra(CardInfoActivity.EXTRA_URL, item.getUrl());
                    intent.putExtra(CardInfoActivity.EXTRA_TITLE, item.getTitle());
                    mActivity.startActivity(intent);
                });
            } else {
                holder.binding.viewMore.setVisibility(View.VISIBLE);
                holder.binding.image.setVisibility(View.GONE);
                holder.binding.image2.setVisibility(View.GONE);
                holder.binding.btnRotate.setVisibility(View.GONE);

                // The more tile is shorter than a card by two gaps and gets a gap of margin on
                // every side. With a 486 px card and a 16 px gap, it is 454 px tall and spans 486
                // px including margins.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mCardSize - mCardGap - mCardGap);
                params.setMargins(mCardGap, mCardGap, mCardGap, mCardGap);
                holder.binding.viewMore.setLayoutParams(params);

                holder.binding.getRoot().setOnClickListener(view -> {
                    Intent intent = new Intent(mActivity, CardInCategoryActivity.class);
                    intent.putExtra(CardInCategoryActivity.EXTRA_GROUP, mData.getGroup());
                    intent.putExtra(CardInCategoryActivity.EXTRA_URL, mData.getUrl());
                    intent.putExtra(CardInCategoryActivity.EXTRA_TITLE, mData.getTitle());
                    mActivity.startActivity(intent);
                });
            }
        }

        @Override
        public int getItemCount() {
            if (mData.getCards() != null)
                return mData.getCards().size();
            return 0;
        }

        /**
         * Returning the position makes every row its own view type, so a holder is only ever
         * reused for the position it was created for.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemHomeCardListBinding binding;

            ViewHolder(ItemHomeCardListBinding b) {
                super(b.getRoot());
                binding = b;
            }
        }
    }
}
