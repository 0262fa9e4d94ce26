/*
 * Centered dialog that fetches font groups and shows the group holding the currently selected
 * font. The user can switch groups through a dropdown and pick a font from thumbnails.
 * onCreateView starts the request. On success it finds the selected font's group and index, fills
 * the dropdown and list, and scrolls to that font. A tap passes the font, stamped with its group's
 * language, and the group detail to the FontCallback given through setFontCallback, then dismisses
 * the dialog. onStart sizes the window to 80% of the screen width, and onDestroy cancels a pending
 * request.
 */
package com.bradeto.digipostal.Part;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.Model.FontGroupModel;
import com.bradeto.digipostal.Part.Model.FontModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.databinding.FragmentFontBinding;
import com.bradeto.digipostal.databinding.ItemFontBinding;

import java.util.List;

import retrofit2.Call;

public class FontDialog extends DialogFragment {

    private static final String ARG_SELECTED_FONT_ID = "selectedFontId";

    private Context mContext;

    /**
     * Id of the font to mark and scroll to; it is 0 when the arguments do not give one.
     */
    private int mSelectedFontId;
    /**
     * Held only in this field, not in the arguments, so it must be set on the instance that should
     * report a choice. While it is null, taps do nothing.
     */
    private FontCallback mFontCallback;

    private final Api mApiService = ApiService.getInstance();
    private Call<JsonResult<List<FontGroupModel>>> mCall;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        mContext = context;
    }

    public static FontDialog newInstance(int selectedFontId) {
        FontDialog fragment = new FontDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_SELECTED_FONT_ID, selectedFontId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mSelectedFontId = args.getInt(ARG_SELECTED_FONT_ID, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // For example, a 1080 px wide screen gives an 864 px wide dialog; the height follows
            // the content.
            int width = (int) (metrics.widthPixels * 0.8);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentFontBinding binding = FragmentFontBinding.inflate(inflater, container, false);

        mCall = mApiService.getFonts();
        mCall.enqueue(new ServiceCallback<JsonResult<List<FontGroupModel>>>() {
            @Override
            public void onSuccess(JsonResult<List<FontGroupModel>> result) {
                binding.loadingView.setVisibility(View.GONE);

                List<FontGroupModel> list = result.getData();

                // Falls back to the first group and its first font when the selected id is not
                // found, so the list must not be empty.
                FontGroupModel selectedGroup = list.get(0);
                int selectedIndex = 0;
                for (FontGroupModel model : list) {
                    for (int i = 0; i <= model.getFonts().size() - 1; i++) {
                        if (model.getFonts().get(i).getId() == mSelectedFontId) {
                            selectedGroup = model;
                            selectedIndex = i;
                            // The break leaves only the inner loop, so later groups are still
                            // scanned. If the id appears in several groups, the last match sets
                            // the group and index.
                            break;
                        }
                    }
                }

                // The dropdown text comes from the group's toString.
                binding.drdLang.setText(selectedGroup.toString());
                showFonts(binding.recyclerView, selectedGroup);
                // The scroll happens after the adapter is set, so the selected font is brought
                // into view.
                binding.recyclerView.scrollToPosition(selectedIndex);

                ArrayAdapter<FontGroupModel> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, list);
                binding.drdLang.setAdapter(arrayAdapter);
                // Picking another group builds a fresh adapter for it through showFonts; no scroll
                // position is set for that group.
                binding.drdLang.setOnItemClickListener((parent, view, position, id) -> showFonts(binding.recyclerView, list.get(position)));
            }

            @Override
            public void onError(String msg, int code) {
                binding.loadingView.setVisibility(View.GONE);

                Toast.makeText(mContext,
                        code == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred,
                        Toast.LENGTH_LONG)
                        .show();
            }
        });

        return binding.getRoot();
    }

    /**
     * Replaces both the layout manager and the adapter each time a group is shown.
     */
    private void showFonts(RecyclerView recyclerView, FontGroupModel group) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new Adapter(group));
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public FontDialog setFontCallback(FontCallback fontCallback) {
        mFontCallback = fontCallback;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the request if it is still pending when the fragment is destroyed.
        if (mCall != null)
            mCall.cancel();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private final FontGroupModel mGroup;

        Adapter(FontGroupModel group) {
            mGroup = group;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemFontBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            FontModel item = mGroup.getFonts().get(position);

            String url = GlobalValue.getServerDataUrl() + "/assets/fonts_thumbnails/" + item.getId() + ".webp";
            Glide.with(mContext).load(url).into(holder.binding.imageView);

            holder.binding.getRoot().setOnClickListener(v -> {
                // Without a callback the tap is ignored and the dialog stays open.
                if (mFontCallback == null) return;

                // The font model is changed in place to carry its group's language before it is
                // passed on.
                item.setLang(mGroup.getLang());
                mFontCallback.onSelectFont(item, mGroup.getDetail());
                dismiss();
            });

            // Only the font whose id matches mSelectedFontId shows the check mark and gets a
            // layout direction: right-to-left when the group detail is "rtl", left-to-right
            // otherwise.
            holder.binding.iconChecked.setVisibility(item.getId() == mSelectedFontId ? View.VISIBLE : View.GONE);
            if (item.getId() == mSelectedFontId)
                holder.binding.getRoot().setLayoutDirection(mGroup.getDetail().equals("rtl") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }

        @Override
        public int getItemCount() {
            // A null font list yields zero items.
            if (mGroup.getFonts() != null) {
                return mGroup.getFonts().size();
            } else return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position.
            return position;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            ItemFontBinding binding;

            ViewHolder(ItemFontBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Receives the chosen font and the detail string of the group it came from.
     */
    public interface FontCallback {
        void onSelectFont(FontModel model, String groupDetail);
    }
}
