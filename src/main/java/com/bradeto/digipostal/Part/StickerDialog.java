/*
 * Shows a bottom sheet that fetches sticker groups and flattens them into one list of title
 * entries and sticker paths. The list is shown in a 12-column grid, with one tab per group above
 * it. onSuccess fills three parallel lists: mStickerImage holds the rows, mTitlePosition holds the
 * index of each group's title, and mStickerIcon holds one tab icon per group. It then calls init
 * and initTab in that order. Selecting a tab jumps the grid to that group's title, and scrolling
 * the grid moves the tab indicator. isScrolled keeps the two from driving each other. Tapping a
 * sticker posts its path under REQUEST_KEY and dismisses the sheet.
 */
package com.bradeto.digipostal.Part;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.Model.StickerModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.databinding.FragmentStickerBinding;
import com.bradeto.digipostal.databinding.ItemStickerBinding;
import com.bradeto.digipostal.databinding.ItemStickerTitleBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class StickerDialog extends BottomSheetDialogFragment
{
	public static final String REQUEST_KEY = "sticker";
	public static final String ARG_STICKER = "sticker";
	/**
	 * Marks title rows in mStickerImage so they can be told apart from "folder/n" sticker paths.
	 */
	private static final String IS_TITLE_PREFIX = "isTitle_";
	/**
	 * Entries whose folder starts with this take half a row and load the "_tl" image instead of
	 * "_t".
	 */
	private static final String IS_2X_PREFIX = "2x";
	private final Api mApiService = ApiService.getInstance();
	private final List<String> mStickerIcon = new ArrayList<>();
	private final List<String> mStickerImage = new ArrayList<>();
	/**
	 * Indexed the same as mStickerIcon and the tabs, so tab i maps to the title row at
	 * mTitlePosition.get(i).
	 */
	private final List<Integer> mTitlePosition = new ArrayList<>();
	private FragmentStickerBinding binding;
	private Context mContext;
	private Call<JsonResult<List<StickerModel>>> mCall;
	/**
	 * True while the grid is being dragged or is settling; false once it is idle.
	 */
	private boolean isScrolled;

	public static StickerDialog newInstance()
	{
		StickerDialog fragment = new StickerDialog();
		return fragment;
	}

	@Override
	public void onAttach(@NonNull Context context)
	{
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		binding = FragmentStickerBinding.inflate(inflater, container, false);
		binding.btnClose.setOnClickListener(v -> dismiss());
		mCall = mApiService.getSticker();
		mCall.enqueue(new ServiceCallback<JsonResult<List<StickerModel>>>()
		{
			@Override
			public void onSuccess(JsonResult<List<StickerModel>> result)
			{
				binding.loadingView.setVisibility(View.GONE);
				for (StickerModel item : result.getData())
				{
					// Recorded before the title is added, so this is the title's index. Example:
					// counts 3 then 2 give rows [titleA, a/1, a/2, a/3, titleB, b/1, b/2] and
					// title positions [0, 4].
					mTitlePosition.add(mStickerImage.size());
					mStickerIcon.add(item.getFolder() + "/" + item.getDefaultId());
					mStickerImage.add(IS_TITLE_PREFIX + item.getTitle());
					// Sticker numbers run from 1 to the count inclusive; a count of 0 leaves only
					// the title row.
					for (int i = 1; i <= item.getCount(); i++) mStickerImage.add(item.getFolder() + "/" + i);
				}

				// init must run first, because initTab reads the layout manager that init
				// installs.
				init();
				initTab();
			}

			@Override
			public void onError(String message, int code)
			{
				binding.loadingView.setVisibility(View.GONE);
				Toast.makeText(mContext, code == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
			}
		});
		return binding.getRoot();
	}

	private void init()
	{
		GridLayoutManager manager = getGridLayoutManager();
		ItemAdapter adapter = new ItemAdapter();
		binding.recyclerView.setLayoutManager(manager);
		binding.recyclerView.setAdapter(adapter);
		binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);
				// A tab-triggered scrollToPositionWithOffset does not set this, so the tab sync
				// below stays off while the list jumps.
				isScrolled = newState != RecyclerView.SCROLL_STATE_IDLE;
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
			{
				super.onScrolled(recyclerView, dx, dy);

				// Keep the selected tab in sync with the visible sticker group
				if (isScrolled)
				{
					int firstPosition = manager.findFirstVisibleItemPosition();
					int lastPosition = manager.findLastVisibleItemPosition();
					int index = mTitlePosition.size();
					int position = 0;
					// Example with title positions [0, 4]: first visible 2 picks tab 0 and first
					// visible 5 picks tab 1. Seeing the last row always picks the last tab, even
					// when that group's title is below the top.
					if (lastPosition == mStickerImage.size() - 1) position = index - 1;
					else if (firstPosition >= mTitlePosition.get(index - 1)) position = index - 1;
					else
					{
						for (int i = 0; i < index - 1; i++)
						{
							if (firstPosition == mTitlePosition.get(i) || firstPosition > mTitlePosition.get(i) && firstPosition < mTitlePosition.get(i + 1))
							{
								position = i;
								break;
							}
						}
					}
					binding.tabLayout.setScrollPosition(position, 0f, true);
				}
			}
		});
	}

	private GridLayoutManager getGridLayoutManager()
	{
		// The grid has 12 spans: a title fills a full row (12), a "2x" sticker takes half a row
		// (6), and any other sticker takes a quarter (3).
		GridLayoutManager manager = new GridLayoutManager(mContext, 12);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
		{
			@Override
			public int getSpanSize(int position)
			{
				// Title entries begin with "isTitle_", so they never match the "2x" check and fall
				// through to the title branch.
				if (mStickerImage.get(position).startsWith(IS_2X_PREFIX)) return 6;
				else if (mStickerImage.get(position).contains(IS_TITLE_PREFIX)) return 12;
				return 3;
			}
		});
		return manager;
	}

	private void initTab()
	{
		TabLayout tabLayout = binding.tabLayout;
		GridLayoutManager manager = (GridLayoutManager) binding.recyclerView.getLayoutManager();
		int iconSize = mContext.getResources().getDimensionPixelSize(R.dimen.icon_large);
		for (String icon : mStickerIcon)
		{
			ImageView img = new ImageView(mContext);
			img.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
			// Each tab icon is the group's default sticker, loaded with the "_t" suffix.
			Glide.with(mContext).load(GlobalValue.getServerDataUrl() + "/assets/sticker-v2/" + icon + "_t.webp").into(img);
			binding.tabLayout.addTab(tabLayout.newTab().setCustomView(img));
		}
		// Posted to the tab layout's queue so that the indicator is set after the newly added tabs
		// are processed.
		binding.tabLayout.post(() -> binding.tabLayout.setScrollPosition(0, 0, true));
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
		{
			@Override
			public void onTabSelected(final TabLayout.Tab tab)
			{
				int position = tab.getPosition();
				// Only jumps when the grid is idle; during a user scroll the indicator is moved by
				// the scroll listener, and jumping here would pull the list away from the user's
				// scroll.
				if (!isScrolled && manager != null) manager.scrollToPositionWithOffset(mTitlePosition.get(position), 0);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) { }

			@Override
			public void onTabReselected(TabLayout.Tab tab) { }
		});
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops the sticker request if it is still in flight when the fragment is destroyed.
		if (mCall != null) mCall.cancel();
	}

	public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		protected final int VIEW_TYPE_TITLE = 1;
		protected final int VIEW_TYPE_STICKER = 2;

		ItemAdapter()
		{
		}

		@Override
		public int getItemCount()
		{
			return mStickerImage.size();
		}

		@Override
		public int getItemViewType(int position)
		{
			// Any entry containing the title prefix is a header row; all other entries are sticker
			// paths.
			if (mStickerImage.get(position).contains(IS_TITLE_PREFIX)) return VIEW_TYPE_TITLE;
			return VIEW_TYPE_STICKER;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			if (viewType == VIEW_TYPE_TITLE)
			{
				return new ViewHolderTitle(ItemStickerTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
			}
			return new ViewHolder(ItemStickerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}

		class ViewHolderTitle extends RecyclerView.ViewHolder
		{
			ItemStickerTitleBinding binding;

			ViewHolderTitle(ItemStickerTitleBinding _binding)
			{
				super(_binding.getRoot());
				binding = _binding;
			}
		}

		class ViewHolder extends RecyclerView.ViewHolder
		{
			ItemStickerBinding binding;

			ViewHolder(ItemStickerBinding _binding)
			{
				super(_binding.getRoot());
				binding = _binding;
			}
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
		{
			String sticker = mStickerImage.get(position);
			if (holder instanceof ViewHolderTitle)
			{
				ViewHolderTitle titleHolder = (ViewHolderTitle) holder;
				// Removes the marker so that only the group title is shown.
				titleHolder.binding.txtTitle.setText(sticker.replace(IS_TITLE_PREFIX, ""));
			}
			else if (holder instanceof ViewHolder)
			{
				ViewHolder stickerHolder = (ViewHolder) holder;
				// Example: "2xabc/3" loads "/assets/sticker-v2/2xabc/3_tl.webp", while "abc/3"
				// loads "abc/3_t.webp".
				String id = sticker.startsWith(IS_2X_PREFIX) ? "tl" : "t";
				Glide.with(mContext).load(GlobalValue.getServerDataUrl() + "/assets/sticker-v2/" + sticker + "_" + id + ".webp").into(stickerHolder.binding.imageView);
				stickerHolder.binding.getRoot().setOnClickListener(v ->
				{
					Bundle result = new Bundle();
					// The result carries the bare "folder/n" path, with no size suffix or
					// extension.
					result.putString(ARG_STICKER, sticker);
					getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
					dismiss();
				});
			}
		}
	}
}
