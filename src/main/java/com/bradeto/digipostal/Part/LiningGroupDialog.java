/*
 * Fetches the lining groups from the server and lists them in a bottom sheet. A local "no
 * template" row goes first, groups above a plan ceiling are dimmed, and a plan badge appears on
 * groups the user's plans don't cover. The request starts in onCreateView; on success the list and
 * adapter are built and a listener for LiningDialog.REQUEST_KEY is registered on the parent
 * fragment manager. The "no template" row publishes its PartModel under that key directly, while
 * any other row opens a LiningDialog whose pick arrives on the same key. The listener re-publishes
 * the bundle unchanged under the caller's key and dismisses this sheet.
 */
package com.bradeto.digipostal.Part;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.CardInfo.Model.PartModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.Model.LiningGroupModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.databinding.FragmentPartBinding;
import com.bradeto.digipostal.databinding.ItemCoverGroupBinding;

import java.util.ArrayList;

import retrofit2.Call;

public class LiningGroupDialog extends BottomSheetDialogFragment {
    /**
     * Argument key under which the caller's own result key is stored; the final choice is
     * published under that caller key.
     */
    public static final String ARG_REQUEST_KEY = "liningGroup";
    public static final String ARG_MAX_PLAN_SHOW = "maxPlanShow";
    private final Api mApiService;
    private String mRequestKey;
    private Context mContext;
    private Call<JsonResult<ArrayList<LiningGroupModel>>> mCall;

    private FragmentPartBinding binding;
    /**
     * Plan ceiling: rows whose plan is above it are dimmed and disabled. It reads as 0 if the
     * fragment has no arguments.
     */
    private int mMaxPlanShow;

    /**
     * Plans from the locally stored order; on each bind, entries 1 and 2 decide whether a row's
     * plan badge shows.
     */
    private int[] mUserPlans;

    public LiningGroupDialog() {
        mApiService = ApiService.getInstance();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static LiningGroupDialog newInstance(String requestKey) {
        // A default ceiling of 2 keeps groups with plan 0, 1 or 2 enabled.
        return newInstance(requestKey, 2);
    }

    public static LiningGroupDialog newInstance(String requestKey, int maxPlanShow) {
        LiningGroupDialog fragment = new LiningGroupDialog();

        Bundle args = new Bundle();
        args.putString(ARG_REQUEST_KEY, requestKey);
        args.putInt(ARG_MAX_PLAN_SHOW, maxPlanShow);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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

        binding.txtTitle.setText(R.string.abc_select_lining);

        // Read before the request is sent, so it is in place by the time the first row binds.
        mUserPlans = UserOrderModel.getLocal().getPlans();
        mCall = mApiService.getLining();
        mCall.enqueue(new ServiceCallback<JsonResult<ArrayList<LiningGroupModel>>>() {
            @Override
            public void onSuccess(@NonNull JsonResult<ArrayList<LiningGroupModel>> result) {
                binding.loadingView.setVisibility(View.GONE);

                RecyclerView recyclerView = binding.recyclerView;
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                // This server list is changed in place: the insert below shifts every server group
                // down by one position.
                ArrayList<LiningGroupModel> list = result.getData();
                // The synthetic row has id 0, which the click handler treats as "no template". Its
                // detail string is used as a thumbnail name like any server row, and plan 0 keeps
                // it enabled for any ceiling of 0 or more.
                list.add(0, new LiningGroupModel()
                        .setId(0)
                        .setTitle(getString(R.string.abc_no_template))
                        .setDetail("2355")
                        .setPlan(0));

                Adapter adapter = new Adapter(list);
                recyclerView.setAdapter(adapter);

                // Both click paths end here. The id 0 row and LiningDialog set results on this
                // same parent manager. Because the listener is tied to the view lifecycle, it is
                // removed when this sheet's view is destroyed.
                getParentFragmentManager().setFragmentResultListener(LiningDialog.REQUEST_KEY, LiningGroupDialog.this.getViewLifecycleOwner(), (requestKey, result1) -> {
                    getParentFragmentManager().setFragmentResult(mRequestKey, result1);
                    LiningGroupDialog.this.dismiss();
                });
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                // The loading view is hidden on failure as well as on success.
                binding.loadingView.setVisibility(View.GONE);

                // An errorCode of -1 shows the network-error message; any other code shows the
                // generic error.
                Toast.makeText(mContext, errorCode == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred, Toast.LENGTH_LONG).show();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mCall stays null if the view was never created, so there is then nothing to cancel.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        ArrayList<LiningGroupModel> mList;

        Adapter(ArrayList<LiningGroupModel> list) {
            mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemCoverGroupBinding binding = ItemCoverGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LiningGroupModel liningGroup = mList.get(position);

            holder.binding.txtTitle.setText(liningGroup.getTitle());

            Glide.with(mContext)
                    .load(GlobalValue.getServerDataUrl() + "/assets/linings/thumb/" + liningGroup.getDetail() + ".webp")
                    .into(holder.binding.imageView);

            // For example, with a ceiling of 1 a plan 2 row drops to alpha 0.4 and is disabled. A
            // disabled view does not deliver clicks, so its listener never fires, while plan 0 and
            // plan 1 rows stay fully opaque.
            holder.binding.getRoot().setAlpha((liningGroup.getPlan() <= mMaxPlanShow) ? 1f : 0.4f);
            holder.binding.getRoot().setEnabled(liningGroup.getPlan() <= mMaxPlanShow);

            holder.binding.getRoot().setOnClickListener(view ->
            {
                // The "no template" row returns its id 0 and plan 0 straight away, without opening
                // a LiningDialog.
                if (liningGroup.getId() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(LiningDialog.ARG_PART, new PartModel(liningGroup.getId(), "", liningGroup.getPlan()));
                    getParentFragmentManager().setFragmentResult(LiningDialog.REQUEST_KEY, bundle);
                    LiningGroupDialog.this.dismiss();
                } else {
                    // The child sheet is shown on the parent manager, the same one the forwarding
                    // listener is registered on.
                    LiningDialog fragment = LiningDialog.newInstance(liningGroup.getPlan(), liningGroup.getTitle(), liningGroup.getChilds());
                    fragment.show(getParentFragmentManager(), "");
                }
            });

            // Any group with a nonzero plan starts locked; plan 0 starts unlocked.
            int locked = (liningGroup.getPlan() == 0) ? 0 : 1;
            // Badge contents by plan: plan 1 shows the "or" text and the second stamp, and plan 2
            // hides the "or" text and the first stamp. Plan 0 leaves the badge as inflated, and
            // the badge is hidden anyway because the row is unlocked.
            if (liningGroup.getPlan() == 1) {
                holder.binding.txtOr.setVisibility(View.VISIBLE);
                holder.binding.stamp2.setVisibility(View.VISIBLE);
            } else if (liningGroup.getPlan() == 2) {
                holder.binding.txtOr.setVisibility(View.GONE);
                holder.binding.stamp1.setVisibility(View.GONE);
            }

            // the user's own plans already cover this lining
            if (mUserPlans[2] > 0 || (mUserPlans[1] > 0 && liningGroup.getPlan() <= 1)) {
                // For example, if entry 1 is positive and entry 2 is 0, a plan 1 group unlocks but
                // a plan 2 group stays locked. A positive entry 2 unlocks every group.
                locked = 0;
            }
            // Only a locked row shows the plan badge layout.
            holder.binding.layoutPlan.setVisibility(locked == 0 ? View.GONE : View.VISIBLE);

        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public int getItemViewType(int position) {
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
