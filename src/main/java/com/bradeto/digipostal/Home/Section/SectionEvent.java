/*
 * Shows a titled horizontal strip of event cards parsed from JSON, each with a picture, a title
 * and two date texts, and opens CardInCategoryActivity for the tapped card. setData must run
 * before onCreateView, which reads mData to decide whether the section is shown at all. The inner
 * Adapter reads the same mData list and mActivity on every bind. An empty list hides the inflated
 * root but still returns it, so the host gets a view that takes no space.
 */
package com.bradeto.digipostal.Home.Section;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bradeto.digipostal.CardInCategory.CardInCategoryActivity;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Home.ISection;
import com.bradeto.digipostal.Home.ISectionAction;
import com.bradeto.digipostal.Home.Model.EventItemModel;
import com.bradeto.digipostal.Home.Model.EventModel;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.GravitySnapHelper.GravitySnapHelper;
import com.bradeto.digipostal.databinding.FragmentHomeEventBinding;
import com.bradeto.digipostal.databinding.ItemHomeEventBinding;

public class SectionEvent implements ISection {
    private Activity mActivity;
    private EventModel mData;

    @Override
    public void setData(String data) {
        // Gson maps the whole JSON object onto EventModel: its list feeds the adapter and its
        // title feeds the header.
        mData = new Gson().fromJson(data, EventModel.class);
    }

    @Override
    public View onCreateView(Activity activity) {
        mActivity = activity;
        FragmentHomeEventBinding binding = FragmentHomeEventBinding.inflate(LayoutInflater.from(activity));

        Utility.isTablet();

        // GONE rather than INVISIBLE, so a section with no events collapses to zero height.
        if (mData.getList().isEmpty()) {
            binding.getRoot().setVisibility(View.GONE);
        } else {
            binding.txtTitle.setText(mData.getTitle());
            RecyclerView recyclerView = binding.recyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(Gravity.END);
            gravitySnapHelper.attachToRecyclerView(recyclerView);
            recyclerView.setAdapter(new Adapter());
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public void setActionListener(ISectionAction action) {

    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemHomeEventBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final EventItemModel model = mData.getList().get(position);

            // The connector lines join the cards into a timeline, and the first card hides its
            // leading line and the last its trailing one. With 3 items, position 0 hides
            // lineStart, position 2 hides lineEnd and position 1 shows both. INVISIBLE keeps the
            // space, so all cards stay the same width.
            holder.binding.lineStart.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            holder.binding.lineEnd.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);


            holder.binding.txtTitle.setText(model.getTitle());
            holder.binding.txtDate.setText(model.getDate());
            holder.binding.txtFormatDate.setText(model.getFormatDate());

            // The path is built from the model's picture name; picture "x" loads
            // getServerDataUrl() + "/assets/category_icon/v2/2x/x.png". The application context
            // ties the load to the app rather than to the activity's lifecycle.
            Glide.with(mActivity.getApplicationContext())
                    .load(GlobalValue.getServerDataUrl() + "/assets/category_icon/v2/2x/" + model.getPicture() + ".png")
                    .into(holder.binding.image);

            // The lambda captures this position's model, so the intent carries the group, URL and
            // title of the tapped event.
            holder.binding.getRoot().setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, CardInCategoryActivity.class);
                intent.putExtra(CardInCategoryActivity.EXTRA_GROUP, model.getGroup());
                intent.putExtra(CardInCategoryActivity.EXTRA_URL, model.getUrl());
                intent.putExtra(CardInCategoryActivity.EXTRA_TITLE, model.getTitle());

                mActivity.startActivity(intent);
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder bound at one position is only reused
            // for that same position.
            return position;
        }

        @Override
        public int getItemCount() {
            // Returns 0 if the adapter is asked for a count before setData has run.
            if (mData != null) {
                return mData.getList().size();
            }
            return 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemHomeEventBinding binding;

            ViewHolder(ItemHomeEventBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
