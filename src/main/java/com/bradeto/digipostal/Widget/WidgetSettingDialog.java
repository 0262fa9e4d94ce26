/*
 * Lets the user edit a widget model's title and theme in a bottom sheet. onCreateView fills the
 * title field, copies the model's theme id into mThemeId and lists every theme from
 * WidgetThemeModel.getList in a horizontal snapping list scrolled to the current theme. Tapping a
 * theme card changes mThemeId and rebinds all cards so the check mark follows the choice. Submit,
 * or Done on the keyboard, writes the trimmed title and mThemeId back into the model and posts it
 * to the parent under REQUEST_KEY, stored under ARG_WIDGET_MODEL, then dismisses. onViewCreated
 * fixes the sheet expanded, non-draggable and 75% of the screen tall.
 */
package com.bradeto.digipostal.Widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.View.GravitySnapHelper.GravitySnapHelper;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.databinding.FragmentWidgetSettingBinding;
import com.bradeto.digipostal.databinding.ItemWidgetThemeBinding;

import java.util.List;

public class WidgetSettingDialog extends BottomSheetDialogFragment {
    public static final String ARG_WIDGET_MODEL = "widgetModel";
    public static final String REQUEST_KEY = "widgetSettingThemeTitle";

    private FragmentWidgetSettingBinding binding;

    private WidgetModel mWidgetModel;
    private Context mContext;
    private Adapter mAdapter;

    /**
     * The pending theme choice, shared by the card click handler, the check-mark binding and
     * submit. It is seeded from the model in onCreateView.
     */
    private int mThemeId = 0;

    public WidgetSettingDialog() {}

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static WidgetSettingDialog newInstance(WidgetModel widgetModel) {
        WidgetSettingDialog fragment = new WidgetSettingDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_WIDGET_MODEL, widgetModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
            mWidgetModel = args.getParcelable(ARG_WIDGET_MODEL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWidgetSettingBinding.inflate(inflater, container, false);

        binding.btnBack.setOnClickListener(view -> this.dismiss());

        binding.txtTitle.setText(R.string.abc_widget_setting);

        // The field is submitted as shown, so a blank title comes back as the default title text
        // unless the user clears the field.
        if (mWidgetModel.getTitle().trim().isEmpty())
            binding.txtButtonTitle.setText(getString(R.string.abc_widget_default_title));
        else
            binding.txtButtonTitle.setText(mWidgetModel.getTitle());

        binding.btnSubmit.setOnClickListener(view -> {
            String buttonTitle = "";
            // buttonTitle stays the empty string when the field has no text object.
            if (binding.txtButtonTitle.getText() != null)
                buttonTitle = binding.txtButtonTitle.getText().toString().trim();

            mWidgetModel.setTitle(buttonTitle);
            // The model unparceled from the arguments is changed in place and then sent back as
            // the result.
            mWidgetModel.setThemeId(mThemeId);

            Bundle result = new Bundle();
            result.putParcelable(ARG_WIDGET_MODEL, mWidgetModel);
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);

            dismiss();
        });

        // The Done action routes to the same submit handler; returning true consumes it, while any
        // other action is left to default handling.
        binding.txtButtonTitle.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.btnSubmit.performClick();
                return true;
            }
            return false;
        });

        // Set before the adapter is attached, so the first bind already checks the model's current
        // theme.
        mThemeId = mWidgetModel.getThemeId();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.END);
        snapHelper.attachToRecyclerView(binding.recyclerView);

        List<WidgetThemeModel> list = WidgetThemeModel.getList();
        mAdapter = new Adapter(list);
        binding.recyclerView.setAdapter(mAdapter);

        // With id 0 no scroll is made. Otherwise the first theme with a matching id is scrolled
        // to, and if none matches the list stays at its start.
        if (mThemeId != 0) {
            for (int i = 0; i <= list.size() - 1; i++) {
                if (list.get(i).id == mThemeId) {
                    if (binding.recyclerView.getLayoutManager() != null)
                        binding.recyclerView.getLayoutManager().scrollToPosition(i);
                    break;
                }
            }
        }

        if (getDialog() != null && getDialog().getWindow() != null) {
            // The window is resized rather than covered when the keyboard opens for the title
            // field.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // BottomSheetDialogFragment creates a BottomSheetDialog by default, which makes the cast
        // hold and lets the sheet's behavior be reached.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<View> sheetBehavior = BottomSheetBehavior.from(bottomSheet);
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                sheetBehavior.setSkipCollapsed(true);
                sheetBehavior.setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                sheetBehavior.setDraggable(false);

                // The body height is 75% of the display height. For example, a 2000 px tall screen
                // gives 1500 px, which the next call also uses as the peek height.
                int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.75F);
                binding.layout_2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                sheetBehavior.setPeekHeight(height);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        List<WidgetThemeModel> mList;

        Adapter(List<WidgetThemeModel> list) {
            mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemWidgetThemeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            WidgetThemeModel themeModel = mList.get(position);

            // INVISIBLE rather than GONE keeps the icon's space, so cards keep the same layout
            // whether or not they are checked.
            holder.binding.iconChecked.setVisibility(themeModel.id == mThemeId ? View.VISIBLE : View.INVISIBLE);

            holder.binding.getRoot().setCardBackgroundColor(themeModel.container_background);
            holder.binding.txt1.setBackgroundColor(themeModel.text_color);
            holder.binding.txt2.setBackgroundColor(themeModel.text_color);
            holder.binding.btn.setBackgroundColor(themeModel.button_background);
            holder.binding.input.setBackgroundColor(themeModel.input_background);
            holder.binding.inputBorder.setBackgroundColor(themeModel.input_border_color);

            // mutate gives this view its own drawable state, so the tint does not carry over to
            // other views sharing the same drawable.
            Drawable dividerDrawable = holder.binding.divider.getDrawable().mutate();
            DrawableCompat.setTint(dividerDrawable, themeModel.divider_color);
            holder.binding.divider.setImageDrawable(dividerDrawable);

            holder.binding.getRoot().setOnClickListener(view -> {
                mThemeId = themeModel.id;

                // Every card is rebound so only the newly chosen theme shows the check mark; the
                // model itself changes only on submit.
                mAdapter.notifyItemRangeChanged(0, mList.size());
            });

        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ItemWidgetThemeBinding binding;

            public ViewHolder(@NonNull ItemWidgetThemeBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

    }
}
