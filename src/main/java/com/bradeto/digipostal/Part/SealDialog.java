/*
 * Shows a list of seal names as a three-column grid in a bottom sheet and returns the seal the
 * user taps. While each seal image loads, a seal-shaped placeholder tinted with the caller's
 * colour is shown. newInstance packs the plan, names and colour into arguments and onCreate
 * unpacks them. onCreateView tints the placeholder before building the adapter, so every bind can
 * use it. A tap publishes PartModel(name, "", plan) under REQUEST_KEY with key ARG_PART on the
 * parent fragment manager, then dismisses the sheet.
 */
package com.bradeto.digipostal.Part;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.CardInfo.Model.PartModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.databinding.FragmentPartBinding;
import com.bradeto.digipostal.databinding.ItemSealBinding;

import java.util.ArrayList;

public class SealDialog extends BottomSheetDialogFragment {
    public static final String REQUEST_KEY = "seal";

    public static final String ARG_CHILDS = "childs";
    public static final String ARG_COLOR = "color";
    public static final String ARG_PLAN = "plan";
    public static final String ARG_PART = "part";

    private ArrayList<String> mChilds;
    private Context mContext;
    /**
     * ARGB colour int from the arguments, passed to DrawableCompat.setTint on the placeholder.
     */
    private int mColor;
    /**
     * Plan from the arguments, attached unchanged to whichever seal is picked.
     */
    private int mPlan;
    /**
     * One placeholder, created and tinted in onCreateView, is passed to every Glide request the
     * adapter makes.
     */
    private Drawable mSealDrawable;

    public SealDialog() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static SealDialog newInstance(int plan, ArrayList<String> childs, int color) {
        SealDialog fragment = new SealDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_CHILDS, childs);
        args.putInt(ARG_COLOR, color);
        args.putInt(ARG_PLAN, plan);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChilds = getArguments().getStringArrayList(ARG_CHILDS);
            mColor = getArguments().getInt(ARG_COLOR);
            mPlan = getArguments().getInt(ARG_PLAN);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPartBinding binding = FragmentPartBinding.inflate(inflater, container, false);
        binding.loadingView.setVisibility(View.GONE);

        binding.btnBack.setOnClickListener(v -> dismiss());

        binding.txtTitle.setText(R.string.abc_select_seal);

        if (binding.btnBack.getIcon() != null) {
            binding.btnBack.getIcon().setIcon(CommunityMaterial.Icon.cmd_arrow_left);
        }

        // Tinting is skipped if the seal drawable cannot be loaded.
        mSealDrawable = ContextCompat.getDrawable(mContext, R.drawable.seal);
        if (mSealDrawable != null) {
            DrawableCompat.setTint(mSealDrawable, mColor);
        }


        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        Adapter adapter = new Adapter(mChilds);
        recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        ArrayList<String> mList;

        Adapter(ArrayList<String> list) {
            mList = list;
        }

        @NonNull
        @Override
        public Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemSealBinding binding = ItemSealBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new Adapter.ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull Adapter.ViewHolder holder, int position) {
            // The name becomes the file stem, so "x" loads /assets/seal/x.front.webp under the
            // server data URL.
            String coverName = mList.get(position);

            Glide.with(mContext)
                    .load(GlobalValue.getServerDataUrl() + "/assets/seal/" + coverName + ".front.webp")
                    .placeholder(mSealDrawable)
                    .into(holder.binding.imageView);

            // The same name is returned as the part, with the plan from the arguments, not from
            // the individual seal.
            holder.binding.getRoot().setOnClickListener(view ->
            {
                Bundle bundle = new Bundle();
                bundle.putParcelable(ARG_PART, new PartModel(coverName, "", mPlan));
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
                dismiss();
            });

            // Both stamp views are hidden on every tile, so seal tiles never show a plan badge.
            holder.binding.stamp1.setVisibility(View.GONE);
            holder.binding.stamp2.setVisibility(View.GONE);

        }

        @Override
        public int getItemCount() {
            // A null list, as when there are no arguments, counts as zero tiles.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position has its own view type, so holders are not shared between positions.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemSealBinding binding;

            ViewHolder(ItemSealBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

    }
}
