/*
 * Home-screen section listing categories vertically. newInstance stores a JSON array in the
 * arguments, and onCreateView parses it into SectionCategoryModel entries. Each entry is bound as
 * a row with a title and a tinted icon that opens CardInCategoryActivity for that category. The
 * more button does not navigate by itself but calls the host through OnSelectCategoryListener,
 * which onAttach captures.
 */
package com.bradeto.digipostal.Home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bradeto.digipostal.CardInCategory.CardInCategoryActivity;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Home.Model.SectionCategoryModel;
import com.bradeto.digipostal.databinding.FragmentHomeCategoryBinding;
import com.bradeto.digipostal.databinding.ItemHomeCategoryBinding;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

public class SectionCategoryFragment extends Fragment {

    private static final String ARG_DATA = "arg_data";

    private String mData;

    private OnSelectCategoryListener mListener;

    public static SectionCategoryFragment newInstance(String data) {
        SectionCategoryFragment sectionCategoryFragment = new SectionCategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        sectionCategoryFragment.setArguments(args);
        return sectionCategoryFragment;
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

        final FragmentHomeCategoryBinding binding = FragmentHomeCategoryBinding.inflate(getLayoutInflater());

        SectionCategoryModel[] arr = new Gson().fromJson(mData, SectionCategoryModel[].class);
        // Arrays.asList wraps the parsed array in a fixed-size list, which the adapter only reads.
        List<SectionCategoryModel> list = Arrays.asList(arr);

        RecyclerView recyclerView = binding.recyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new Adapter(list));
        binding.btnMore.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.OnSelectCategoryCallback();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement OnSelectCategoryListener; any other host makes this cast
        // throw ClassCastException during attach.
        mListener = (OnSelectCategoryListener) context;
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        List<SectionCategoryModel> mList;

        Adapter(List<SectionCategoryModel> list) {
            mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(ItemHomeCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final SectionCategoryModel item = mList.get(position);
            holder.binding.txtTitle.setText(item.getTitle());
            holder.binding.getRoot().setTag(position);
            // Icon URL is SERVER_DATA_URL + "/assets/category_icon/" + icon + ".webp"; noFade
            // shows the image at once instead of fading it in, and the callback runs after the
            // image is set.
            Picasso.get().load(GlobalValue.SERVER_DATA_URL + "/assets/category_icon/" + item.getIcon() + ".webp").noFade().into(holder.binding.imageView, new Callback() {
                @Override
                public void onSuccess() {
                    // Tinting waits for a successful load because only then does the view hold the
                    // loaded drawable; wrapping it first lets DrawableCompat apply the tint on
                    // older platforms too.
                    Drawable img = DrawableCompat.wrap(holder.binding.imageView.getDrawable());
                    // The colour arrives without a leading '#', so "FF5722" becomes "#FF5722";
                    // Color.parseColor throws IllegalArgumentException for anything that is not a
                    // valid hex colour.
                    String color = "#" + item.getColor();
                    DrawableCompat.setTint(img, Color.parseColor(color));
                    holder.binding.imageView.setImageDrawable(img);
                }

                @Override
                public void onError(Exception e) {

                }
            });

            holder.binding.getRoot().setOnClickListener((v) -> {
                Intent intent = new Intent(getActivity(), CardInCategoryActivity.class);
                // Rows always open the listing with the fixed group "category", unlike card
                // sections, which pass their own group.
                intent.putExtra(CardInCategoryActivity.EXTRA_GROUP, "category");
                intent.putExtra(CardInCategoryActivity.EXTRA_URL, item.getUrl());
                intent.putExtra(CardInCategoryActivity.EXTRA_TITLE, item.getTitle());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder, and any late Picasso callback
            // tied to it, only ever serves one position.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ItemHomeCategoryBinding binding;

            ViewHolder(ItemHomeCategoryBinding itemView) {
                super(itemView.getRoot());
                binding = itemView;
            }
        }
    }

    /**
     * Implemented by the host activity to handle the section's more button.
     */
    public interface OnSelectCategoryListener {
        void OnSelectCategoryCallback();
    }
}
