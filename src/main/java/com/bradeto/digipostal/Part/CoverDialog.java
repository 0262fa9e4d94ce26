/*
 * Bottom sheet that shows a grid of cover thumbnails from a list passed in at creation, and
 * reports the tapped cover to the parent fragment manager. newInstance packs the plan, extra,
 * title and cover list into the arguments. onCreate reads them back into fields, and onCreateView
 * builds the grid whose adapter uses those fields. A tap posts a PartModel under REQUEST_KEY and
 * closes the sheet, so a listener registered for that key on the parent fragment manager receives
 * the choice.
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
import com.bradeto.digipostal.Part.Model.CoverModel;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentPartBinding;
import com.bradeto.digipostal.databinding.ItemCoverBinding;

import java.util.ArrayList;

public class CoverDialog extends BottomSheetDialogFragment {

    /**
     * Key under which the chosen cover is posted; listeners on the parent fragment manager
     * subscribe to it.
     */
    public static final String REQUEST_KEY = "cover";
    /**
     * Bundle key of the PartModel inside the posted result.
     */
    public static final String ARG_PART = "part";

    public static final String ARG_PLAN = "plan";
    public static final String ARG_EXTRA = "extra";
    public static final String ARG_TITLE = "title";
    public static final String ARG_CHILDS = "childs";

    private int mPlan;
    private String mExtra;
    private String mTitle;
    private ArrayList<CoverModel> mChilds;

    /**
     * Saved in onAttach and used for the layout manager, the Glide loads and the density lookup.
     */
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        mContext = context;
    }

    /**
     * Every value goes through the arguments bundle, so it survives the fragment being recreated.
     * The list is stored as a Parcelable list of CoverModel items.
     */
    public static CoverDialog newInstance(int plan, String extra, String title, ArrayList<CoverModel> mainModel) {
        CoverDialog fragment = new CoverDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_PLAN, plan);
        args.putString(ARG_EXTRA, extra);
        args.putString(ARG_TITLE, title);
        args.putParcelableArrayList(ARG_CHILDS, mainModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: plan 0, null texts and a null list,
        // which the adapter shows as an empty grid.
        if (args != null) {
            mPlan = args.getInt(ARG_PLAN);
            mExtra = args.getString(ARG_EXTRA);
            mTitle = args.getString(ARG_TITLE);
            mChilds = args.getParcelableArrayList(ARG_CHILDS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPartBinding binding = FragmentPartBinding.inflate(inflater, container, false);

        // The list is already in hand, so the loading indicator of the shared layout is hidden at
        // once.
        binding.loadingView.setVisibility(View.GONE);
        binding.btnBack.setOnClickListener(v -> dismiss());
        binding.txtTitle.setText(mTitle);
        if (binding.btnBack.getIcon() != null)
            binding.btnBack.getIcon().setIcon(CommunityMaterial.Icon.cmd_arrow_left);

        // Four columns on a tablet, two otherwise.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, Utility.isTablet() ? 4 : 2));
        binding.recyclerView.setAdapter(new Adapter(mChilds));

        return binding.getRoot();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        ArrayList<CoverModel> mList;

        Adapter(ArrayList<CoverModel> list) {
            mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemCoverBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CoverModel item = mList.get(position);

            float dpi = mContext.getResources().getDisplayMetrics().density;
            // Screens with a density below 2 load the plain thumbnail; denser screens load the
            // "-2x" one. For example, density 1.5 gives "<id>.webp" and density 3 gives
            // "<id>-2x.webp".
            String url = GlobalValue.getServerDataUrl() + "/assets/covers_thumb/" + item.getId() + (dpi < 2 ? "" : "-2x") + ".webp";
            Glide.with(mContext).load(url).into(holder.binding.imageView);

            holder.binding.getRoot().setOnClickListener(v -> {
                Bundle bundle = new Bundle(1);
                // The cover id is paired with the extra and plan given to newInstance, not with
                // values taken from the item.
                bundle.putParcelable(ARG_PART, new PartModel(item.getId(), mExtra, mPlan));
                // The result is set on the parent manager, where the listener for REQUEST_KEY is
                // registered, and only then is the sheet closed.
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);

                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields zero items.
            if (mList != null) {
                return mList.size();
            } else return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position.
            return position;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            ItemCoverBinding binding;

            ViewHolder(ItemCoverBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
