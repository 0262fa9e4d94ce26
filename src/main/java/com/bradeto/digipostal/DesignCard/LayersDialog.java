/*
 * Shows a bottom sheet that lists the layers of a card design and lets the user reorder, lock,
 * unlock or delete them. The layers come from a JSON string argument, which is decoded into a list
 * of CardDataToolModel items. The fragment owns mList, and the inner Adapter reads and changes it
 * directly. An ItemTouchHelper built around that adapter turns handle drags into onItemMove calls.
 * Nothing is reported back until submit is pressed: the edited list is then turned back into JSON
 * and published as a fragment result under REQUEST_KEY, while the back button dismisses without
 * publishing.
 */
package com.bradeto.digipostal.DesignCard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.DesignCard.Model.CardDataToolModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.ItemTouchHelperCallback;
import com.bradeto.digipostal.databinding.FragmentLayersBinding;
import com.bradeto.digipostal.databinding.ItemLayerBinding;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class LayersDialog extends BottomSheetDialogFragment {
    /**
     * Key under which setResult publishes the edited layer JSON to the parent fragment manager; a
     * listener must be registered with this same key to receive it.
     */
    public static final String REQUEST_KEY = "LayersSetting";

    /**
     * Bundle key used both for the incoming JSON argument and for the outgoing result, so the
     * caller reads the result with the key it passed in.
     */
    public static final String ARG_DATA = "data";

    private FragmentLayersBinding binding;
    private Context mContext;
    private String mData;
    /**
     * Working copy of the layers; drag, lock and delete change it in place, and only setResult
     * turns it back into JSON.
     */
    private List<CardDataToolModel> mList;
    /**
     * Assigned in onCreateView after the adapter is built; the drag lambda reads it only when a
     * drag starts, by which time it is set.
     */
    private ItemTouchHelper mItemTouchHelper;

    public interface StartDragListener {
        void onStartDrag(RecyclerView.ViewHolder holder);
    }

    public LayersDialog() {
    }

    public static LayersDialog newInstance() {
        return new LayersDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Packs the layer JSON into the arguments so that onCreate reads it back.
     */
    public static LayersDialog newInstance(String data) {
        LayersDialog fragment = new LayersDialog();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to an empty JSON array when arguments exist but hold no data string, so
            // decoding yields an empty list.
            mData = getArguments().getString(ARG_DATA, "[]");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLayersBinding.inflate(inflater, container, false);

        // The list is rebuilt from mData each time the view is created, so edits that were not
        // submitted are lost when the view is recreated.
        mList = CardDataToolModel.convertToObject(mData);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The lambda defers the lookup of mItemTouchHelper until a drag begins, which is why the
        // helper can be created after the adapter.
        Adapter adapter = new Adapter(holder -> mItemTouchHelper.startDrag(holder));

        // The callback receives the adapter as its ItemTouchHelperAdapter, so its move events
        // reach onItemMove and change mList.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(binding.recyclerView);

        binding.recyclerView.setAdapter(adapter);

        binding.btnBack.setOnClickListener(v -> dismiss());

        // Submitting serializes the current list and closes the sheet; back (above) closes it
        // without any result.
        binding.btnSubmit.setOnClickListener(v -> setResult());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lấy Dialog hiện tại
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            // Tìm view bằng design_bottom_sheet
            View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED); // Mở rộng ngay lập tức
                behavior.setSkipCollapsed(true); // Ngăn thu nhỏ
                behavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
                // Turning off dragging keeps a swipe on the list from pulling the sheet down, so
                // vertical gestures go to the RecyclerView and the reorder handles.
                behavior.setDraggable(false);

                // The list is fixed at 70% of the screen height, for example 0.7 × 2000 px = 1400
                // px, and the peek height is set to match.
                int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.7F);
                binding.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                behavior.setPeekHeight(maxHeight);
            }
        }
    }

    /**
     * Reflects every edit made in the sheet (order, lock flags, deletions), because mList is
     * serialized as it stands at this moment.
     */
    private void setResult() {
        mData = CardDataToolModel.convertToJson(mList);

        Bundle result = new Bundle();
        result.putString(ARG_DATA, mData);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);

        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds mList rows and receives reorder callbacks from ItemTouchHelperCallback; it changes the
     * outer fragment's list directly.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> implements ItemTouchHelperCallback.ItemTouchHelperAdapter {
        private final StartDragListener mStartDragListener;

        public Adapter(StartDragListener dragListener) {
            mStartDragListener = dragListener;
        }

        @NonNull
        @Override
        public Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Adapter.ViewHolder(ItemLayerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull Adapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Captures the model object itself, so the click lambdas below change this item even
            // if its row later moves.
            CardDataToolModel item = mList.get(position);

            IIcon icon = CommunityMaterial.Icon.cmd_circle;
            String title = "";

            // Picks an icon by layer type, starting from a circle default for types not listed
            // here. Only text layers get a title, and newlines are replaced with spaces so that it
            // fits on one line.
            if (item.type == CardDataToolModel.Type.background) {
                icon = CommunityMaterial.Icon2.cmd_image_outline;
            } else if (item.type == CardDataToolModel.Type.text) {
                icon = CommunityMaterial.Icon2.cmd_keyboard_outline;
                title = item.text.replace("\n", " ");
            } else if (item.type == CardDataToolModel.Type.sticker) {
                icon = CommunityMaterial.Icon3.cmd_sticker_circle_outline;
            } else if (item.type == CardDataToolModel.Type.picture) {
                icon = CommunityMaterial.Icon2.cmd_file_image_outline;
            } else if (item.type == CardDataToolModel.Type.staticPicture) {
                icon = CommunityMaterial.Icon2.cmd_file_image_outline;
            }

            // Only background, picture and sticker layers get an image source; text and
            // staticPicture keep an empty source.
            String imgSrc = "";
            if (item.type == CardDataToolModel.Type.background
                    || item.type == CardDataToolModel.Type.picture
                    || item.type == CardDataToolModel.Type.sticker) {
                // A source containing the app's package name is treated as a local file path. Any
                // other source is a server name: stickers become
                // <server>/assets/sticker-v2/<src>.webp, the rest <server>/files/<src>.
                if (item.src.contains(mContext.getPackageName())) {
                    imgSrc = item.src;
                } else {
                    if (item.type == CardDataToolModel.Type.sticker) {
                        imgSrc = GlobalValue.getServerDataUrl() + "/assets/sticker-v2/" + item.src + ".webp";
                    } else {
                        imgSrc = GlobalValue.getServerDataUrl() + "/files/" + item.src;
                    }
                }
            }

            // The lock button is disabled for background layers, so a locked background cannot be
            // unlocked from this row.
            holder.binding.btnLock.setEnabled(item.type != CardDataToolModel.Type.background);

            // Exactly one of the two buttons is visible: btnLock shows the locked state and
            // unlocks when tapped, and btnUnLock does the reverse.
            holder.binding.btnLock.setVisibility(item.isLocked ? View.VISIBLE : View.GONE);
            holder.binding.btnUnLock.setVisibility(item.isLocked ? View.GONE : View.VISIBLE);

            holder.binding.btnLock.setOnClickListener(v -> {
                // The row's current position is looked up at click time, since it can move after
                // binding. NO_POSITION means the holder is being removed, so the click is ignored.
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;

                item.isLocked = false;

                notifyItemChanged(pos);
            });

            holder.binding.btnUnLock.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;

                item.isLocked = true;

                notifyItemChanged(pos);
            });

            holder.binding.btnDelete.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;

                // Removes from the shared list at the row's current position, so the layer is
                // dropped from the JSON on submit.
                mList.remove(pos);

                notifyItemRemoved(pos);
            });

            holder.binding.icon.setIcon(new IconicsDrawable(mContext, icon));

            // A non-empty title means a text layer, which shows its text and hides the image.
            // Every other row shows an image, with select_picture used when there is no source or
            // when the local file is missing.
            if (title.isEmpty()) {
                holder.binding.txtTitle.setText("");
                holder.binding.image.setVisibility(View.VISIBLE);
                if (imgSrc.isEmpty()) {
                    holder.binding.image.setImageResource(R.drawable.select_picture);
                } else {
                    // Local paths are decoded directly from the file; remote URLs go through
                    // Glide, which shows select_picture until the load completes.
                    if (imgSrc.contains(mContext.getPackageName())) {
                        File cardFile = new File(imgSrc);
                        if (cardFile.exists()) {
                            Drawable drawable = Drawable.createFromPath(cardFile.getAbsolutePath());
                            holder.binding.image.setImageDrawable(drawable);
                        } else {
                            holder.binding.image.setImageResource(R.drawable.select_picture);
                        }
                    } else {
                        Glide.with(holder.itemView)
                                .load(imgSrc)
                                .placeholder(R.drawable.select_picture)
                                .into(holder.binding.image);
                    }
                }
            } else {
                holder.binding.txtTitle.setText(title);
                holder.binding.image.setVisibility(View.GONE);
            }

            // Start a drag whenever the handle view is touched
            holder.binding.btnMove.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mStartDragListener.onStartDrag(holder);
                }
                // Returning false leaves the touch event unconsumed, so the handle still gets its
                // normal touch handling.
                return false;
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows while mList is null.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Ignores moves that have no valid position or that fall outside the list.
            if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if (fromPosition < 0 || toPosition < 0) {
                return;
            }

            if (fromPosition < mList.size() && toPosition < mList.size()) {
                // Moves the item by adjacent swaps, which shifts the rows in between by one. For
                // example, moving 1 to 3 swaps (1,2) and then (2,3), so the old items 2 and 3 end
                // up at 1 and 2.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mList, i, i - 1);
                    }
                }
                notifyItemMoved(fromPosition, toPosition);
            }
        }

        @Override
        public void onItemDismiss(int position) {

        }

        /**
         * Changes the row background while ItemTouchHelperCallback reports the row as selected for
         * dragging, and resets it to white when cleared.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperCallback.ItemTouchHelperViewHolder {
            ItemLayerBinding binding;

            ViewHolder(ItemLayerBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            @Override
            public void onItemSelected() {
                binding.getRoot().setBackgroundColor(Color.parseColor("#f8bbd0"));
            }

            @Override
            public void onItemClear() {
                binding.getRoot().setBackgroundColor(Color.WHITE);
            }
        }
    }
}
