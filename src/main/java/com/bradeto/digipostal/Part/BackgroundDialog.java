/*
 * Shows a bottom-sheet grid of background thumbnails that are passed in as arguments. When one is
 * tapped, it posts the choice as a PartModel through the parent fragment manager under REQUEST_KEY
 * and closes. newInstance packs the plan, title and list into the arguments bundle, and onCreate
 * copies them into fields before onCreateView builds a four-column grid whose adapter reads those
 * fields. The plan is never displayed; it is only copied into each result so the receiver knows
 * which plan the picked background came with.
 */
package com.bradeto.digipostal.Part;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.CardInfo.Model.PartModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.Model.BackgroundModel;
import com.bradeto.digipostal.databinding.FragmentPartBinding;
import com.bradeto.digipostal.databinding.ItemBackgroundBinding;

import java.util.ArrayList;

public class BackgroundDialog extends BottomSheetDialogFragment {
    /**
     * Result key that listeners must register for; BackgroundGroupDialog listens on it and
     * forwards the bundle to its own caller.
     */
    public static final String REQUEST_KEY = "background";

    public static final String ARG_TITLE = "title";
    public static final String ARG_PLAN = "plan";
    public static final String ARG_CHILDS = "childs";
    public static final String ARG_PART = "part";

    private String mTitle;
    private int mPlan;
    private ArrayList<BackgroundModel> mChilds;

    /**
     * Set in onAttach and used later for the grid layout manager and for Glide, so it is only
     * valid once the fragment is attached.
     */
    private Context mContext;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public BackgroundDialog() {
    }

    /**
     * Values go into the arguments bundle rather than constructor parameters because a recreated
     * fragment is rebuilt through the empty constructor and only gets its arguments back.
     */
    public static BackgroundDialog newInstance(int plan, String title, ArrayList<BackgroundModel> childs) {
        BackgroundDialog fragment = new BackgroundDialog();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_PLAN, plan);
        args.putParcelableArrayList(ARG_CHILDS, childs);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the fields stay null or 0; a null list then yields an empty grid
        // through getItemCount rather than a crash.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mPlan = getArguments().getInt(ARG_PLAN);
            mChilds = getArguments().getParcelableArrayList(ARG_CHILDS);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPartBinding binding = FragmentPartBinding.inflate(inflater, container, false);

        // The items arrive complete through the arguments, so the shared layout's loading
        // indicator is hidden at once.
        binding.loadingView.setVisibility(View.GONE);
        binding.btnBack.setOnClickListener(v -> dismiss());
        binding.txtTitle.setText(mTitle);

        if (binding.btnBack.getIcon() != null)
            binding.btnBack.getIcon().setIcon(CommunityMaterial.Icon.cmd_arrow_left);

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(new Adapter(mChilds));

        return binding.getRoot();
    }


    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        ArrayList<BackgroundModel> mList;

        Adapter(ArrayList<BackgroundModel> list) {
            this.mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final ItemBackgroundBinding binding = ItemBackgroundBinding.inflate(inflater, parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            BackgroundModel model = mList.get(position);

            // The thumbnail URL is the server data URL plus the item id, e.g. id 7 gives
            // ".../assets/background_thumbnails/7_mb.webp". The placeholder is a solid fill of the
            // item's color string, and Color.parseColor throws IllegalArgumentException if that
            // string cannot be parsed.
            Glide.with(mContext)
                    .load(GlobalValue.getServerDataUrl() + "/assets/background_thumbnails/" + model.getId() + "_mb.webp")
                    .placeholder(new ColorDrawable(Color.parseColor(model.getColor())))
                    .into(holder.binding.imageView);

            holder.binding.getRoot().setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The result carries the item's id and color plus the dialog's plan, under
                // ARG_PART, which is the "part" key the receivers read.
                bundle.putParcelable(ARG_PART, new PartModel(model.getId(), model.getColor(), mPlan));
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);

                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so RecyclerView never
            // recycles a holder from one position into another.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemBackgroundBinding binding;

            ViewHolder(ItemBackgroundBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

        }
    }
}
