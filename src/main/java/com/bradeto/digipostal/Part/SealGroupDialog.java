/*
 * Shows a bottom sheet with a three-column grid of seal groups fetched from the API. Each cell
 * gets a placeholder tinted with the group's colour, and the remote image loads over it. Plan
 * badges depend on the plan counts in the locally stored order model, and groups above
 * mMaxPlanShow are dimmed and disabled. Tapping a cell opens SealDialog for that group. Any "seal"
 * fragment result then posted on the parent fragment manager is passed on under this dialog's own
 * request key, and the sheet closes.
 */
package com.bradeto.digipostal.Part;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.Model.SealGroupModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.databinding.FragmentPartBinding;
import com.bradeto.digipostal.databinding.ItemSealBinding;

import java.util.List;

import retrofit2.Call;

public class SealGroupDialog extends BottomSheetDialogFragment {
    /**
     * Bundle keys for the request key under which the chosen seal is returned, and for the highest
     * plan number that stays selectable.
     */
    public static final String ARG_REQUEST_KEY = "sealGroup";
    public static final String ARG_MAX_PLAN_SHOW = "maxPlanShow";


    private final Api mApiService;

    private FragmentPartBinding binding;

    private Context mContext;
    /**
     * Kept so onDestroy can cancel the request if the dialog goes away before the response
     * arrives.
     */
    private Call<JsonResult<List<SealGroupModel>>> mCall;

    /**
     * Groups whose plan is greater than this value are shown at 40% opacity and ignore taps.
     */
    private int mMaxPlanShow;
    private String mRequestKey;
    /**
     * Plan counts indexed by plan number; the adapter reads indexes 1 and 2, so the array needs at
     * least three entries.
     */
    private int[] mUserPlans;

    public SealGroupDialog() {
        mApiService = ApiService.getInstance();
    }

    public static SealGroupDialog newInstance(String requestKey) {
        // With the default of 2, groups of plan 0, 1 and 2 are all selectable.
        return newInstance(requestKey, 2);
    }

    public static SealGroupDialog newInstance(String requestKey, int maxPlanShow) {
        SealGroupDialog fragment = new SealGroupDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_MAX_PLAN_SHOW, maxPlanShow);
        args.putString(ARG_REQUEST_KEY, requestKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mMaxPlanShow = args.getInt(ARG_MAX_PLAN_SHOW);
            mRequestKey = args.getString(ARG_REQUEST_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPartBinding.inflate(inflater, container, false);

        binding.btnBack.setOnClickListener(view -> dismiss());
        binding.txtTitle.setText(R.string.abc_select_seal_color);

        // Read once per view creation, so plan counts that change while the sheet is open are not
        // reflected until the view is recreated.
        mUserPlans = UserOrderModel.getLocal().getPlans();

        mCall = mApiService.getSeal();
        mCall.enqueue(new ServiceCallback<JsonResult<List<SealGroupModel>>>() {
            @Override
            public void onSuccess(JsonResult<List<SealGroupModel>> callbackResult) {
                binding.loadingView.setVisibility(View.GONE);

                RecyclerView recyclerView = binding.recyclerView;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(new Adapter(callbackResult.getData()));

                // The listener is registered only after a successful load and is bound to the view
                // lifecycle. A "seal" result is re-posted under mRequestKey, so the caller sees
                // one result keyed by its own request key.
                getParentFragmentManager().setFragmentResultListener("seal", getViewLifecycleOwner(), (requestKey, result) -> {
                    getParentFragmentManager().setFragmentResult(mRequestKey, result);
                    dismiss();
                });
            }

            @Override
            public void onError(String errorMessage, int responseCode) {
                binding.loadingView.setVisibility(View.GONE);
                // A response code of -1 gives the network-error text; any other code, such as 500,
                // gives the generic error text.
                int errorMessage1 = responseCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred;
                Toast.makeText(mContext, errorMessage1, Toast.LENGTH_LONG).show();
            }
        });


        return binding.getRoot();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCall != null) {
            mCall.cancel();
        }
    }


    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        List<SealGroupModel> mList;


        Adapter(List<SealGroupModel> list) {
            mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemSealBinding binding = ItemSealBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SealGroupModel model = mList.get(position);

            // The group title must be a colour string that Color.parseColor accepts, such as
            // "#FF0000"; anything else throws IllegalArgumentException and stops the bind.
            int color = Color.parseColor(model.getTitle());
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.seal);

            if (drawable != null) {
                DrawableCompat.setTint(drawable, color);

                // The tinted seal drawable stays visible as the placeholder until the image named
                // after the group's detail value has loaded.
                Glide.with(mContext).load(GlobalValue.getServerDataUrl() + "/assets/seal/" + model.getDetail() + ".back.webp").placeholder(drawable).into(holder.binding.imageView);
            } else {
                Glide.with(mContext).load(GlobalValue.getServerDataUrl() + "/assets/seal/" + model.getDetail() + ".back.webp").into(holder.binding.imageView);
            }

            boolean isMark = false;
            // Plan 0 groups never show the plan badge, and their stamp visibilities are left as
            // the layout defines them.
            if (model.getPlan() == 0) {
                isMark = true;
            } else if (model.getPlan() == 1) {
                holder.binding.stamp1.setVisibility(View.VISIBLE);
                holder.binding.stamp2.setVisibility(View.GONE);
            } else if (model.getPlan() == 2) {
                holder.binding.stamp1.setVisibility(View.GONE);
                holder.binding.stamp2.setVisibility(View.VISIBLE);
            }

            //plan
            if ((mUserPlans[2] > 0) || (mUserPlans[1] > 0 && model.getPlan() <= 1)) {
                isMark = true;
            }
            // The badge is also hidden when the user holds plan-2 inventory, or holds plan-1
            // inventory and the group is plan 0 or 1. Example: with counts {0, 3, 0}, a plan-1
            // group hides its badge while a plan-2 group shows it.
            holder.binding.layoutPlan.setVisibility(isMark ? View.GONE : View.VISIBLE);

            holder.binding.getRoot().setAlpha(model.getPlan() <= mMaxPlanShow ? 1F : 0.4F);
            holder.binding.getRoot().setEnabled(model.getPlan() <= mMaxPlanShow);
            holder.binding.getRoot().setOnClickListener(v -> {
                // The group's plan, its child entries and the parsed colour are handed to
                // SealDialog.
                SealDialog.newInstance(model.getPlan(), model.getChilds(), color).show(getParentFragmentManager(), "");

            });

        }

        @Override
        public int getItemCount() {
            // A response with no data list produces an empty grid instead of a crash.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets its own view type, so a holder is never rebound to a different
            // position and stamp visibility set for one group cannot carry over to another.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemSealBinding binding;


            ViewHolder(ItemSealBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

        }
    }


}
