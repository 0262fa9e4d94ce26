/*
 * Home-screen promotion for a free plan coupon. onCreateView parses the section JSON and checks a
 * preference flag keyed by user and coupon: while the flag is unset, it shows the offer with a
 * gift animation; otherwise it returns an empty view. Tapping the offer opens ApplyCouponDialog,
 * which requests the coupon from the API and reports back through ApplyCouponListener. On success,
 * or when the server says the coupon was already used, the fragment swaps the offer for a message
 * and sets the flag, so the offer is not shown again.
 */
package com.bradeto.digipostal.Home;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.bradeto.digipostal.Charge.Model.CouponResultModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Home.Model.SectionFreePlanModel;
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
import com.squareup.picasso.Picasso;

import retrofit2.Call;

public class SectionFreePlanFragment extends Fragment {

    private static final String ARG_DATA = "arg_data";

    private String mData;

    /**
     * Set only when the offer is shown, so it stays null when the empty view is returned;
     * onDestroy checks for that.
     */
    private AnimatorSet mAnimatorSet;

    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static SectionFreePlanFragment newInstance(String data) {
        SectionFreePlanFragment sectionFreePlanFragment = new SectionFreePlanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        sectionFreePlanFragment.setArguments(args);
        return sectionFreePlanFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mData = bundle.getString(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final FragmentHomeFreePlanBinding binding = FragmentHomeFreePlanBinding.inflate(getLayoutInflater());
        final SectionFreePlanModel model = new Gson().fromJson(mData, SectionFreePlanModel.class);

        // One flag per user and coupon: user id 42 with coupon "ABC" gives "COUPON_42_ABC", so
        // another user on the same device still sees the offer.
        final String keyCoupon = "COUPON_" + UserUtility.getUser().id + "_" + model.getCoupon();

        // The offer shows only while the value stored under the key is the empty string; both
        // listener callbacks store "1", which hides the offer from then on.
        if (MyPreferences.getString(keyCoupon).equals("")) {

            // Unlike category colours, this value goes to Color.parseColor as it is, so it must
            // already include the leading '#'.
            binding.layout.setBackgroundColor(Color.parseColor(model.getBackgroundColor()));

            binding.txtDetail.setText(model.getTitle());
            // The picture path is appended to SERVER_URL, with ".webp" added.
            Picasso.get().load(GlobalValue.SERVER_URL + model.getPicture() + ".webp").into(binding.imageView);

            binding.layout.setOnClickListener((v) -> {
                ApplyCouponDialog applyCouponDialog = new ApplyCouponDialog(mContext, model.getCoupon(), model.getTitle());
                applyCouponDialog.setOnGetFreePlanListener(new ApplyCouponDialog.ApplyCouponListener() {
                    @Override
                    public void success(CouponResultModel couponResult) {
                        binding.layout.setVisibility(View.GONE);
                        binding.layoutMessage.setVisibility(View.VISIBLE);
                        binding.txtMessage.setText(couponResult.getMessage());
                        // The flag only affects later creations of the section; this instance
                        // keeps showing the message it just set.
                        MyPreferences.setString(keyCoupon, "1");
                    }

                    @Override
                    public void used() {
                        binding.layout.setVisibility(View.GONE);
                        binding.layoutMessage.setVisibility(View.VISIBLE);
                        binding.txtMessage.setText(R.string.abc_used_free_plan);
                        MyPreferences.setString(keyCoupon, "1");
                    }
                });
                applyCouponDialog.show();
            });

            // Tapping the message hides the whole section for the rest of this view's life.
            binding.layoutMessage.setOnClickListener((v) -> binding.getRoot().setVisibility(View.GONE));

            mAnimatorSet = Utility.tadaAnimation(binding.btnGift, 10);

            return binding.getRoot();
        }

        // A bare View keeps the fragment in place while showing nothing.
        return new View(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }

    /**
     * Static, so it holds no reference to the fragment; results reach the fragment only through
     * the listener.
     */
    private static class ApplyCouponDialog extends Dialog {

        private final Api mApiService = ApiService.getInstance();

        private Call<JsonResult<CouponResultModel>> mCall;

        private final String mCoupon;

        private final String mTitle;

        private ApplyCouponListener OnGetFreePlanListener;

        public ApplyCouponDialog(Context context, String coupon, String title) {
            super(context);
            mCoupon = coupon;
            mTitle = title;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Must come before setContentView, because the platform only accepts window features
            // before content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own shape show, and the screen
            // behind is dimmed to 60%.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0.6f);

            final FragmentFreePlanGetBinding binding = FragmentFreePlanGetBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            binding.txtDetail.setVisibility(View.GONE);
            binding.txtTitle.setText(mTitle);

            binding.btnReceive.setOnClickListener((v) -> {
                // The dialog cannot be dismissed while the request runs; each error path that
                // keeps the dialog open turns this back on.
                setCancelable(false);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.layoutMessage.setVisibility(View.GONE);

                mCall = mApiService.applyCoupon("plan", mCoupon);
                mCall.enqueue(new ServiceCallback<JsonResult<CouponResultModel>>() {
                    @Override
                    public void onSuccess(JsonResult<CouponResultModel> response) {
                        // The listener runs before dismiss(), so the fragment's views change
                        // before the dialog closes.
                        if (OnGetFreePlanListener != null) {
                            OnGetFreePlanListener.success(response.getData());
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(String error, int code) {
                        // The server error "used" means the coupon was already applied, and it is
                        // handled like a result: the dialog closes and the fragment hides the
                        // offer. Any other error keeps the dialog open with a message.
                        if (error.equals("used")) {
                            if (OnGetFreePlanListener != null) {
                                OnGetFreePlanListener.used();
                            }
                            dismiss();
                        } else {
                            setCancelable(true);
                            binding.progressBar.setVisibility(View.GONE);
                            binding.txtMessage.setVisibility(View.VISIBLE);
                            // Code -1 marks a network failure and gets the network message; any
                            // other code gets the generic error text.
                            binding.txtMessage.setText(code == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred);
                        }
                    }

                    @Override
                    public void onNotAuth() {
                        // When the user is not signed in, the dialog stays open and cancellable
                        // and asks the user to log in.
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

        @Override
        public void setOnCancelListener(@Nullable OnCancelListener listener) {
            super.setOnCancelListener(listener);
            if (mCall != null) {
                mCall.cancel();
            }
        }

        @Override
        public void setOnDismissListener(@Nullable OnDismissListener listener) {
            super.setOnDismissListener(listener);
            if (mCall != null) {
                mCall.cancel();
            }
        }

        /**
         * Both methods lead the fragment to set its flag; success also carries the server's
         * message to display.
         */
        public interface ApplyCouponListener {
            void success(CouponResultModel model);

            void used();
        }
    }
}
