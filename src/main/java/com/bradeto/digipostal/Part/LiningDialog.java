/*
 * Shows one lining group's child linings as a three-column grid of thumbnails in a bottom sheet,
 * and reports back the one the user taps. newInstance packs the plan, title and child names into
 * the fragment arguments, onCreate copies them into fields, and onCreateView builds the grid from
 * those fields. So the arguments must be set before the fragment is created. A tap wraps the child
 * name and the group's plan in a PartModel under ARG_PART, publishes it on the parent fragment
 * manager under REQUEST_KEY, and closes the sheet.
 */
package com.bradeto.digipostal.Part;

import android.content.Context;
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
import com.bradeto.digipostal.databinding.FragmentPartBinding;
import com.bradeto.digipostal.databinding.ItemLiningBinding;

import java.util.ArrayList;

public class LiningDialog extends BottomSheetDialogFragment {
    /**
     * Result key for the chosen lining; LiningGroupDialog listens for it and also publishes its
     * own "no template" choice under the same key.
     */
    public static final String REQUEST_KEY = "lining";

    public static final String ARG_TITLE = "title";
    public static final String ARG_PLAN = "plan";
    public static final String ARG_CHILDS = "childs";
    public static final String ARG_PART = "part";

    private String mTitle;
    private int mPlan;
    private ArrayList<String> mChilds;
    /**
     * Set in onAttach and used for the grid layout manager and for Glide, so it only holds a value
     * once the fragment is attached.
     */
    private Context mContext;

    public LiningDialog() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Values go into the argument Bundle, which the framework keeps across fragment recreation;
     * onCreate reads them back. For example, newInstance(1, "Floral", ["a", "b"]) gives a sheet
     * titled Floral with two tiles, each returning plan 1.
     */
    public static LiningDialog newInstance(int plan, String title, ArrayList<String> childs) {
        LiningDialog fragment = new LiningDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_PLAN, plan);
        args.putStringArrayList(ARG_CHILDS, childs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: a null title, plan 0 and a null list,
        // which the adapter counts as zero rows.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mPlan = getArguments().getInt(ARG_PLAN);
            mChilds = getArguments().getStringArrayList(ARG_CHILDS);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPartBinding binding = FragmentPartBinding.inflate(inflater, container, false);
        // Nothing is fetched here because the child names arrive as arguments, so the shared
        // layout's loading view is hidden at once.
        binding.loadingView.setVisibility(View.GONE);

        binding.btnBack.setOnClickListener(v -> dismiss());

        binding.txtTitle.setText(mTitle);

        // The back button may have no icon; only when it has one is that icon switched to a left
        // arrow.
        if (binding.btnBack.getIcon() != null) {
            binding.btnBack.getIcon().setIcon(CommunityMaterial.Icon.cmd_arrow_left);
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
            ItemLiningBinding binding = ItemLiningBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new Adapter.ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull Adapter.ViewHolder holder, int position) {
            // Each child name serves both as the thumbnail file stem under /assets/linings/thumb/
            // and as the value returned on tap.
            String coverName = mList.get(position);

            Glide.with(mContext).load(GlobalValue.getServerDataUrl() + "/assets/linings/thumb/" + coverName + ".webp")
                    .into(holder.binding.imageView);

            // The result goes to the parent fragment manager, which is the one LiningGroupDialog
            // shows this sheet on and listens to; the sheet is dismissed after the result is set.
            holder.binding.getRoot().setOnClickListener(view ->
            {
                Bundle bundle = new Bundle();
                bundle.putParcelable(ARG_PART, new PartModel(coverName, "", LiningDialog.this.mPlan));
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
                dismiss();
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which covers a sheet created without arguments.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position reports its own view type, so RecyclerView never reuses a holder from
            // one position for another.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemLiningBinding binding;

            ViewHolder(ItemLiningBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

    }
}
