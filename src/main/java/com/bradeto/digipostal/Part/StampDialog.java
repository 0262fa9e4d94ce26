/*
 * Shows a bottom sheet with a three-column grid of stamps for one plan, built from a title, plan
 * number and list of stamp names passed through newInstance. onCreate reads those arguments, and
 * each cell loads a shared cover image for the app language and plan, with the stamp image on top,
 * through Glide. Tapping a cell returns a PartModel with the stamp name and plan under REQUEST_KEY
 * and closes the sheet.
 */
package com.bradeto.digipostal.Part;

import android.content.Context;
import android.graphics.Color;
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
import com.bradeto.digipostal.databinding.ItemStampBinding;

import java.util.ArrayList;

public class StampDialog extends BottomSheetDialogFragment {
	public static final String REQUEST_KEY = "stamp";
	public static final String ARG_TITLE = "title";
	public static final String ARG_PLAN = "plan";
	public static final String ARG_CHILDS = "childs";
	public static final String ARG_PART = "part";
	private ArrayList<String> mChilds;
	private String mTitle;
	private int mPlan;
	private Context mContext;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		mContext = context;
	}

	/**
	 * Values go into the arguments Bundle, which the framework restores when it recreates the
	 * fragment, and onCreate reads them back.
	 */
	public static StampDialog newInstance(int plan, String title, ArrayList<String> childs) {
		StampDialog fragment = new StampDialog();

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
		// Without arguments the title and list stay null and the plan stays 0; a null list shows
		// an empty grid.
		if (getArguments() != null) {
			mTitle = getArguments().getString(ARG_TITLE);
			mPlan = getArguments().getInt(ARG_PLAN);
			mChilds = getArguments().getStringArrayList(ARG_CHILDS);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentPartBinding binding = FragmentPartBinding.inflate(inflater, container, false);

		// The layout's loading view is hidden because all data arrives through arguments.
		binding.loadingView.setVisibility(View.GONE);
		binding.btnBack.setOnClickListener(v -> dismiss());
		binding.txtTitle.setText(mTitle);

		// The icon is changed only if the button has one.
		if (binding.btnBack.getIcon() != null) {
			binding.btnBack.getIcon().setIcon(CommunityMaterial.Icon.cmd_arrow_left);
		}

		binding.getRoot().setBackgroundColor(Color.parseColor("#cccccc"));

		RecyclerView recyclerView = binding.recyclerView;
		recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
		recyclerView.setAdapter(new Adapter(mChilds));

		return binding.getRoot();
	}

	private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
		ArrayList<String> mList;

		Adapter(ArrayList<String> list) {
			mList = list;
		}

		@NonNull @Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new ViewHolder(ItemStampBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}

		@Override
		public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
			String url  =  mList.get(position);

			// The cover image depends only on language and plan, so every cell loads the same one.
			Glide.with(mContext)
			     .load(GlobalValue.getServerDataUrl() + "/assets/stamp_cover/cover-stamp-" + GlobalValue.LANG + "-" + mPlan + ".png")
			     .into(holder.binding.imgStampCover);

			Glide.with(mContext)
			     .load(GlobalValue.getServerDataUrl() + "/assets/stamp/" + url + ".webp")
			     .into(holder.binding.imgStamp);

			holder.binding.getRoot().setOnClickListener(v -> {
				Bundle bundle = new Bundle();
				// Stamps return an empty title and carry the plan this dialog was opened with.
				bundle.putParcelable(ARG_PART, new PartModel(url, "", mPlan));
				getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
				dismiss();
			});
		}

		@Override
		public int getItemViewType(int position) {
			// Returning the position gives each cell its own view type; onCreateViewHolder ignores
			// the type.
			return position;
		}

		@Override
		public int getItemCount() {
			// A null list yields zero cells instead of throwing.
			return (mList != null) ? mList.size() : 0;
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			ItemStampBinding binding;

			ViewHolder(ItemStampBinding itemView) {
				super(itemView.getRoot());
				binding = itemView;
			}
		}
	}
}
