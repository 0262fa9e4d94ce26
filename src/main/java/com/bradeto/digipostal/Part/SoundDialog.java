/*
 * Shows a bottom sheet where the user picks a sound, with a search box, group tabs and preview
 * playback. One API request fills three shared lists once: mList holds a leading "no sound" row,
 * then each group's header row followed by its sounds, while mTitle and mTitlePosition hold each
 * group's tab text and header index. After they are filled, init() builds the tabs and the two-way
 * link between tabs and scrolling, and setList() shows either the full list or search matches. A
 * sound row tap returns a PartModel under REQUEST_KEY and dismisses; the play button prepares a
 * MediaPlayer on a background thread, guarded by a lock on the fragment.
 */
package com.bradeto.digipostal.Part;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.CardInfo.Model.PartModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.Model.SoundGroupModel;
import com.bradeto.digipostal.Part.Model.SoundModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.databinding.FragmentSoundBinding;
import com.bradeto.digipostal.databinding.ItemSoundBinding;
import com.bradeto.digipostal.databinding.ItemSoundTitleBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SoundDialog extends BottomSheetDialogFragment {
	public static final String REQUEST_KEY = "sound";
	public static final String ARG_PART = "part";
	/**
	 * A url equal to this marker identifies a group header row; such rows reuse SoundModel, with
	 * the group title as their title.
	 */
	private static final String IS_TITLE_PREFIX = "isTitle_";
	private final Api mApiService = ApiService.getInstance();
	/**
	 * mTitle and mTitlePosition are parallel, so index k is tab k; mTitlePosition holds the index
	 * of that group's header row in mList.
	 */
	private final List<String> mTitle = new ArrayList<>();
	private final List<SoundModel> mList = new ArrayList<>();
	private final List<Integer> mTitlePosition = new ArrayList<>();
	private FragmentSoundBinding binding;
	private Context mContext;
	private int mPaddingPlay, mPaddingPause;
	private Call<JsonResult<List<SoundGroupModel>>> mCall;
	private String mSearchKey = "";
	private MediaPlayer mMediaPlayer;
	/**
	 * -1 means nothing is playing; otherwise it is the adapter position of the row whose button
	 * shows pause. It is volatile because the prepare thread reads it.
	 */
	private volatile int mPlaySoundPosition = -1;
	/**
	 * True while the RecyclerView is not idle, so tab changes made by scrolling don't scroll the
	 * list back.
	 */
	private boolean isScrolled;

	public static SoundDialog newInstance() {
		return new SoundDialog();
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentSoundBinding.inflate(inflater, container, false);

		mMediaPlayer = new MediaPlayer();

		// The pause icon gets 16dp of padding and the play icon 14dp, both converted to pixels for
		// the current screen.
		mPaddingPlay = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
		mPaddingPause = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());

		// Search stays hidden until the list arrives, because filtering an empty mList would show
		// nothing.
		binding.layoutSearch.setVisibility(View.GONE);
		mCall = mApiService.getSound();
		mCall.enqueue(new ServiceCallback<>() {
			@Override public void onSuccess(JsonResult<List<SoundGroupModel>> result) {
				binding.loadingView.setVisibility(View.GONE);
				binding.layoutSearch.setVisibility(View.VISIBLE);

				List<SoundGroupModel> data = result.getData();

				// The first row always has an empty url; its play button is hidden and choosing it
				// returns an empty url.
				mList.add(new SoundModel("", mContext.getString(R.string.abc_no_sound)));

				// For groups A with 2 sounds and B with 3, mList becomes [no sound, A, a1, a2, B,
				// b1, b2, b3] and mTitlePosition becomes [1, 4].
				for (SoundGroupModel soundGroupModel : data) {
					mTitlePosition.add(mList.size());
					mTitle.add(soundGroupModel.getTitle());
					mList.add(new SoundModel(IS_TITLE_PREFIX, soundGroupModel.getTitle()));
					mList.addAll(soundGroupModel.getChilds());
				}

				// init() must run after the loop because it creates one tab per entry of mTitle.
				init();
				setList();
			}

			@Override public void onError(String message, int code) {
				binding.loadingView.setVisibility(View.GONE);
				// A code of -1 shows the network error text; any other code shows the generic
				// error.
				Toast.makeText(mContext, (code == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
			}
		});

		binding.txtSearch.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The key is trimmed, so whitespace alone counts as no search and shows the full
				// list.
				mSearchKey = binding.txtSearch.getText().toString().trim();
				binding.btnCloseSearch.setVisibility(mSearchKey.equals("") ? View.GONE : View.VISIBLE);
				setList();
			}

			@Override public void afterTextChanged(Editable s) {
			}
		});

		// Clearing the text fires onTextChanged, which hides this button and restores the full
		// list.
		binding.btnCloseSearch.setOnClickListener(v -> binding.txtSearch.setText(""));

		if (getDialog() != null) {
			// With resize mode the keyboard shrinks the sheet instead of covering the list.
			getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}

		return binding.getRoot();
	}

	/**
	 * Builds a new adapter on each call. A search keeps rows whose title contains the key
	 * (case-sensitive) and drops header rows, so "Bell" keeps "Door Bell" but not "bell". Tabs are
	 * hidden while filtering because mTitlePosition indexes only the full list.
	 */
	private void setList() {
		ItemAdapter adapter;
		if (mSearchKey.equals("")) {
			adapter = new ItemAdapter(mList);
		}
		else {
			List<SoundModel> mResult = new ArrayList<>();
			for (SoundModel model : mList) {
				if (!model.getUrl().equals(IS_TITLE_PREFIX) && model.getTitle().contains(mSearchKey)) {
					mResult.add(model);
				}
			}
			adapter = new ItemAdapter(mResult);
		}

		binding.tabLayout.setVisibility(mSearchKey.equals("") ? View.VISIBLE : View.GONE);
		binding.recyclerView.setAdapter(adapter);
	}

	private void init() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
		binding.recyclerView.setLayoutManager(linearLayoutManager);

		TabLayout tabs = binding.tabLayout;
		tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

		for (String title : mTitle) {
			binding.tabLayout.addTab(binding.tabLayout.newTab().setText(title));
		}

		// Posted so the first tab is selected after the tab strip has been laid out.
		binding.tabLayout.post(() -> binding.tabLayout.setScrollPosition(0, 0, true));

		tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override public void onTabSelected(TabLayout.Tab tab) {
				int position = tab.getPosition();

				// Only user tab taps, made while the list is idle, move the list; the header then
				// sits at the top.
				if (!isScrolled) {
					linearLayoutManager.scrollToPositionWithOffset(mTitlePosition.get(position), 0);
				}
			}

			@Override public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
			@Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				// 0 is RecyclerView.SCROLL_STATE_IDLE.
				isScrolled = newState != 0;
			}

			@Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Select the tab of the group shown at the top of the list
				if (isScrolled && mSearchKey.equals("")) {
					int i = linearLayoutManager.findFirstVisibleItemPosition();
					int j = linearLayoutManager.findLastVisibleItemPosition();

					// Starts one past the last tab index; each branch below turns it into the
					// group index to select.
					int position = mTitlePosition.size();

					// When the last row is visible the last tab is chosen, even if its header is
					// below the top.
					if (j == mList.size() - 1) {
						position--;
					}
					else if (i == mTitlePosition.get(position - 1)) {
						position--;
					}
					else {
						// Otherwise the group whose range holds the top row wins; with headers [1,
						// 4] and top row 5, k = 1 is chosen. Top row 0 (no sound) matches no k and
						// keeps 0.
						int last = position - 1;
						position = 0;
						for (int k = 0; k <= last; k++) {
							if (i == mTitlePosition.get(k) || i > mTitlePosition.get(k) && (k == last || i < mTitlePosition.get(k + 1))) {
								position = k;
								break;
							}
						}
					}

					binding.tabLayout.setScrollPosition(position, 0, true);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops onSuccess from touching the views of a destroyed dialog.
		if (mCall != null) {
			mCall.cancel();
		}
		// Stop and release may throw when the player was never prepared; such errors are swallowed
		// so teardown goes on. No row is playing any more, so a player still being prepared is
		// released instead of started.
		synchronized (this) {
			mPlaySoundPosition = -1;
			try {
				super.onDestroy();
				if (mMediaPlayer != null) {
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer = null;
				}
			}
			catch (Exception e) {
				// ignored
			}
		}
	}

	/**
	 * Shows either mList or a filtered copy; rows whose url equals the marker render as headers
	 * and all others as sound rows.
	 */
	public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		protected final int VIEW_TYPE_TITLE = 1;
		protected final int VIEW_TYPE_SOUND = 2;
		private final List<SoundModel> list;

		ItemAdapter(List<SoundModel> list) {
			this.list = list;
		}

		@Override
		public int getItemCount() {
			return list.size();
		}

		@Override
		public int getItemViewType(int position) {
			if (list.get(position).getUrl().equals(IS_TITLE_PREFIX)) {
				return VIEW_TYPE_TITLE;
			}
			return VIEW_TYPE_SOUND;
		}

		@NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			if (viewType == VIEW_TYPE_TITLE) {
				return new ViewHolderTitle(ItemSoundTitleBinding.inflate(LayoutInflater.from(mContext), parent, false));
			}
			return new ViewHolder(ItemSoundBinding.inflate(LayoutInflater.from(mContext), parent, false));
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			SoundModel model = list.get(position);

			if (model.getUrl().equals(IS_TITLE_PREFIX)) {
				((ViewHolderTitle) holder).binding.txtTitle.setText(model.getTitle());
			}
			else {
				ViewHolder h = (ViewHolder) holder;

				h.binding.txtTitle.setText(model.getTitle());

				// The position is captured at bind time and used by both click listeners below.
				int pos = holder.getBindingAdapterPosition();

				// The row matching mPlaySoundPosition shows pause, all others show play.
				if (pos == mPlaySoundPosition) {
					h.binding.btnPlay.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_pause));
					h.binding.btnPlay.setPadding(mPaddingPause, mPaddingPause, mPaddingPause, mPaddingPause);
				}
				else {
					h.binding.btnPlay.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_play));
					h.binding.btnPlay.setPadding(mPaddingPlay, mPaddingPlay, mPaddingPlay, mPaddingPlay);
				}

				// Selecting returns the sound's url and title with 0 as the third value, then
				// closes the sheet.
				h.binding.getRoot().setOnClickListener(v -> {
					Bundle bundle = new Bundle();
					bundle.putParcelable(ARG_PART, new PartModel(model.getUrl(), model.getTitle(), 0));
					getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
					dismiss();
				});

				// The empty-url "no sound" row gets no play button.
				h.binding.btnPlay.setVisibility(model.getUrl().equals("") ? View.GONE : View.VISIBLE);

				h.binding.btnPlay.setOnClickListener(v -> {
					int oldIndex = mPlaySoundPosition;

					// Tapping the playing row pauses it and resets the state, so every row shows
					// play.
					if (pos == mPlaySoundPosition) {
						synchronized (SoundDialog.this) {
							if (mMediaPlayer.isPlaying()) {
								mMediaPlayer.pause();
							}
						}

						mPlaySoundPosition = -1;
						notifyItemChanged(oldIndex);
					}
					else {
						// The state is set before preparing, so a later tap or onDestroy can
						// change it and the prepare thread will discard its player.
						mPlaySoundPosition = pos;

						// Refreshing both rows swaps the pause icon from the old row to the new
						// one.
						notifyItemChanged(oldIndex);
						notifyItemChanged(mPlaySoundPosition);

						synchronized (SoundDialog.this) {
							// The old sound stops at once instead of playing while the new one
							// prepares.
							if (mMediaPlayer.isPlaying()) {
								mMediaPlayer.pause();
							}
						}

						// prepare() blocks on the network, so it runs off the main thread. Each
						// tap prepares a new instance, which replaces mMediaPlayer only if its
						// row is still the playing one; the earlier one is released.
						new Thread(() -> {
							MediaPlayer player = new MediaPlayer();
							try {
								player.setAudioStreamType(AudioManager.STREAM_MUSIC);
								// The url is a file name under the server's sound folder.
								player.setDataSource(GlobalValue.getServerDataUrl() + "/assets/sound/" + model.getUrl());
								player.prepare();

								synchronized (SoundDialog.this) {
									// A null player means onDestroy has run; a different position
									// means the user tapped another row or paused. Either way the
									// new player is dropped.
									if (mMediaPlayer == null || mPlaySoundPosition != pos) {
										player.release();
										return;
									}
									mMediaPlayer.release();
									mMediaPlayer = player;
									mMediaPlayer.start();
								}
							}
							catch (Exception ex) {
								// On failure only the new player is released; mMediaPlayer keeps
								// its current value.
								ex.printStackTrace();
								player.release();
							}
						}).start();
					}
				});
			}
		}

		class ViewHolderTitle extends RecyclerView.ViewHolder {
			ItemSoundTitleBinding binding;

			ViewHolderTitle(ItemSoundTitleBinding itemView) {
				super(itemView.getRoot());

				binding = itemView;
			}
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			ItemSoundBinding binding;

			ViewHolder(ItemSoundBinding itemView) {
				super(itemView.getRoot());

				binding = itemView;
			}
		}
	}
}
