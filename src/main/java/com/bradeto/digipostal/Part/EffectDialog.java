/*
 * Bottom sheet that fetches effect groups from the server and lists the children of the first
 * group. The user can preview an effect in a web view or pick it. onCreateView starts the request
 * and fills the list when it succeeds. A row tap posts a PartModel with the effect's id and title
 * under REQUEST_KEY to the parent fragment manager and dismisses the sheet. A request still
 * pending is cancelled in onDestroy.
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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.CardInfo.Model.PartModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.Model.EffectGroupModel;
import com.bradeto.digipostal.Part.Model.EffectModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentPartBinding;
import com.bradeto.digipostal.databinding.ItemEffectBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class EffectDialog extends BottomSheetDialogFragment {

    /**
     * Key for the posted result; the PartModel is stored under ARG_PART.
     */
    public static final String REQUEST_KEY = "Effect";
    public static final String ARG_PART = "part";

    private Context mContext;

    /**
     * Kept as a field so the request callbacks can reach the views after onCreateView returns.
     */
    private FragmentPartBinding binding;
    private final Api mApiService = ApiService.getInstance();
    private Call<JsonResult<List<EffectGroupModel>>> mCall;

    public static EffectDialog newInstance() {
        return new EffectDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPartBinding.inflate(inflater, container, false);

        binding.btnBack.setOnClickListener(v -> dismiss());
        binding.txtTitle.setText(R.string.abc_select_effect);

        // The loading view stays visible until one of the two callbacks hides it.
        mCall = mApiService.getEffect();
        mCall.enqueue(new ServiceCallback<JsonResult<List<EffectGroupModel>>>() {
            @Override
            public void onSuccess(JsonResult<List<EffectGroupModel>> result) {
                binding.loadingView.setVisibility(View.GONE);

                binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                // Only the first group's children are listed, so the response must hold at least
                // one group.
                binding.recyclerView.setAdapter(new Adapter(result.getData().get(0).getChilds()));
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
        ArrayList<EffectModel> mList;

        Adapter(ArrayList<EffectModel> list) {
            mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemEffectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            EffectModel item = mList.get(position);
            holder.binding.txtTitle.setText(item.getTitle());
            // The eye icon is built anew on each bind.
            holder.binding.btnView.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_eye));

            // An effect with id 0 gets no preview button.
            holder.binding.btnView.setVisibility(item.getId() == 0 ? View.GONE : View.VISIBLE);
            // The preview page receives the effect id as its url parameter. For example, id 7
            // opens SERVER_URL + "/effect.html?url=7".
            holder.binding.btnView.setOnClickListener(v -> Utility.openWebView(getActivity(), GlobalValue.SERVER_URL + "/effect.html?url=" + item.getId()));

            holder.binding.getRoot().setOnClickListener(v -> {
                Bundle bundle = new Bundle(1);
                // The third PartModel argument is always 0 here, whereas CoverDialog passes the
                // group plan in that place.
                bundle.putParcelable(ARG_PART, new PartModel(item.getId(), item.getTitle(), 0));
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);

                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields zero items.
            if (mList != null) {
                return mList.size();
            } else return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position.
            return position;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            ItemEffectBinding binding;

            ViewHolder(ItemEffectBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
