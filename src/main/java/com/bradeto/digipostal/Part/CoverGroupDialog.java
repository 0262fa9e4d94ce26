/*
 * Bottom sheet that fetches cover groups from the server and lists them with thumbnails and plan
 * badges. A cover picked in a nested CoverDialog is forwarded to the caller under a key the caller
 * chooses. onCreateView starts the request. On success it fills the list and registers a listener
 * for CoverDialog.REQUEST_KEY on the parent fragment manager, which re-posts the result under
 * mRequestKey and dismisses this sheet. Tapping a group opens a CoverDialog on that same manager
 * with the group's plan, extra, title and children. Groups whose plan is above mMaxPlanShow are
 * dimmed and disabled, and the request is cancelled in onDestroy.
 */
package com.bradeto.digipostal.Part;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.Model.CoverGroupModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.databinding.FragmentPartBinding;
import com.bradeto.digipostal.databinding.ItemCoverGroupBinding;

import java.util.List;

import retrofit2.Call;

public class CoverGroupDialog extends BottomSheetDialogFragment {

    public static final String ARG_REQUEST_KEY = "coverGroup";
    public static final String ARG_MAX_PLAN_SHOW = "maxPlanShow";

    private Context mContext;

    /**
     * Key under which the chosen cover is re-posted to the caller.
     */
    private String mRequestKey;
    /**
     * Highest group plan that can still be opened; the one-argument newInstance sets it to 2.
     */
    private int mMaxPlanShow;

    private FragmentPartBinding binding;
    /**
     * One shared params object, 50 by 67.25 dp with medium margins on every side, applied to every
     * thumbnail.
     */
    private LinearLayout.LayoutParams mImageLayoutParams;
    /**
     * Read from the locally stored order when the view is created. The adapter reads indexes 1 and
     * 2, so it needs at least three entries.
     */
    private int[] mUserPlans;

    private final Api mApiService = ApiService.getInstance();
    private Call<JsonResult<List<CoverGroupModel>>> mCall;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        mContext = context;
    }

    public static CoverGroupDialog newInstance(String requestKey) {
        return newInstance(requestKey, 2);
    }

    public static CoverGroupDialog newInstance(String requestKey, int maxPlanShow) {
        CoverGroupDialog fragment = new CoverGroupDialog();
        Bundle args = new Bundle();
        args.putString(ARG_REQUEST_KEY, requestKey);
        args.putInt(ARG_MAX_PLAN_SHOW, maxPlanShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mRequestKey = args.getString(ARG_REQUEST_KEY);
            mMaxPlanShow = args.getInt(ARG_MAX_PLAN_SHOW);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPartBinding.inflate(inflater, container, false);

        // Converts dp to pixels with the current density, truncated by the cast. For example,
        // density 2 gives 100 px wide and 134 px high (134.5 cut down).
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50F, mContext.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 67.25F, mContext.getResources().getDisplayMetrics());
        int spaceMedium = mContext.getResources().getDimensionPixelSize(R.dimen.space_medium);
        mImageLayoutParams = new LinearLayout.LayoutParams(width, height);
        mImageLayoutParams.setMargins(spaceMedium, spaceMedium, spaceMedium, spaceMedium);

        binding.btnBack.setOnClickListener(v -> dismiss());
        binding.txtTitle.setText(R.string.abc_select_cover);

        mUserPlans = UserOrderModel.getLocal().getPlans();
        mCall = mApiService.getCover();
        mCall.enqueue(new ServiceCallback<JsonResult<List<CoverGroupModel>>>() {
            @Override
            public void onSuccess(JsonResult<List<CoverGroupModel>> result) {
                binding.loadingView.setVisibility(View.GONE);

                binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                binding.recyclerView.setAdapter(new Adapter(result.getData()));

                // The listener is tied to the view lifecycle owner, so it is removed when this
                // sheet's view is destroyed. It is only registered once the list has loaded.
                getParentFragmentManager().setFragmentResultListener(CoverDialog.REQUEST_KEY, getViewLifecycleOwner(), (requestKey1, result1) -> {
                    getParentFragmentManager().setFragmentResult(mRequestKey, result1);
                    dismiss();
                });
            }

            @Override
            public void onError(String msg, int code) {
                binding.loadingView.setVisibility(View.GONE);

                // Code -1 shows the network error text; any other code shows the generic error
                // text.
                Toast.makeText(mContext,
                        code == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred,
                        Toast.LENGTH_LONG)
                        .show();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the request if it is still pending when the fragment is destroyed.
        if (mCall != null)
            mCall.cancel();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        List<CoverGroupModel> mList;

         Adapter(List<CoverGroupModel> list) {
            mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemCoverGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CoverGroupModel item = mList.get(position);
            holder.binding.txtTitle.setText(item.getTitle());

            // The thumbnail name is the group detail with ".jpg" replaced by ".webp".
            String url = GlobalValue.getServerDataUrl() + "/assets/covers_thumb/" + item.getDetail().replace(".jpg", ".webp");
            Glide.with(mContext).load(url).into(holder.binding.imageView);
            holder.binding.imageView.setLayoutParams(mImageLayoutParams);

            // For example, with mMaxPlanShow at 2, a plan 3 group is drawn at 40% opacity and
            // cannot be clicked, while plans 0 to 2 stay opaque and enabled.
            holder.binding.getRoot().setAlpha(item.getPlan() > mMaxPlanShow ? .4f : 1);
            holder.binding.getRoot().setEnabled(item.getPlan() <= mMaxPlanShow);
            holder.binding.getRoot().setOnClickListener(v -> {
                // Shown on the parent manager, so its result reaches the listener that onSuccess
                // registered there.
                CoverDialog.newInstance(item.getPlan(), item.getExtra(), item.getTitle(), item.getChilds())
                        .show(getParentFragmentManager(), "");
            });

            // When isLock is true the plan badge is hidden. A plan 0 group always hides it. Plan 1
            // makes the "or" text and stamp2 visible. Plan 2 hides the "or" text and stamp1.
            boolean isLock = false;
            if (item.getPlan() == 0) isLock = true;
            else {
                if (item.getPlan() == 1){
                    holder.binding.txtOr.setVisibility(View.VISIBLE);
                    holder.binding.stamp2.setVisibility(View.VISIBLE);
                }
                else if (item.getPlan() == 2){
                    holder.binding.txtOr.setVisibility(View.GONE);
                    holder.binding.stamp1.setVisibility(View.GONE);
                }
            }

            // The badge is also hidden when mUserPlans[2] is above zero, or when mUserPlans[1] is
            // above zero and the group plan is at most 1. For example, user plans {0, 1, 0} hide
            // it on plan 1 groups but keep it on plan 2 groups.
            if (mUserPlans[2] > 0 || (mUserPlans[1] > 0 && item.getPlan() <= 1))
                isLock = true;

            holder.binding.layoutPlan.setVisibility(isLock ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            // A null list yields zero items.
            if (mList != null)
                return mList.size();
            else return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position.
            return position;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            ItemCoverGroupBinding binding;

            ViewHolder(ItemCoverGroupBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
