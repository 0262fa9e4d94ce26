/*
 * Home-screen section showing a horizontal strip of cards. The section JSON goes into the
 * arguments in newInstance, is read back in onCreate, and is parsed into a SectionCardModel in
 * onCreateView. That method sizes the cards from the screen width, hides the whole section when
 * there are no cards, and otherwise appends a null entry for the more tile. The inner Adapter
 * binds real entries as square images that open CardInfoActivity, and binds the null entry as a
 * tile that, like the title's more button, opens CardInCategoryActivity with the section's group,
 * url and title.
 */
package com.bradeto.digipostal.Home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bradeto.digipostal.CardInCategory.CardInCategoryActivity;
import com.bradeto.digipostal.CardInfo.CardInfoActivity;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Home.Model.SectionCardItemModel;
import com.bradeto.digipostal.Home.Model.SectionCardModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.GravitySnapHelper.GravitySnapHelper;
import com.bradeto.digipostal.databinding.FragmentHomeCardListBinding;
import com.bradeto.digipostal.databinding.ItemHomeCardListBinding;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SectionCardFragment extends Fragment {

    private static final String ARG_DATA = "arg_data";

    /**
     * Raw JSON for the section, kept as a string so it can live in the fragment arguments.
     */
    private String mData;

    private Context mContext;

    /**
     * Card edge and spacing in pixels; onCreateView sets both and the adapter reads them while
     * binding, so binding relies on onCreateView having run first.
     */
    private int mCardSize;

    private int mCardGap;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static SectionCardFragment newInstance(String data) {
        SectionCardFragment sectionCardFragment = new SectionCardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        sectionCardFragment.setArguments(args);
        return sectionCardFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mData = bundle.getString(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentHomeCardListBinding binding = FragmentHomeCardListBinding.inflate(getLayoutInflater());

        // Card width is a fraction of the full display width: on a 1080 px phone, 0.45 gives 486
        // px, and a tablet uses 0.3. Resources.getSystem() reports the whole screen, not the
        // fragment's container.
        float width = Utility.isTablet() ? 0.3f : 0.45f;
        mCardSize = ((int) (Resources.getSystem().getDisplayMetrics().widthPixels * width));
        mCardGap = (int) mContext.getResources().getDimension(R.dimen.space_medium);

        final SectionCardModel model = new Gson().fromJson(mData, SectionCardModel.class);
        List<SectionCardItemModel> list = model.getCards();

        // An empty card list hides the entire section, title and more button included.
        if (list.size() != 0) {

            binding.txtTitle.setText(model.getTitle());
            binding.btnMore.setOnClickListener((v) -> {
                Intent intent = new Intent(mContext, CardInCategoryActivity.class);
                intent.putExtra(CardInCategoryActivity.EXTRA_GROUP, model.getGroup());
                intent.putExtra(CardInCategoryActivity.EXTRA_URL, model.getUrl());
                intent.putExtra(CardInCategoryActivity.EXTRA_TITLE, model.getTitle());
                startActivity(intent);
            });

            final RecyclerView recyclerView = binding.recyclerView;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);

            GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(Gravity.END);
            gravitySnapHelper.attachToRecyclerView(recyclerView);

            // A trailing null item renders the "more" tile
            list.add(null);
            // The adapter gets the same list that now ends in null, so its item count includes the
            // more tile.
            recyclerView.setAdapter(new Adapter(list, model));
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        List<SectionCardItemModel> mList;

        /**
         * Parsed section model, distinct from the outer string field of the same name; the more
         * tile reads its group, url and title.
         */
        SectionCardModel mData;

        Adapter(List<SectionCardItemModel> list, SectionCardModel data) {
            mList = list;
            mData = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(ItemHomeCardListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SectionCardItemModel model = mList.get(position);
            if (model != null) {

                // Both views live in one item layout, so each branch shows one view and hides the
                // other.
                holder.binding.viewMore.setVisibility(View.GONE);
                holder.binding.image.setVisibility(View.VISIBLE);
                holder.binding.image.setLayoutParams(new LinearLayout.LayoutParams(mCardSize, mCardSize));
                // Image URL is SERVER_DATA_URL + "/files/card_info/2x/" + the card's url +
                // ".webp"; the placeholder shows until Picasso finishes loading.
                Picasso.get().load(GlobalValue.SERVER_DATA_URL + "/files/card_info/2x/" + model.getUrl() + ".webp").placeholder(R.drawable.ic_envelope_card).into(holder.binding.image);

                holder.binding.getRoot().setOnClickListener((v) -> {
                    Intent intent = new Intent(getActivity(), CardInfoActivity.class);
                    intent.putExtra(CardInfoActivity.EXTRA_URL, model.getUrl());
                    intent.putExtra(CardInfoActivity.EXTRA_TITLE, model.getTitle());
                    startActivity(intent);
                });

            } else {

                holder.binding.viewMore.setVisibility(View.VISIBLE);
                holder.binding.image.setVisibility(View.GONE);

                // The tile's height plus its top and bottom margins equals the card size, which
                // keeps it level with the image cards: with mCardSize 486 and mCardGap 16, the
                // height is 454, and 454 + 16 + 16 = 486.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (mCardSize - mCardGap - mCardGap));
                params.setMargins(mCardGap, mCardGap, mCardGap, mCardGap);
                holder.binding.viewMore.setLayoutParams(params);

                holder.binding.getRoot().setOnClickListener((v) -> {
                    Intent intent = new Intent(mContext, CardInCategoryActivity.class);
                    intent.putExtra(CardInCategoryActivity.EXTRA_GROUP, mData.getGroup());
                    intent.putExtra(CardInCategoryActivity.EXTRA_URL, mData.getUrl());
                    intent.putExtra(CardInCategoryActivity.EXTRA_TITLE, mData.getTitle());
                    startActivity(intent);
                });
            }
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every position its own view type, so a holder is only
            // reused for the same position and the card and tile layouts never mix after
            // recycling.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ItemHomeCardListBinding binding;

            ViewHolder(ItemHomeCardListBinding itemView) {
                super(itemView.getRoot());
                binding = itemView;
            }
        }
    }
}
