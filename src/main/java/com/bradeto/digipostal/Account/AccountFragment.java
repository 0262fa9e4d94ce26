/*
 * Builds the account tab from the stored user: onCreateView inflates the binding, reads the user
 * from UserUtility, and setLayoutAuth switches between the signed-in and signed-out layouts while
 * enabling or dimming the four member buttons. Only a signed-in user gets click handlers on those
 * four buttons, a displayed name and a profile image, which Glide loads with an outlined account
 * icon as fallback. The edit, order-design, support, terms and login buttons are wired for every
 * user. setLayoutAuth reads the binding, so it must run after inflation.
 */
package com.bradeto.digipostal.Account;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.Charge.ChargeActivity;
import com.bradeto.digipostal.Charge.TransactionActivity;
import com.bradeto.digipostal.ContactUs.ContactUsActivity;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.MyCards.FavoriteActivity;
import com.bradeto.digipostal.MyCards.MyCardsActivity;
import com.bradeto.digipostal.OrderDesign.OrderDesignActivity;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.UserUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.FragmentAccountBinding;

public class AccountFragment extends Fragment {

    private Activity mActivity;
    /**
     * Assigned in onCreateView and read by setLayoutAuth, so it is null before the view is
     * created.
     */
    private FragmentAccountBinding binding;

    public AccountFragment() {
    }

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater and no container; the returned root becomes
        // the fragment's view.
        binding = FragmentAccountBinding.inflate(getLayoutInflater());
        mActivity = getActivity();

        //region CheckAuth
        UserUtility.UserModel mUser = UserUtility.getUser();
        boolean hasAuth = mUser.hasAuth();
        // Called before any listener is set, so for a signed-out user the four member buttons stay
        // disabled and get no click handler.
        setLayoutAuth(hasAuth);
        if (hasAuth) {

            binding.btnMyCards.setOnClickListener(v -> startActivity(new Intent(getActivity(), MyCardsActivity.class)));
            binding.btnFavorite.setOnClickListener(v -> startActivity(new Intent(getActivity(), FavoriteActivity.class)));
            binding.btnTransaction.setOnClickListener(v -> startActivity(new Intent(getActivity(), TransactionActivity.class)));
            binding.btnChargePlan.setOnClickListener(v -> startActivity(new Intent(getActivity(), ChargeActivity.class)));

            binding.txtName.setText(mUser.name);

            // The gray icon serves twice: as the image when there is no picture, and as Glide's
            // placeholder while a picture loads.
            IconicsDrawable drawable = new IconicsDrawable(mActivity, CommunityMaterial.Icon.cmd_account_circle_outline)
                    .apply(iconicsDrawable -> {
                        iconicsDrawable.setColorList(ColorStateList.valueOf(getResources().getColor(R.color.colorGray)));
                        return null;
                    });
            // An empty picture string skips Glide and shows the icon directly.
            if (mUser.picture.equals("")) {
                binding.imgProfile.setImageDrawable(drawable);
            } else {
                String picUrl = (mUser.picture.contains("http://") || mUser.picture.contains("https://")) ? mUser.picture : GlobalValue.SERVER_URL + mUser.picture;
                Glide.with(this)
                        .load(picUrl)
                        .placeholder(drawable)
                        .into(binding.imgProfile);
            }
        }
        //endregion

        binding.btnEditAccount.setOnClickListener(view -> {
            Intent i = new Intent(mActivity, EditUserInfoActivity.class);
            // The edit screen opened from here is allowed to offer sign-out.
            i.putExtra(EditUserInfoActivity.EXTRA_ALLOW_SIGN_OUT, true);
            startActivity(i);
        });
        binding.btnOrderDesign.setOnClickListener(view -> startActivity(new Intent(mActivity, OrderDesignActivity.class)));
        binding.btnSupport.setOnClickListener(view -> startActivity(new Intent(getActivity(), ContactUsActivity.class)));
        binding.btnTerm.setOnClickListener(view -> Utility.showDialogTermOfUse(mActivity, null));
        binding.btnLogin.setOnClickListener(v -> startActivity(new Intent(mActivity, AuthActivity.class)));

        return binding.getRoot();
    }

    private void setLayoutAuth(boolean hasAuth) {
        binding.layoutHasAuth.setVisibility(hasAuth ? View.VISIBLE : View.GONE);
        binding.layoutHasNoAuth.setVisibility(hasAuth ? View.GONE : View.VISIBLE);

        binding.btnMyCards.setEnabled(hasAuth);
        // Half alpha makes the disabled buttons look inactive next to the signed-out layout.
        binding.btnMyCards.setAlpha(hasAuth ? 1F : 0.5F);

        binding.btnFavorite.setEnabled(hasAuth);
        binding.btnFavorite.setAlpha(hasAuth ? 1F : 0.5F);

        binding.btnChargePlan.setEnabled(hasAuth);
        binding.btnChargePlan.setAlpha(hasAuth ? 1F : 0.5F);

        binding.btnTransaction.setEnabled(hasAuth);
        binding.btnTransaction.setAlpha(hasAuth ? 1F : 0.5F);
    }
}
