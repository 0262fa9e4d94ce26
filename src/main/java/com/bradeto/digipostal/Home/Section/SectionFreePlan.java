/*
 * Shows a free-plan coupon banner that, when tapped, opens a dialog redeeming the coupon through
 * the api's applyCoupon call. Redemption state lives in MyPreferences under a key built from the
 * current user id and the coupon. Once success or used() writes "1" there, later builds return an
 * empty View instead of the banner. Both callbacks swap the banner for a message layout, and
 * tapping that message hides the whole section. onDestroy cancels the gift-button animation
 * started in onCreateView.
 */
package com.bradeto.digipostal.Home.Section;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bradeto.digipostal.Charge.Model.CouponResultModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Home.ISection;
import com.bradeto.digipostal.Home.ISectionAction;
import com.bradeto.digipostal.Home.Model.FreePlanModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.MyPreferences;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentFreePlanGetBinding;
import com.bradeto.digipostal.databinding.FragmentHomeFreePlanBinding;

import retrofit2.Call;

public class SectionFreePlan implements ISection {
    private Activity mActivity;
    private FreePlanModel mData;
    private AnimatorSet mAnimatorSet;

    @Override
    public void setData(String data) {
        mData = new Gson().fromJson(data, FreePlanModel.class);
    }

    @Override
    public View onCreateView(Activity activity) {
        mActivity = activity;
        FragmentHomeFreePlanBinding binding = FragmentHomeFreePlanBinding.inflate(LayoutInflater.from(activity));

        // User id 42 and coupon "A1" give the key "COUPON_42_A1", so redemption is tracked per
        // user and per coupon.
        String keyCoupon = "COUPON_" + UserUtility.getUser().id + "_" + mData.getCoupon();

        // Any non-empty stored value means this user already redeemed the coupon or was told it
        // was used. A bare View is returned so the host still receives a view.
        if (!MyPreferences.getString(keyCoupon).equals("")) {
            return new View(mActivity);
        }

        // Color.parseColor throws IllegalArgumentException if the server's color string is not in
        // a format it recognises.
        binding.layout_2.setBackgroundColor(Color.parseColor(mData.getBackgroundColor()));
        binding.txtDetail.setText(mData.getTitle());
        Glide.with(mActivity.getApplicationContext())
                .load(GlobalValue.SERVER_URL + mData.getPicture() + ".webp")
                .into(binding.imageView);

        binding.layout_2.setOnClickListener(v -> {
            ApplyCouponDialog dialog = new ApplyCouponDialog(mActivity, mData.getCoupon(), mData.getTitle());
            dialog.setOnGetFreePlanListener(new ApplyCouponDialog.ApplyCouponListener() {
                @Override
                public void success(CouponResultModel model) {
                    // success and used both hide the banner, show the message layout and persist
                    // the flag; they differ only in the text shown.
                    binding.layout_2.setVisibility(View.GONE);
                    binding.layoutMessage.setVisibility(View.VISIBLE);
                    binding.txtMessage.setText(model.getMessage());

                    MyPreferences.setString(keyCoupon, "1");
                }

                @Override
                public void used() {
                    binding.layout_2.setVisibility(View.GONE);
                    binding.layoutMessage.setVisibility(View.VISIBLE);
                    binding.txtMessage.setText(R.string.abc_used_free_plan);

                    MyPreferences.setString(keyCoupon, "1");
                }
            });
            dialog.show();
        });

        binding.layoutMessage.setOnClickListener(v -> binding.getRoot().setVisibility(View.GONE));

        // The returned set is kept so onDestroy can cancel the animation on btnGift.
        mAnimatorSet = Utility.tadaAnimation(binding.btnGift, 10);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (mAnimatorSet != null) mAnimatorSet.cancel();
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void setActionListener(ISectionAction action) {

    }

    /**
     * Sends one applyCoupon request per button tap and reports the outcome through
     * ApplyCouponListener. mCall holds the latest request so the listener setters can cancel it.
     */
    private static class ApplyCouponDialog extends Dialog {

        private final String mCoupon;
        private final String mTitle;
        private Call<JsonResult<CouponResultModel>> mCall;
        private final Api mApiService = ApiService.getInstance();
        private ApplyCouponListener OnGetFreePlanListener;

        public ApplyCouponDialog(@NonNull Context context, String couponId, String title) {
            super(context);
            mCoupon = couponId;
            mTitle = title;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must run before setContentView. The transparent background and
            // 0.6 dim let the inflated layout draw its own card over a darkened screen.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0.6f);
            FragmentFreePlanGetBinding binding = FragmentFreePlanGetBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            binding.txtDetail.setVisibility(View.GONE);
            binding.txtTitle.setText(mTitle);

            binding.btnReceive.setOnClickListener(v -> {
                // The dialog can't be cancelled while the request is pending. Every path that
                // leaves the dialog open afterwards turns cancelling back on.
                setCancelable(false);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.layoutMessage.setVisibility(View.GONE);

                mCall = mApiService.applyCoupon("plan", mCoupon);
                mCall.enqueue(new ServiceCallback<JsonResult<CouponResultModel>>() {
                    @Override
                    public void onSuccess(JsonResult<CouponResultModel> result) {
                        if (OnGetFreePlanListener != null) OnGetFreePlanListener.success(result.getData());
                        dismiss();
                    }

                    @Override
                    public void onError(String message, int errorCode) {
                        // The error message "used" is the only error treated as a final result:
                        // used() runs and the dialog closes. Other errors keep the dialog open
                        // with a message, errorCode -1 getting the network error text and any
                        // other code the generic one.
                        boolean isUsed = message.equals("used");

                        if (isUsed) {
                            if (OnGetFreePlanListener != null) OnGetFreePlanListener.used();
                            dismiss();
                        } else {
                            setCancelable(true);

                            binding.progressBar.setVisibility(View.GONE);
                            binding.txtMessage.setVisibility(View.VISIBLE);

                            if (errorCode == -1) {
                                binding.txtMessage.setText(R.string.abc_network_error);
                            } else {
                                binding.txtMessage.setText(R.string.abc_an_error_occurred);
                            }
                        }
                    }

                    @Override
                    public void onNotAuth() {
                        // An unauthenticated request leaves the dialog open with a prompt to log
                        // in.
                        setCancelable(true);

                        binding.progressBar.setVisibility(View.GONE);
                        binding.txtMessage.setVisibility(View.VISIBLE);
                        binding.txtMessage.setText(R.string.log_in_to_your_account);
                    }
                });
            });
        }

        public void setOnGetFreePlanListener(ApplyCouponListener listener) {
            OnGetFreePlanListener = listener;
        }

        /**
         * Registering a cancel listener here, or a dismiss listener below, also cancels mCall if a
         * request has been started.
         */
        @Override
        public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
            super.setOnCancelListener(listener);

            if (mCall != null) {
                mCall.cancel();
            }
        }

        @Override
        public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
            super.setOnDismissListener(listener);

            if (mCall != null) {
                mCall.cancel();
            }
        }

        public interface ApplyCouponListener {
            void success(CouponResultModel model);

            void used();
        }
    }
}
