/*
 * Sells plan packages. The plans from getPlansInfo fill a vertical list. Tapping a row stores
 * mSelectedPlan and opens SelectPlanPackageDialog. The package picked there comes back through the
 * fragment result listener registered in onCreate, which passes the stored plan's index and the
 * package to purchase. purchase gets the store's answer right away. verifyOrder sends a paid
 * order's product id and token to the server behind a modal loading dialog; a true answer adds the
 * package's count to the locally saved plans. If the server reports the user is not signed in,
 * either request logs the user out.
 */
package com.bradeto.digipostal.Charge;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.Charge.Model.PlanInfoModel;
import com.bradeto.digipostal.Charge.Model.PlanPackageModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.Loading.LoadingDialog;
import com.bradeto.digipostal.databinding.ActivityChargeBinding;
import com.bradeto.digipostal.databinding.ItemPlanInfoBinding;

import java.util.List;

import retrofit2.Call;
import store.Store;

/**
 * Lists the plans for sale. A plan opens SelectPlanPackageDialog; the package picked there is
 * bought through the store, and a paid order is verified with the server, which raises the plan.
 */
public class ChargeActivity extends AppCompatActivity {

    private final Api mApiService = ApiService.getInstance();
    private       ActivityChargeBinding binding;
    /**
     * The same object as this; inside the anonymous callbacks and lambdas, this would not mean the
     * activity.
     */
    private       Activity              mActivity;
    /**
     * Both calls are kept only so onDestroy can cancel them.
     */
    private       Call<JsonResult<List<PlanInfoModel>>> mCall;
    private       Call<JsonResult<Boolean>> mVerifyCall;
    /**
     * Both arrays are filled in onCreate before any row is bound, and are indexed by plan number
     * in onBindViewHolder.
     */
    private       String[]              mPlanTitles;
    private       int[]                 mPlanColors;
    // The plan whose packages are open; its index is the plan a bought package adds to.
    private       PlanInfoModel         mSelectedPlan;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity gets its resources from the context returned by
        // ContextUtility.updateLocale, applied before anything is inflated.
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utility.fixStatusBar(getWindow());
        binding = ActivityChargeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mActivity = this;
        mPlanTitles = UserOrderModel.getTitle(this);
        mPlanColors = UserOrderModel.getColor(mActivity);

        binding.btnBack.setOnClickListener(view -> finish());

        // SelectPlanPackageDialog posts the picked package to this fragment manager.
        getSupportFragmentManager().setFragmentResultListener(SelectPlanPackageDialog.REQUEST_KEY,
                this, (requestKey, result) -> {
                    // Null when the result bundle has no package under ARG_PACKAGE.
                    PlanPackageModel pack = result.getParcelable(SelectPlanPackageDialog.ARG_PACKAGE);
                    // mSelectedPlan is an unsaved field, so a result arriving before any row was
                    // tapped, or after the activity was recreated, is ignored.
                    if (pack != null && mSelectedPlan != null)
                        purchase(mSelectedPlan.getPlan(), pack);
                });

        // The request is made once in onCreate; nothing here retries it after an error.
        mCall = mApiService.getPlansInfo();
        mCall.enqueue(new ServiceCallback<JsonResult<List<PlanInfoModel>>>() {
            @Override
            public void onSuccess(JsonResult<List<PlanInfoModel>> result) {
                binding.progressBar.setVisibility(View.GONE);
                // The layout manager and adapter are set only on success, so after an error the
                // list stays empty and only the toast explains why.
                binding.recyclerView.setLayoutManager(
                        new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
                binding.recyclerView.setAdapter(new Adapter(result.getData()));
            }

            @Override
            public void onError(String message, int code) {
                binding.progressBar.setVisibility(View.GONE);
                Toast.makeText(mActivity,
                        (code == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred,
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNotAuth() {
                // No toast here; the user is logged out instead.
                UserUtility.logOut(mActivity);
            }
        });
    }

    /**
     * Buys the package from the store. An unpaid answer is only told to the user; a paid one goes
     * to the server with its order token.
     */
    private void purchase(int plan, PlanPackageModel pack) {
        // Asks the store for the package id and gets a Store.Purchase straight back.
        Store.Purchase purchase = Store.purchase(pack.getId());
        // An unpaid purchase stops here, and nothing is sent to the server.
        if (!purchase.isPaid()) {
            Toast.makeText(mActivity, R.string.abc_not_approved, Toast.LENGTH_LONG).show();
            return;
        }
        verifyOrder(plan, pack, purchase);
    }

    /**
     * The server checks the order and raises the plan; the stored plan counts, which the design
     * and receiver screens read, then get the package's count as GetFreePlanDialog does.
     */
    private void verifyOrder(int plan, PlanPackageModel pack, Store.Purchase purchase) {
        // Not cancelable, so the user cannot act until the server answers; each of the three
        // callbacks dismisses it.
        LoadingDialog loading = new LoadingDialog(mActivity);
        loading.setCancelable(false);
        loading.show();
        // Sends the purchase's own product id and order token, not the package id.
        mVerifyCall = mApiService.verifyOrder(purchase.getProductId(), purchase.getOrderToken());
        mVerifyCall.enqueue(new ServiceCallback<JsonResult<Boolean>>() {
            @Override
            public void onSuccess(JsonResult<Boolean> result) {
                loading.safeDismiss(mActivity);
                // Boolean.TRUE.equals treats null data as a failure without unboxing it.
                if (Boolean.TRUE.equals(result.getData())) {
                    // For example, plan 2 and a package count of 5 add 5 to plan 2's stored count;
                    // plusPlans returns the model, so saveToLocal runs on it.
                    UserOrderModel.getLocal().plusPlans(plan, pack.getCount()).saveToLocal();
                    Toast.makeText(mActivity, R.string.abc_purchase_successfully,
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mActivity, R.string.abc_an_error_occurred,
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String message, int code) {
                loading.safeDismiss(mActivity);
                Toast.makeText(mActivity,
                        (code == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred,
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNotAuth() {
                loading.safeDismiss(mActivity);
                UserUtility.logOut(mActivity);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks do not touch views after the activity is
        // destroyed.
        if (mCall != null)
            mCall.cancel();
        if (mVerifyCall != null)
            mVerifyCall.cancel();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        List<PlanInfoModel> mList;

        Adapter(List<PlanInfoModel> list) {
            mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater      inflater = LayoutInflater.from(parent.getContext());
            ItemPlanInfoBinding binding  = ItemPlanInfoBinding.inflate(inflater, parent, false);

            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PlanInfoModel planInfo = mList.get(position);
            int           plan     = planInfo.getPlan();

            // Plan indexes outside the titles and colors arrays keep no title and no stamp color.
            if (plan <= mPlanTitles.length - 1) {
                holder.binding.txtStamp.setText(mPlanTitles[plan]);
                // The stamp is tinted only when it has an icon.
                if (holder.binding.stamp1.getIcon() != null)
                    holder.binding.stamp1.getIcon()
                            .setColorList(ColorStateList.valueOf(mPlanColors[plan]));
            }
            holder.binding.txtDetail.setText(planInfo.getDetail());
            holder.binding.txtPrice.setText(Utility.splitWithComma(planInfo.getPrice()));
            holder.binding.txtUnitPrice.setText(R.string.abc_unit_price);
            holder.binding.txtBuy.setText(R.string.abc_buy);

            // Same gradient as the plan's packages in SelectPlanPackageDialog.
            String[] colors = UserOrderModel.getColorGradiant(plan);
            GradientDrawable.Orientation gdOrientation = GradientDrawable.Orientation.TR_BL;
            // With GlobalValue.LANG fixed to "fa", the gradient always runs from top-left to
            // bottom-right.
            if (GlobalValue.LANG.equals("fa"))
                gdOrientation = GradientDrawable.Orientation.TL_BR;
            holder.binding.imageView.setBackground(new GradientDrawable(gdOrientation,
                    new int[]{
                            Color.parseColor(colors[1]),
                            Color.parseColor(colors[0]),
                            Color.parseColor(colors[1])}));

            holder.binding.getRoot().setOnClickListener(v -> {
                // Set before the dialog opens so the result listener knows which plan the package
                // is for; tapping another row replaces it.
                mSelectedPlan = planInfo;
                // REQUEST_KEY also serves as the dialog's fragment tag.
                SelectPlanPackageDialog.newInstance(planInfo)
                        .show(getSupportFragmentManager(), SelectPlanPackageDialog.REQUEST_KEY);
            });
        }

        @Override
        public int getItemCount() {
            // A null plan list shows no rows.
            return (mList != null) ? mList.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemPlanInfoBinding binding;

            ViewHolder(ItemPlanInfoBinding itemBinding) {
                super(itemBinding.getRoot());
                binding = itemBinding;
            }
        }
    }
}
