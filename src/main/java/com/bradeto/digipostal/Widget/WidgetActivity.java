/*
 * Edits the list of widgets in a WidgetModel passed in the intent and returns the changed model as
 * an activity result. Widgets are rebuilt from stored type and data and shown in a reorderable
 * RecyclerView. They are added or edited through fragment results: SelectWidgetDialog picks a
 * type, the widget's own settings return its data under REQUEST_KEY_WIDGET_SETTING, and a delete
 * request removes the selected row. mSelectedWidget and mSelectedWidgetPosition carry state
 * between these steps, and a position of -1 means the next settings result adds a new widget. OK
 * serializes the list in its current order back into the model.
 */
package com.bradeto.digipostal.Widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.Widget.Model.WidgetModel;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.Widget.Widgets.TextQuestionWidget;
import com.bradeto.digipostal.databinding.ActivityWidgetBinding;
import com.bradeto.digipostal.databinding.ItemWidgetBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WidgetActivity extends AppCompatActivity {
    /**
     * Key for the model both in the incoming extras and in the result intent.
     */
    public static final String ARG_DATA = "data";
    
    private WidgetModel mData;
    private List<IWidget> mList;
    /**
     * Widget whose settings are open; set by a type pick or a row click and read when the settings
     * result arrives.
     */
    private IWidget mSelectedWidget;
    /**
     * -1 means the open settings belong to a new widget to append; any other value is the adapter
     * position being edited.
     */
    private int mSelectedWidgetPosition = -1;
    private Adapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private ActivityWidgetBinding binding;
    private WidgetThemeModel mTheme;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale from ContextUtility.updateLocale before any
        // resources are read.
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.fixStatusBarAndNavigationBar(getWindow());

        binding = ActivityWidgetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mFragmentManager = getSupportFragmentManager();
        mContext = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mData = bundle.getParcelable(ARG_DATA);
        }
        // Missing extras or a missing parcel fall back to an empty model, so the rest of onCreate
        // runs the same way.
        if (mData == null) {
            mData = new WidgetModel();
        }

        mList = new ArrayList<>();
        for (WidgetModel.WidgetData item : mData.getData()) {
            // getByType returns null for types it does not recognize, and those entries are
            // dropped from the editing list.
            IWidget widget = WidgetModel.getByType(item.getType());
            if (widget != null) {
                widget.setContext(mContext, mFragmentManager);
                widget.setData(item.getData());
                mList.add(widget);
            }
        }
        mTheme = WidgetThemeModel.getById(mData.getThemeId());

        binding.layoutEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        binding.btnDelete.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);

        // The plan banner is hidden when the second or third entry of the locally stored plans
        // array is positive; the array needs at least three entries.
        final int[] plans = UserOrderModel.getLocal().getPlans();
        if (plans[1] > 0 || plans[2] > 0) {
            binding.layoutPlan.setVisibility(View.GONE);
        }

        binding.btnWidgetSetting.setIcon(new IconicsDrawable(this, CommunityMaterial.Icon.cmd_cog));
        binding.btnAddWidget.setIcon(new IconicsDrawable(this, CommunityMaterial.Icon3.cmd_plus));

        binding.btnBack.setOnClickListener(view -> finish());

        binding.btnAddWidget.setOnClickListener(view -> {
            // Resets the position so the coming settings result is treated as an insert, not an
            // edit of the last clicked row.
            mSelectedWidgetPosition = -1;
            SelectWidgetDialog.newInstance().show(mFragmentManager, "");
        });

        binding.btnWidgetSetting.setOnClickListener(view -> WidgetSettingDialog.newInstance(mData).show(mFragmentManager, ""));

        binding.btnDelete.setOnClickListener(view -> Utility.showDeleteConfirm(mContext, R.string.abc_delete_all_widgets, () -> {
            // Clears the model and returns it at once, without going through the OK path or
            // keeping the current list.
            mData.setData(new ArrayList<>());
            mData.setPlan(0);

            final Intent intent = new Intent();
            intent.putExtra(ARG_DATA, mData);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }));

        binding.btnOk.setOnClickListener(view -> {
            List<WidgetModel.WidgetData> widgetData = new ArrayList<>();
            for (IWidget item : mList) {
                // Reads widgets in list order, which reflects any drag reordering done in
                // onItemMove.
                widgetData.add(new WidgetModel.WidgetData(item.getWidgetType(), item.getData()));
            }
            mData.setData(widgetData);
            // Plan becomes 1 when at least one widget is saved and 0 when none are.
            mData.setPlan(!widgetData.isEmpty() ? 1 : 0);
            mData.setThemeId(mTheme.id);

            final Intent intent = new Intent();
            intent.putExtra(ARG_DATA, mData);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        // widget setting
        mFragmentManager.setFragmentResultListener("widgetSettingThemeTitle", this, (requestKey, result) -> {
            WidgetModel model = result.getParcelable("widgetModel");
            if (model == null) return;

            mTheme = WidgetThemeModel.getById(model.getThemeId());
            mData.setTitle(model.getTitle());
            mData.setThemeId(model.getThemeId());

            binding.recyclerView.setBackgroundColor(mTheme.container_background);
            // Every row is rebound because onBindViewHolder passes mTheme to create(), so the new
            // theme reaches each widget view.
            mAdapter.notifyItemRangeChanged(0, mList.size());
        });

        // select widget
        mFragmentManager.setFragmentResultListener(SelectWidgetDialog.REQUEST_KEY, this, (requestKey, result) -> {
            // getByType gives a fresh widget for the picked type. An onlyOne type is refused when
            // a widget of that type is already in the list.
            mSelectedWidget = WidgetModel.getByType(result.getInt(SelectWidgetDialog.ARG_WIDGET_TYPE));
            if (mSelectedWidget == null) return;
            if (mSelectedWidget.onlyOne()) {
                for (IWidget widget : mList) {
                    if (widget.getWidgetType() == mSelectedWidget.getWidgetType()) {
                        showMessageOnlyOne(getString(mSelectedWidget.getWidgetTitleRes()));
                        mSelectedWidget = null;
                        return;
                    }
                }
            }

            mSelectedWidget.setContext(mContext, mFragmentManager);
            // Opens the new widget's settings. Its data comes back through the
            // REQUEST_KEY_WIDGET_SETTING listener below, where position -1 appends it.
            mSelectedWidget.showSetting(false);
        });

        // widget setting
        mFragmentManager.setFragmentResultListener(WidgetModel.REQUEST_KEY_WIDGET_SETTING, this, (requestKey, result) -> {
            String data = result.getString(WidgetModel.ARG_WIDGET_DATA);
            // A result with no selected widget, such as after a refused onlyOne pick, is ignored.
            if (mSelectedWidget == null) return;

            mSelectedWidget.setData(data);
            if (mSelectedWidgetPosition == -1) {
                if (mSelectedWidget.isQuestion()) {
                    IWidgetQuestion question = (IWidgetQuestion) mSelectedWidget;

                    // check duplicate id
                    {
                        // An id of 0 counts as needing a new one. Ids are drawn from 1 to 99999
                        // until no question in the list shares it: for example, id 0 draws 4521,
                        // and if a listed question already has 4521 the loop draws again. A
                        // nonzero id that no listed question uses is kept.
                        boolean isDuplicateId = question.getId() == 0;
                        while (true) {
                            if (isDuplicateId) {
                                question.setId(Utility.getRandomNumber(1, 99999));
                            }
                            isDuplicateId = false;
                            for (IWidget item : mList) {
                                if (item.isQuestion() && ((IWidgetQuestion) item).getId() == question.getId()) {
                                    isDuplicateId = true;
                                    break;
                                }
                            }
                            if (!isDuplicateId) break;
                        }
                    }

                    // When a non-name question is added to a list with no name question, a name
                    // TextQuestionWidget is first inserted ahead of it. Adding one such question
                    // to an empty list therefore leaves two rows: the name question, then the new
                    // one.
                    if (!question.getInputType().equals("name")) {
                        boolean hasName = false;
                        for (IWidget item : mList) {
                            if (item.isQuestion() && ((IWidgetQuestion) item).getInputType().equals("name")) {
                                hasName = true;
                                break;
                            }
                        }

                        if (!hasName) {
                            int id;
                            // The label lets a clash restart the draw. The id must differ from
                            // every listed question id and from the new question's own id, which
                            // is not yet in the list.
                            ly:
                            while (true) {
                                id = Utility.getRandomNumber(1, 99999);
                                for (IWidget item : mList) {
                                    if (item.isQuestion() && ((IWidgetQuestion) item).getId() == id) {
                                        continue ly;
                                    }
                                }
                                if (id != question.getId()) {
                                    break;
                                }
                            }
                            mList.add(new TextQuestionWidget(id, getString(R.string.abc_enter_your_name), "name", true, null).setContext(mContext, mFragmentManager));
                            mAdapter.notifyItemInserted(mList.size() - 1);
                        }
                    }
                }

                // Appended after any name question inserted above.
                mList.add(mSelectedWidget);
                mAdapter.notifyItemInserted(mList.size() - 1);
            } else {
                // Editing changed the widget in place, so only its row is rebound.
                mAdapter.notifyItemChanged(mSelectedWidgetPosition);
            }

            // After an insert or an edit the list has at least one row, so the list views are
            // shown without checking.
            binding.layoutEmpty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.btnDelete.setVisibility(View.VISIBLE);
        });

        // widget delete
        mFragmentManager.setFragmentResultListener(WidgetModel.REQUEST_KEY_WIDGET_DELETE, this, (requestKey, result) -> {
            // Removes the row recorded by the last row click in onBindViewHolder, then updates the
            // empty state the same way onCreate does.
            mList.remove(mSelectedWidgetPosition);
            mAdapter.notifyItemRemoved(mSelectedWidgetPosition);
            
            binding.layoutEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            binding.recyclerView.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
            binding.btnDelete.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        });

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setBackgroundColor(mTheme.container_background);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // mItemTouchHelper is assigned two lines below; this works because the lambda only runs on
        // a later touch.
        mAdapter = new Adapter(viewHolder -> mItemTouchHelper.startDrag(viewHolder));
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Tells the user the titled widget can exist only once. The message view exists only after
     * show(), so the app font is applied afterwards, and a missing font resource leaves the
     * default typeface.
     */
    private void showMessageOnlyOne(String title) {
        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setMessage(String.format(getString(R.string.abc_only_one_widget), title));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.abc_ok), (dialogInterface, i) -> {});
        dialog.show();

        final View v = dialog.findViewById(android.R.id.message);
        if (v != null) {
            try {
                ((TextView) v).setTypeface(ResourcesCompat.getFont(mContext, GlobalValue.MAIN_TYPE_FACE));
            } catch (Resources.NotFoundException ignored) {}
        }
    }

    /**
     * Lets the adapter ask the activity's ItemTouchHelper to start a drag for a row.
     */
    public interface StartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> implements ItemTouchHelperCallback.ItemTouchHelperAdapter {

        private final StartDragListener mStartDragListener;

        public Adapter(StartDragListener dragListener) {
            mStartDragListener = dragListener;
        }

        @NonNull
        @Override
        public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Adapter.ViewHolder(ItemWidgetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull Adapter.ViewHolder holder, int position) {
            final IWidget widget = mList.get(position);
            // Holders are reused, so the previous widget's view is removed before the widget
            // builds a new one with the current theme.
            holder.binding.layout_2.removeAllViews();

            holder.binding.layout_2.addView(widget.create(mTheme));

            holder.binding.layout_2.setOnClickListener(view -> {
                // The holder's position is read at click time, so it stays correct after rows
                // move. The settings then open in edit mode.
                mSelectedWidgetPosition = holder.getBindingAdapterPosition();
                mSelectedWidget = widget;
                mSelectedWidget.showSetting(true);
            });

            if (widget.getSettingHandle() != null) {
                // The widget's own setting handle, when it has one, behaves like a click on the
                // row.
                widget.getSettingHandle().setOnClickListener(view -> holder.binding.layout_2.callOnClick());
            }

            holder.binding.btnMove.setOnTouchListener((view, motionEvent) -> {
                // Pressing the move handle starts a drag directly, since long-press dragging is
                // off. Returning false lets other touch handling continue.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mStartDragListener.onStartDrag(holder);
                }
                return false;
            });
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Adjacent swaps shift the rows in between by one. Moving 0 to 2 in [A, B, C] gives
            // [B, A, C] and then [B, C, A], which matches notifyItemMoved(0, 2).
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

        @Override
        public void onItemDismiss(int position) {

        }

        class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperCallback.ItemTouchHelperViewHolder {
            ItemWidgetBinding binding;

            ViewHolder(ItemWidgetBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            @Override
            public void onItemSelected() {
                // Highlights the row while it is being dragged.
                itemView.setBackgroundColor(Color.parseColor("#f8bbd0"));
            }

            @Override
            public void onItemClear() {
                // 0 is a fully transparent color, which removes the drag highlight.
                itemView.setBackgroundColor(0);
            }
        }

    }
}
