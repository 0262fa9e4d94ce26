/*
 * Bottom-sheet picker that shows a "no visualizer" row and ten tinted spectrum drawables over the
 * current background's thumbnail, and returns the choice to the parent fragment manager.
 * newInstance packs an "index,color" string, the background id and the background color into
 * arguments, and onCreate parses them into mSelectedIndex and mSelectedColor. The adapter reads
 * those two fields on every bind; row clicks change the index and the color picker changes the
 * color. setResult writes the pair back in the same "index,color" form under REQUEST_KEY and
 * dismisses the sheet.
 */
package com.bradeto.digipostal.Part;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentVisualizerBinding;
import com.bradeto.digipostal.databinding.ItemVisualizerBinding;

public class VisualizerDialog extends BottomSheetDialogFragment {

    public static final String REQUEST_KEY = "selectVisualizer";
    private FragmentVisualizerBinding binding;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the layout
     * manager, adapter and Glide calls can rely on it.
     */
    private Context mContext;
    private String mBackgroundId;
    private String mBackgroundColorStr;
    private int mBackgroundColor;
    /**
     * Adapter position of the chosen row: 0 is the no-visualizer row, and 1 to 10 are the spectrum
     * drawables.
     */
    private int mSelectedIndex;
    /**
     * Color string such as "#FF0000" that tints the spectrum rows and goes into the result.
     */
    private String mSelectedColor;
    private static final int VISUALIZER_COUNT = 10;
    public static final String ARG_VISUALIZER_DATA = "visualizerData";
    public static final String ARG_BACKGROUND_ID = "backgroundId";
    public static final String ARG_BACKGROUND_COLOR = "backgroundColor";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * visualizerData has the form index,color, as setResult produces it; an absent color part
     * stands for the background color.
     */
    public static VisualizerDialog newInstance(String visualizerData, String backgroundId, String backgroundColor) {
        VisualizerDialog fragment = new VisualizerDialog();
        Bundle args = new Bundle();
        args.putString(ARG_VISUALIZER_DATA, visualizerData);
        args.putString(ARG_BACKGROUND_ID, backgroundId);
        args.putString(ARG_BACKGROUND_COLOR, backgroundColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot read, so the
            // background color must be in a form it accepts, such as "#ffffff".
            mBackgroundColorStr = arguments.getString(ARG_BACKGROUND_COLOR, "#ffffff");
            mBackgroundId = arguments.getString(ARG_BACKGROUND_ID, "");
            mBackgroundColor = Color.parseColor(mBackgroundColorStr);
            String visualizerData = arguments.getString(ARG_VISUALIZER_DATA, "1,");
            // String.split drops trailing empty strings, so the default "1," splits into just
            // ["1"] and leaves mSelectedColor null, while "3,#FF0000" yields index 3 and color
            // "#FF0000".
            String[] split = visualizerData.split(",");
            // A non-numeric first part makes Integer.parseInt throw NumberFormatException.
            mSelectedIndex = Integer.parseInt(split[0]);
            if(split.length>1)
                mSelectedColor = split[1];
            // A missing or empty color falls back to the background color string, which setResult
            // later compares against to decide whether to omit the color.
            if(mSelectedColor ==null || mSelectedColor.isEmpty()){
                mSelectedColor = mBackgroundColorStr;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentVisualizerBinding.inflate(inflater, container, false);

        binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, Utility.isTablet() ? 3 : 2));
        Adapter adapter = new Adapter();
        binding.recyclerView.setAdapter(adapter);

        binding.btnBack.setOnClickListener(v -> dismiss());
        binding.btnSubmit.setOnClickListener(v -> setResult());
        binding.btnColor.setOnClickListener(v->{

            // Opens preset to the current tint; parseColor needs mSelectedColor to hold a valid
            // color string at this point.
            ColorPickerDialog dialog = ColorPickerDialog.newBuilder()
                    .setColor(Color.parseColor(mSelectedColor))
                    .setDialogTitle(R.string.abc_select_color)
                    .setCustomButtonText(R.string.abc_custom_color)
                    .setPresetsButtonText(R.string.abc_presets)
                    .setSelectedButtonText(R.string.abc_select)
                    .create();
            dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                @Override
                public void onColorSelected(int dialogId, @ColorInt int color) {
                    // Masking with 0xFFFFFF drops the alpha byte and %06X pads to six uppercase
                    // hex digits, so 0xFF00AA11 becomes "#00AA11". notifyDataSetChanged then
                    // rebinds every row so all spectrum drawables pick up the new tint.
                    mSelectedColor = "#"+String.format("%06X", (0xFFFFFF & color));
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onDialogDismissed(int dialogId) {
                }
            });
            dialog.show(getParentFragmentManager(), "");
        });
        return binding.getRoot();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
        if(bottomSheetDialog!=null){
            // design_bottom_sheet is the Material container view whose behavior controls the
            // sheet; if it or the dialog is missing, none of the sizing below runs.
            View bottomSheetInternal = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if(bottomSheetInternal!=null){
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheetInternal);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                behavior.setPeekHeight(-1);
                // Expanded, with the collapsed state skipped and dragging disabled, so the sheet
                // stays fully open.
                behavior.setDraggable(false);
                // The grid gets 70% of the screen height, for example 1400 pixels on a
                // 2000-pixel-tall display, and the same height becomes the peek height.
                int height = (int) (getResources().getDisplayMetrics().heightPixels*0.7f);
                binding.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height));
                behavior.setPeekHeight(height);
            }
        }
    }

    private void setResult() {
        String resultData;
        // Index 1 with the background color is written as "1," with no color; every
        // other case appends the color.
        if (mSelectedIndex == 1 && mSelectedColor.equals(mBackgroundColorStr)) {
            resultData = mSelectedIndex + ",";
        } else {
            // Example: index 3 with "#FF0000" gives "3,#FF0000", and index 0 always carries its
            // color.
            resultData = mSelectedIndex + "," + mSelectedColor;
        }
        // Stored under ARG_VISUALIZER_DATA, the key newInstance reads, so a listener for
        // REQUEST_KEY can pass the string straight back to newInstance.
        Bundle result = new Bundle();
        result.putString(ARG_VISUALIZER_DATA, resultData);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
        dismiss();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemVisualizerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Every row requests the same thumbnail URL built from mBackgroundId, and the loaded
            // drawable becomes the row's background rather than its image.
            String url = GlobalValue.getServerDataUrl() + "/assets/background_thumbnails/" + mBackgroundId + "_tn_2x.webp";
            Glide.with(mContext).load(url)
                    .placeholder(new ColorDrawable(mBackgroundColor)).dontAnimate()
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            holder.binding.imgBackground.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });

            // Only the row whose position equals mSelectedIndex shows the check mark.
            holder.binding.chk.setVisibility(position == mSelectedIndex ? View.VISIBLE : View.GONE);
            holder.binding.imgVisualizer.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.binding.txtNoVisualizer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // Row 0 has no drawable, so getImage is reached only for positions 1 to 10 and its 0
            // fallback never applies within the eleven rows.
            if (position != 0) {
                Drawable drawable = ContextCompat.getDrawable(mContext, getImage(position));
                if (drawable != null) {
                    // The tint is read from mSelectedColor on each bind, which is why a color
                    // change has to rebind every row.
                    drawable.setTint(Color.parseColor(mSelectedColor));
                    holder.binding.imgVisualizer.setImageDrawable(drawable);
                }
            }
            // Only the previous and the new rows are rebound, which moves the check mark without
            // refreshing the whole grid.
            holder.binding.getRoot().setOnClickListener(v -> {
                int lastSelectedIndex = mSelectedIndex;
                // Reads the holder's current position instead of the position captured at bind
                // time, which can go stale once rows are rebound.
                mSelectedIndex = holder.getBindingAdapterPosition();
                notifyItemChanged(lastSelectedIndex);
                notifyItemChanged(mSelectedIndex);
            });
        }

        /**
         * Maps positions 1 to 10 to spectrum_1 to spectrum_10; any other position returns 0.
         */
        private int getImage(int position) {
            if (position == 1)
                return R.drawable.spectrum_1;
            else if (position == 2)
                return R.drawable.spectrum_2;
            else if (position == 3)
                return R.drawable.spectrum_3;
            else if (position == 4)
                return R.drawable.spectrum_4;
            else if (position == 5)
                return R.drawable.spectrum_5;
            else if (position == 6)
                return R.drawable.spectrum_6;
            else if (position == 7)
                return R.drawable.spectrum_7;
            else if (position == 8)
                return R.drawable.spectrum_8;
            else if (position == 9)
                return R.drawable.spectrum_9;
            else if (position == 10)
                return R.drawable.spectrum_10;
            else
                return 0;
        }

        /**
         * VISUALIZER_COUNT has to match the branches in getImage; raising it without adding
         * branches would pass resource id 0 to ContextCompat.getDrawable.
         */
        @Override
        public int getItemCount() {
            // one extra item for "no visualizer" at position 0
            return VISUALIZER_COUNT + 1;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemVisualizerBinding binding;

            ViewHolder(ItemVisualizerBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
