/*
 * Screen that loads the user's transaction history from the server, lists it, and totals the
 * counts per plan type. onCreate hides the summary area and enqueues getMyTransactions. The
 * success callback hides the progress bar, installs the list adapter and writes three per-plan
 * totals. Errors show a toast, and an unauthorized answer logs the user out. The plan titles and
 * colors loaded in onCreate are shared with the adapter, which indexes them by each transaction's
 * plan type, and the pending call is cancelled in onDestroy.
 */
package com.bradeto.digipostal.Charge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.Charge.Model.TransactionModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.ActivityTransactionBinding;
import com.bradeto.digipostal.databinding.ItemTransactionBinding;

import java.util.List;

import retrofit2.Call;

public class TransactionActivity extends AppCompatActivity {

    private final Api mApiService     = ApiService.getInstance();
    private       ActivityTransactionBinding binding;
    private       Activity                   mActivity;
    private       Call<JsonResult<List<TransactionModel>>> mCall;
    private       String[]                   mPlanTitles;
    private       int[]                      mPlanColors;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for this screen, including the plan titles, are resolved through the context
        // returned by ContextUtility.updateLocale.
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utility.fixStatusBar(getWindow());
        binding = ActivityTransactionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mActivity = this;
        // Both arrays are indexed directly by plan type, in the adapter and in the totals below,
        // so they need an entry for every plan type the server returns.
        mPlanTitles = UserOrderModel.getTitle(this);
        mPlanColors = UserOrderModel.getColor(mActivity);

        // Stays hidden until a successful response fills the totals; on an error or an
        // unauthorized answer it is never shown.
        binding.layoutPlan.setVisibility(View.GONE);

        binding.btnBack.setOnClickListener(view -> finish());
        // Opens the charge screen without finishing this one.
        binding.btnChargePlan.setOnClickListener(view -> startActivity(new Intent(mActivity,
                ChargeActivity.class)));

        mCall = mApiService.getMyTransactions();
        mCall.enqueue(new ServiceCallback<JsonResult<List<TransactionModel>>>() {
            @Override
            public void onSuccess(JsonResult<List<TransactionModel>> result) {
                binding.progressBar.setVisibility(View.GONE);
                binding.layoutPlan.setVisibility(View.VISIBLE);

                List<TransactionModel> list = result.getData();

                // The layout manager and adapter are attached only after data arrives, so the list
                // is empty until then.
                binding.recyclerView.setLayoutManager(
                        new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
                Adapter adapter;
                adapter = new Adapter(list);
                binding.recyclerView.setAdapter(adapter);

                int sum0 = 0;
                int sum1 = 0;
                int sum2 = 0;
                // Counts are added per plan type 0, 1 and 2, and other types are skipped. A
                // negative count subtracts, so type 1 entries of +3 and -1 give sum1 = 2.
                for(TransactionModel model : list) {
                    if(model.getPlanType() == 0) sum0 += model.getCount();
                    if(model.getPlanType() == 1) sum1 += model.getCount();
                    if(model.getPlanType() == 2) sum2 += model.getCount();
                }

                // Html.fromHtml renders the total in bold ahead of the plan title, e.g. a bold "2"
                // followed by the title.
                binding.txtPlanInventory0.setText(
                        Html.fromHtml("<b>" + sum0 + "</b> " + mPlanTitles[0]));

                binding.txtPlanInventory1.setText(
                        Html.fromHtml("<b>" + sum1 + "</b> " + mPlanTitles[1]));

                binding.txtPlanInventory2.setText(
                        Html.fromHtml("<b>" + sum2 + "</b> " + mPlanTitles[2]));
            }

            @Override
            public void onError(String message, int code) {
                // Only a toast is shown; the progress bar's visibility is left unchanged and the
                // summary stays hidden.
                Toast.makeText(mActivity,
                        (code == -1) ? R.string.abc_network_error : R.string.abc_an_error_occurred,
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNotAuth() {
                // An unauthorized answer ends the session through UserUtility.logOut instead of
                // showing a message.
                UserUtility.logOut(mActivity);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCall != null)
            mCall.cancel();
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        List<TransactionModel> mList;

        Adapter(List<TransactionModel> list) {
            mList = list;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so rows are never recycled
            // across positions.
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater       inflater       = LayoutInflater.from(parent.getContext());
            ItemTransactionBinding binding = ItemTransactionBinding.inflate(inflater, parent, false);

            return new ViewHolder(binding);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TransactionModel model      = mList.get(position);
            // planType indexes the title and color arrays without a range check, so it must be
            // within both array lengths.
            String           planName   = mPlanTitles[model.getPlanType()];
            int              colorInt   = mPlanColors[model.getPlanType()];
            String           nameStr    = "";
            // Default count color, replaced by a second color for modes 1 and 5.
            @ColorInt
            int              nameColor  = Color.parseColor("#4CAF50");

            // Modes 0, 2 and 4 put the plan title into their format strings; modes 1, 3 and 5 use
            // fixed strings.
            if (model.getMode() == 0) {
                nameStr = String.format(
                        getString(R.string.abc_trans_0), planName);
            }
            else if (model.getMode() == 1) {
                nameColor = Color.parseColor("#E91E63");
                nameStr = getString(R.string.abc_trans_1);
            }
            else if (model.getMode() == 2) {
                nameStr =
                        String.format(getString(R.string.abc_trans_2),
                                planName);
            }
            else if (model.getMode() == 3) {
                nameStr = getString(R.string.abc_trans_3);
            }
            else if (model.getMode() == 4) {
                nameStr = String.format(getString(R.string.abc_trans_4), planName);
            }
            else if (model.getMode() == 5) {
                nameColor = Color.parseColor("#E91E63");
                nameStr = getString(R.string.abc_trans_5);
            }

            // Any mode outside 0 to 5 leaves nameStr empty, which hides the whole row while it
            // still takes a position in the list.
            if (nameStr.isEmpty())
                holder.binding.getRoot().setVisibility(View.GONE);
            else
                holder.binding.getRoot().setVisibility(View.VISIBLE);

            holder.binding.txtTitle.setText(nameStr);
            if (holder.binding.stamp.getIcon() != null)
                holder.binding.stamp.getIcon().setColorList(ColorStateList.valueOf(colorInt));
            holder.binding.txtDate.setText(model.getDate());
            // Positive counts get an explicit plus, while zero and negative counts print as they
            // are: 5 shows "+5" and -2 shows "-2".
            String plusSign = (model.getCount() > 0) ? "+" : "";
            holder.binding.txtNum.setText(plusSign + model.getCount());

            holder.binding.txtNum.setTextColor(nameColor);
            holder.binding.txtStamp.setText(planName);
        }

        @Override
        public int getItemCount() {
            return (mList != null) ? mList.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ItemTransactionBinding binding;

            ViewHolder(ItemTransactionBinding itemBinding) {
                super(itemBinding.getRoot());
                binding = itemBinding;
            }
        }
    }
}
