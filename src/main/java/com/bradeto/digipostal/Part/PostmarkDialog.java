/*
 * Offers a fixed set of 23 postmark images in a three-column bottom-sheet grid and returns the one
 * tapped. There are no arguments and no request: onCreateView builds the numbers 1 to 23, and each
 * bind loads /assets/postmark/<n>.webp under the server data URL. A tap publishes a PartModel
 * holding the number, an empty string and plan 0 under REQUEST_KEY on the parent fragment manager,
 * then dismisses the sheet.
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
import com.bradeto.digipostal.CardInfo.Model.PartModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.databinding.FragmentPartBinding;
import com.bradeto.digipostal.databinding.ItemPostmarkBinding;

import java.util.ArrayList;

public class PostmarkDialog extends BottomSheetDialogFragment {
    /**
     * The capitalised "Postmark" differs from the lowercase keys of the other sheets, so a
     * listener must use this exact string.
     */
    public static final String REQUEST_KEY = "Postmark";

    public static final String ARG_PART = "part";

    /**
     * Set in onAttach; the grid layout manager and Glide both need it.
     */
    private Context mContext;

    public PostmarkDialog() {
    }

    public static PostmarkDialog newInstance() {
        return new PostmarkDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPartBinding binding = FragmentPartBinding.inflate(inflater, container, false);
        // Nothing is loaded over the network, so the loading view is hidden immediately.
        binding.loadingView.setVisibility(View.GONE);

        binding.btnBack.setOnClickListener(v -> dismiss());

        binding.txtTitle.setText(R.string.abc_select_postmark);

        ArrayList<Integer> list = new ArrayList<>();
        // The range is inclusive, giving 23 tiles: seven full rows of three and a last row of two.
        for (int i = 1; i <= 23; i++) {
            list.add(Integer.valueOf(i));
        }

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        Adapter adapter = new Adapter(list);
        recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        ArrayList<Integer> mList;

        Adapter(ArrayList<Integer> list) {
            mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemPostmarkBinding binding = ItemPostmarkBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The number is both the image file name and the id returned; position 0 holds 1 and
            // position 22 holds 23.
            Integer item = mList.get(position);

            Glide.with(mContext)
                    .load(GlobalValue.getServerDataUrl() + "/assets/postmark/" + item + ".webp")
                    .into(holder.binding.imageView);

            holder.binding.getRoot().setOnClickListener(view ->
            {
                Bundle bundle = new Bundle();
                // Every postmark is returned with plan 0.
                bundle.putParcelable(ARG_PART, new PartModel(item.intValue(), "", 0));
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
                dismiss();
            });

        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // One view type per position, so a holder is never rebound to a different postmark.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemPostmarkBinding binding;

            ViewHolder(ItemPostmarkBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

    }
}
