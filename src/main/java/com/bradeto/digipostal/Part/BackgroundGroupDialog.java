/*
 * Fetches background groups from the API and lists them in a bottom sheet, dimming and disabling
 * any group whose plan exceeds maxPlanShow. Tapping a group opens BackgroundDialog with that
 * group's children. When BackgroundDialog posts under its REQUEST_KEY, this dialog re-posts the
 * same bundle under the caller's request key and closes, so callers only listen on the key they
 * passed in. The request starts in onCreateView, the forwarding listener is registered only after
 * a successful response, and a pending call is cancelled in onDestroy.
 */
package com.bradeto.digipostal.Part;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.Model.BackgroundGroupModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.databinding.FragmentPartBinding;
import com.bradeto.digipostal.databinding.ItemBackgroundGroupBinding;

import java.util.List;

import retrofit2.Call;

public class BackgroundGroupDialog extends BottomSheetDialogFragment {
    public static final String ARG_REQUEST_KEY = "backgroundGroup";
    public static final String ARG_MAX_PLAN_SHOW = "maxPlanShow";

    private String mRequestKey;
    private int mMaxPlanShow;
    /**
     * Plan counts of the locally stored order, indexed by plan number; the adapter reads indexes 1
     * and 2, so the array needs at least three entries.
     */
    private int[] mUserPlans;

    private FragmentPartBinding binding;

    private final Api mApiService = ApiService.getInstance();
    private Call<JsonResult<List<BackgroundGroupModel>>> mCall;

    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Defaults maxPlanShow to 2, so groups of plan 0, 1 and 2 are all selectable.
     */
    public static BackgroundGroupDialog newInstance(String requestKey) {
        return BackgroundGroupDialog.newInstance(requestKey, 2);
    }

    public static BackgroundGroupDialog newInstance(String requestKey, int maxPlanShow) {
        BackgroundGroupDialog fragment = new BackgroundGroupDialog();

        Bundle args = new Bundle();
        args.putString(ARG_REQUEST_KEY, requestKey);
        args.putInt(ARG_MAX_PLAN_SHOW, maxPlanShow);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mRequestKey = getArguments().getString(ARG_REQUEST_KEY);
            mMaxPlanShow = getArguments().getInt(ARG_MAX_PLAN_SHOW);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPartBinding.inflate(inflater, container, false);
        binding.btnBack.setOnClickListener(v -> dismiss());
        binding.txtTitle.setText(R.string.abc_select_background);

        mUserPlans = UserOrderModel.getLocal().getPlans();

        // The call is kept in a field so onDestroy can cancel it if it is still pending.
        mCall = mApiService.getBackground();
        mCall.enqueue(new ServiceCallback<JsonResult<List<BackgroundGroupModel>>>() {
            @Override
            public void onSuccess(JsonResult<List<BackgroundGroupModel>> result) {
                binding.loadingView.setVisibility(View.GONE);

                RecyclerView recyclerView = binding.recyclerView;
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(new Adapter(result.getData()));

                // Registered on the parent manager, the same one the child BackgroundDialog is
                // shown on and posts to, and bound to this view's lifecycle so it is removed with
                // the view. A later registration for the same key replaces this one.
                getParentFragmentManager().setFragmentResultListener(BackgroundDialog.REQUEST_KEY, BackgroundGroupDialog.this.getViewLifecycleOwner(), (requestKey, result1) -> {
                    // The bundle is forwarded unchanged, so the receiver reads the PartModel under
                    // the "part" key.
                    getParentFragmentManager().setFragmentResult(mRequestKey, result1);
                    dismiss();
                });

            }

            @Override
            public void onError(String errorMessage, int responseCode) {
                binding.loadingView.setVisibility(View.GONE);
                // A response code of -1 is shown as a network error; any other failure gets the
                // generic error text.
                Toast.makeText(mContext, responseCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCall != null) mCall.cancel();
    }


    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        List<BackgroundGroupModel> mList;

        Adapter(List<BackgroundGroupModel> list) {
            this.mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final ItemBackgroundGroupBinding binding = ItemBackgroundGroupBinding.inflate(inflater, parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final BackgroundGroupModel model = mList.get(position);

            holder.binding.txtTitle.setText(model.getTitle());

            // Group thumbnails are keyed by the group's detail value with a "_tn.webp" suffix,
            // e.g. detail 3 gives ".../3_tn.webp", and have no placeholder.
            Glide.with(mContext)
                    .load(GlobalValue.getServerDataUrl() + "/assets/background_thumbnails/" + model.getDetail() + "_tn.webp")
                    .into(holder.binding.imageView);


            // Alpha and enabled state share one test: with maxPlanShow 1, a plan-2 group is drawn
            // at 0.4 alpha and disabled, and a disabled view does not fire its click listener.
            holder.binding.getRoot().setAlpha(model.getPlan() <= mMaxPlanShow ? 1f : 0.4f);

            holder.binding.getRoot().setEnabled(model.getPlan() <= mMaxPlanShow);
            // The child dialog is shown on the parent manager so that its result reaches the
            // listener registered after loading.
            holder.binding.getRoot().setOnClickListener(v -> BackgroundDialog.newInstance(model.getPlan(), model.getTitle(), model.getChilds()).show(getParentFragmentManager(), ""));

            boolean isPlanNew = false;

            // Plan 0 counts as a new item with no badge. Plan 1 shows the "or" text and the second
            // stamp, and plan 2 hides the "or" text and the first stamp. Any other plan value
            // leaves the layout's default visibility.
            if (model.getPlan() == 0)
                isPlanNew = true;
            else if (model.getPlan() == 1) {
                holder.binding.txtOr.setVisibility(View.VISIBLE);
                holder.binding.stamp2.setVisibility(View.VISIBLE);
            } else if (model.getPlan() == 2) {
                holder.binding.txtOr.setVisibility(View.GONE);
                holder.binding.stamp1.setVisibility(View.GONE);
            }

            // The badge is hidden when the user holds plan 2, or holds plan 1 and the group needs
            // at most plan 1. For example, plan counts {0,1,0} hide it for a plan-1 group but show
            // it for a plan-2 group.
            if (mUserPlans[2] > 0 || (mUserPlans[1] > 0 && model.getPlan() <= 1))
                holder.binding.layoutPlan.setVisibility(View.GONE);
            else
                holder.binding.layoutPlan.setVisibility(isPlanNew ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemBackgroundGroupBinding binding;

            ViewHolder(ItemBackgroundGroupBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
