/*
 * Hosts a dialog that edits an OptionalQuestionWidget's settings. newInstance stores the widget
 * JSON and a delete flag in the fragment arguments, and onCreate reads them back. onCreateView
 * rebuilds a working widget from that JSON, binds the type dropdown, title, required and attend
 * controls, and shows the options in a RecyclerView that supports drag reordering through
 * ItemTouchHelperCallback. Submit validates the type, the title and that at least one option is
 * non-blank, then posts the widget JSON to the parent FragmentManager under
 * REQUEST_KEY_WIDGET_SETTING. Delete posts an empty bundle under REQUEST_KEY_WIDGET_DELETE.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.Widget.ItemTouchHelperCallback;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.databinding.FragmentWidgetOptionalQuestionBinding;
import com.bradeto.digipostal.databinding.ItemWidgetOptionBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionalQuestionDialog extends DialogFragment {

    /**
     * Assigned in onCreateView and used by every listener registered there.
     */
    private FragmentWidgetOptionalQuestionBinding binding;
    /**
     * Captured in onAttach and used for adapters, inflation and toasts.
     */
    private Context mContext;
    private ItemTouchHelper mItemTouchHelper;
    private String mJson;
    private boolean mAllowDelete;
    /**
     * This is the same list object as the working widget's options. The adapter reads it and edits
     * it in place, and the submit handler copies its non-blank entries.
     */
    private List<OptionalQuestionWidget.Option> mList;
    private Adapter mAdapter;

    public OptionalQuestionDialog() {
        // Required empty public constructor
    }

    /**
     * Both values travel in the arguments Bundle, so they are restored if the system recreates the
     * fragment.
     */
    public static OptionalQuestionDialog newInstance(String widgetJson, boolean allowDelete) {

        OptionalQuestionDialog fragment = new OptionalQuestionDialog();
        Bundle args = new Bundle();
        args.putString(WidgetModel.ARG_WIDGET_DATA, widgetJson);
        args.putBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE, allowDelete);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mJson = getArguments().getString(WidgetModel.ARG_WIDGET_DATA);
            mAllowDelete = getArguments().getBoolean(WidgetModel.ARG_WIDGET_ALLOW_DELETE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentWidgetOptionalQuestionBinding.inflate(inflater, container, false);

        Utility.CreateParamSelector(mContext, binding.paramSelector, binding.txtTitle);
        // A local working copy of the widget; its fields are overwritten from the form only when
        // Submit passes validation.
        OptionalQuestionWidget widget = new OptionalQuestionWidget();
        widget.setData(mJson);
        List<OptionalQuestionWidget.Type> typesList = widget.getTypeList(mContext);
        ArrayAdapter<OptionalQuestionWidget.Type> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, typesList);
        binding.drdType.setAdapter(adapter);
        // Picking a type reveals the controls that stay hidden while inputType matches no known
        // type. The attend radios are shown only when the loaded attendRule is true.
        binding.drdType.setOnItemClickListener((parent, view12, position, id) -> {
            OptionalQuestionWidget.Type item = typesList.get(position);
            widget.inputType = item.id;

            binding.txtTitleCover.setVisibility(View.VISIBLE);
            binding.paramSelector.setVisibility(View.VISIBLE);
            binding.chkRequired.setVisibility(View.VISIBLE);
            binding.chkAttendRule.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.btnAddOption.setVisibility(View.VISIBLE);
            binding.radGroupAttend.setVisibility((widget.attendRule == null || !widget.attendRule) ? View.GONE : View.VISIBLE);

            binding.drdType.setError(null);
        });
        binding.chkAttendRule.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.radGroupAttend.setVisibility(binding.chkAttendRule.isChecked() ? View.VISIBLE : View.GONE);
        });
        // Returns null for an empty or unknown inputType. For a new widget with inputType "",
        // every field below is hidden until a type is picked.
        OptionalQuestionWidget.Type currentType = widget.getTypeById(mContext, widget.inputType);
        if (currentType != null) {
            // Passing false sets the text without running the dropdown's filtering.
            binding.drdType.setText(currentType.title, false);
        }
        binding.txtTitleCover.setVisibility(currentType != null ? View.VISIBLE : View.GONE);
        binding.paramSelector.setVisibility(currentType != null ? View.VISIBLE : View.GONE);
        binding.chkRequired.setVisibility(currentType != null ? View.VISIBLE : View.GONE);
        binding.chkAttendRule.setVisibility(currentType != null ? View.VISIBLE : View.GONE);
        binding.radGroupAttend.setVisibility(currentType != null ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(currentType != null ? View.VISIBLE : View.GONE);
        binding.btnAddOption.setVisibility(currentType != null ? View.VISIBLE : View.GONE);
        binding.txtTitle.setText(widget.title);
        binding.chkRequired.setChecked(widget.required);
        // With a saved rule, the radios mirror it. Checking the box also fires its listener, which
        // shows the radio group as well.
        if (widget.attendRule != null && currentType != null) {
            binding.radAttendYes.setChecked(widget.attendRule);
            binding.radAttendNo.setChecked(!widget.attendRule);
            binding.radGroupAttend.setVisibility(View.VISIBLE);
            binding.chkAttendRule.setChecked(true);
        }
        // Overrides the visibility set for known types above: with no saved rule, the radios stay
        // hidden until the box is checked.
        if (widget.attendRule == null) {
            binding.radGroupAttend.setVisibility(View.GONE);
        }
        binding.btnSubmit.setOnClickListener(v -> {

            // inputType stays "" until a type is chosen from the dropdown.
            if (widget.inputType.isEmpty()) {
                binding.drdType.setError(getString(com.bradeto.digipostal.R.string.abc_enter_question_type));
                return;
            }
            // The title is trimmed first, so "  Q1 " is stored as "Q1" and an all-space title is
            // rejected.
            widget.title = binding.txtTitle.getText() != null ? binding.txtTitle.getText().toString().trim() : "";
            if (widget.title.isEmpty()) {
                binding.txtTitle.setError(getString(com.bradeto.digipostal.R.string.abc_enter_title));
                binding.txtTitle.requestFocus();
                return;
            }
            widget.required = binding.chkRequired.isChecked();
            // An unchecked box stores null, which getDataMap omits. A checked box stores true only
            // when Yes is selected; No, or no selection, stores false.
            if (binding.chkAttendRule.isChecked()) {
                widget.attendRule = binding.radAttendYes.isChecked();
            } else {
                widget.attendRule = null;
            }
            // Blank options are dropped, and the rest are trimmed in place, keeping their values.
            // For example, texts ["A ", "  ", "B"] become options [A, B].
            widget.options = new ArrayList<>();
            for (OptionalQuestionWidget.Option option : mList) {
                if (!option.getText().trim().isEmpty()) {
                    option.setText(option.getText().trim());
                    widget.options.add(option);
                }
            }
            // The options field has already been replaced at this point, but mList is untouched,
            // so the user can fix the list and submit again.
            if (widget.options.isEmpty()) {
                Toast.makeText(mContext, getString(com.bradeto.digipostal.R.string.abc_enter_option), Toast.LENGTH_SHORT).show();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(WidgetModel.ARG_WIDGET_DATA, widget.getData());
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_SETTING, bundle);
            dismiss();
        });
        binding.btnDelete.setVisibility(mAllowDelete ? View.VISIBLE : View.GONE);
        // The request key alone signals deletion, so the result bundle carries no data.
        binding.btnDelete.setOnClickListener(v -> {
            getParentFragmentManager().setFragmentResult(WidgetModel.REQUEST_KEY_WIDGET_DELETE, new Bundle());
            dismiss();
        });

        // Assigned before any listener can fire, so the submit handler and the adapter both see
        // this list.
        mList = widget.options;

        // A new widget gets three starter options with consecutive values from a random base. For
        // example, a base of 500 gives values 501, 502 and 503.
        if (mList.isEmpty()) {

            int index = Utility.getRandomNumber(0, 9000);

            mList.add(new OptionalQuestionWidget.Option().setValue(index + 1).setText(getString(com.bradeto.digipostal.R.string.abc_option_1)));
            mList.add(new OptionalQuestionWidget.Option().setValue(index + 2).setText(getString(com.bradeto.digipostal.R.string.abc_option_2)));
            mList.add(new OptionalQuestionWidget.Option().setValue(index + 3).setText(getString(com.bradeto.digipostal.R.string.abc_option_3)));

        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // mItemTouchHelper is assigned just below; the lambda reads it only when a drag starts, by
        // which time it is set.
        mAdapter = new Adapter(holder -> mItemTouchHelper.startDrag(holder));
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(binding.recyclerView);
        binding.recyclerView.setAdapter(mAdapter);

        binding.btnAddOption.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon3.cmd_plus));
        binding.btnAddOption.setOnClickListener(v -> {
            // Adding is allowed while the list holds 20 or fewer options, so the button stops at
            // 21.
            if (mList.size() > 20) return;
            int newVal = 0;
            // Pick a non-zero random value not used by any existing option
            while (true) {
                // Zero is skipped; the widget also uses value 0 for its dropdown placeholder row.
                newVal = Utility.getRandomNumber(0, 9000);
                if (newVal == 0) {
                    continue;
                }
                boolean found = false;
                for (OptionalQuestionWidget.Option option : mList) {
                    if (option.getValue() == newVal) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    int finalVal = newVal;
                    // The new row starts blank, and Submit drops it if it is still blank.
                    mList.add(new OptionalQuestionWidget.Option().setValue(finalVal).setText(""));
                    mAdapter.notifyItemInserted(mList.size() - 1);
                    break;
                }
            }
        });

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Resizing the window lets the keyboard open without covering the option fields.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return binding.getRoot();
    }

    /**
     * Lets the adapter's drag handle start a drag without holding a reference to the
     * ItemTouchHelper.
     */
    public interface StartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Reads and edits the enclosing dialog's mList directly, so every edit, move and delete
     * reaches the list immediately.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> implements ItemTouchHelperCallback.ItemTouchHelperAdapter {
        private final OptionalQuestionDialog.StartDragListener mStartDragListener;

        public Adapter(OptionalQuestionDialog.StartDragListener startDragListener) {
            mStartDragListener = startDragListener;
        }

        @NonNull
        @Override
        public Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemWidgetOptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(Adapter.ViewHolder holder, int position) {

            // opt is captured per bind, so the watcher created below writes into this row's
            // current Option.
            OptionalQuestionWidget.Option opt = mList.get(position);
            if (holder.watcher != null) {
                holder.binding.editText.removeTextChangedListener(holder.watcher);
            }
            holder.binding.editText.setText(opt.getText());
            // The previous bind's watcher is removed before setText, so a recycled row only
            // writes into the Option it is bound to now.
            holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Copies the field's whole text into the Option on every change.
                    opt.setText(holder.binding.editText.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.binding.editText.addTextChangedListener(holder.watcher);
            holder.binding.btnDelete.setOnClickListener((View v) -> {
                if (holder.binding.editText.hasFocus()) {
                    holder.binding.editText.clearFocus();
                }
                // The position is looked up at click time, because moves and removals shift it
                // after binding. NO_POSITION means the row is not currently bound to a position,
                // so the click is ignored.
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                mList.remove(pos);
                mAdapter.notifyItemRemoved(pos);
            });
            holder.binding.btnMove.setOnTouchListener((v, event) -> {
                // Pressing the handle starts the drag at once. Returning false leaves the touch
                // event for other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mStartDragListener.onStartDrag(holder);
                }
                return false;
            });
        }

        @Override
        public int getItemCount() {
            if (mList != null) {
                return mList.size();
            }
            return 0;
        }

        /**
         * No list change happens here; only moves modify the list.
         */
        @Override
        public void onItemDismiss(int position) {

        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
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

        /**
         * Keeps its current watcher so the next bind can remove it before reusing the row.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperCallback.ItemTouchHelperViewHolder {
            ItemWidgetOptionBinding binding;
            TextWatcher watcher;

            ViewHolder(ItemWidgetOptionBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            @Override
            public void onItemSelected() {
                binding.getRoot().setBackgroundColor(Color.parseColor("#f1f1f1"));
            }

            @Override
            public void onItemClear() {
                binding.getRoot().setBackgroundColor(0);
            }
        }
    }
}
