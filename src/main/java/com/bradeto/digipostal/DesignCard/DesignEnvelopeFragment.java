/*
 * Hosts the three envelope steps (template, front and back) behind a tab bar and keeps the card
 * model they share. Selecting a tab replaces the child in the fragmentEnvelope container with a
 * new instance built from the current model. Each child publishes its edited model under its own
 * request key. The host stores that model, resets the plan to the model's suggestion and rebuilds
 * the current tab. The plan button's dialogs change the plan the same way, and the next and back
 * buttons send the model with a step name under REQUEST_KEY.
 */
package com.bradeto.digipostal.DesignCard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.CardInfo.Model.CardInfoModel;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.ChangePartDialog;
import com.bradeto.digipostal.Part.SelectPlanDialog;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.databinding.FragmentDesignEnvelopeBinding;

public class DesignEnvelopeFragment extends Fragment {
    private FragmentDesignEnvelopeBinding binding;

    /**
     * setResult posts under this key with step "next" or "prev".
     */
    public static final String REQUEST_KEY = "designEnvelope";
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    private CardInfoModel mCardInfo;

    /**
     * Tab ids, set on each tab in createTab and passed to showFragment by the tab listener.
     */
    private static final int TAB_ID_TEMPLATE = 1;
    private static final int TAB_ID_FRONT = 2;
    private static final int TAB_ID_BACK = 3;
    /**
     * Static, so the last shown tab is shared by all instances of this class and survives this
     * fragment's view being rebuilt; refreshFragment reopens it.
     */
    private static int TAB_CURRENT;

    private FragmentManager mFragmentManager;

    public static DesignEnvelopeFragment newInstance(CardInfoModel mCardInfo) {
        DesignEnvelopeFragment fragment = new DesignEnvelopeFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", mCardInfo);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCardInfo = getArguments().getParcelable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDesignEnvelopeBinding.inflate(getLayoutInflater());
        // Children are placed in and report through the parent manager, so the listeners
        // registered on it below receive their results.
        mFragmentManager = getParentFragmentManager();

        // Mirrored in right-to-left layouts so the arrow points forward.
        binding.btnNext.setIcon(new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_arrow_right).apply(iconicsDrawable -> {
            iconicsDrawable.setAutoMirroredCompat(true);
            return null;
        }));

        binding.tabLayout.addTab(createTab(TAB_ID_TEMPLATE, R.string.abc_envelope_template, new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_email_open_outline)));
        binding.tabLayout.addTab(createTab(TAB_ID_FRONT, R.string.abc_envelope_front, ContextCompat.getDrawable(mContext, R.drawable.ic_email_outline_front)));
        binding.tabLayout.addTab(createTab(TAB_ID_BACK, R.string.abc_envelope_back, new IconicsDrawable(mContext, CommunityMaterial.Icon.cmd_email_outline)));
        // Registered after the tabs are added, so selecting the first added tab fires no callback;
        // the posted call below shows the first fragment instead.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Posted to run after onCreateView returns, once the root holding the fragmentEnvelope
        // container is in place.
        binding.getRoot().post(() -> showFragment(TAB_ID_TEMPLATE));

        initBtnPlan();
        binding.btnPlan.setOnClickListener(view -> {
            // A plan that is set but not allowed leads to changing parts; otherwise, including
            // when no plan is set, the user picks a plan.
            if (mCardInfo.checkExistsPlan() && !mCardInfo.checkAllowUsePlan())
                ChangePartDialog.newInstance("changePart", mCardInfo).show(mFragmentManager, "");
            else
                SelectPlanDialog.newInstance("selectPlan").show(mFragmentManager, "");
        });
        mFragmentManager.setFragmentResultListener("selectPlan", this, (requestKey, bundle) -> {
            // A chosen plan replaces the suggestion, and the current tab is rebuilt to reflect it.
            mCardInfo.setPlan(bundle.getInt("plan"));
            initBtnPlan();
            refreshFragment();
        });
        mFragmentManager.setFragmentResultListener("changePart", this, (requestKey, bundle) -> {
            // ChangePartDialog returns a whole model, which replaces the stored one.
            mCardInfo = bundle.getParcelable("data");
            initBtnPlan();
            refreshFragment();
        });

        binding.btnNext.setOnClickListener(view -> setResult("next"));
        binding.btnBack.setOnClickListener(view -> setResult("prev"));

        // Every step's edit resets the plan to the model's suggested plan, replacing any plan
        // chosen earlier, and then recreates the current tab.
        mFragmentManager.setFragmentResultListener("designEnvelopeTemplate", this, (requestKey, bundle) -> {
            mCardInfo = bundle.getParcelable("data");
            suggestPlan();
            refreshFragment();
        });
        mFragmentManager.setFragmentResultListener("designEnvelopeFront", this, (requestKey, bundle) -> {
            mCardInfo = bundle.getParcelable("data");
            suggestPlan();
            refreshFragment();
        });
        mFragmentManager.setFragmentResultListener(DesignEnvelopeBackFragment.REQUEST_KEY, this, (requestKey, bundle) -> {
            mCardInfo = bundle.getParcelable("data");
            suggestPlan();
            refreshFragment();
        });

        return binding.getRoot();
    }

    private void suggestPlan() {
        mCardInfo.setPlan(mCardInfo.getSuggestPlan());
        initBtnPlan();
    }

    private void initBtnPlan() {
        // The plan value indexes the color array, so getPlan must stay within its bounds.
        if (binding.btnPlan.getIcon() != null)
            binding.btnPlan.getIcon().setColorList(ColorStateList.valueOf(UserOrderModel.getColor(mContext)[mCardInfo.getPlan()]));
        // The pulse stays visible until a plan exists and is allowed.
        binding.btnPlanPulse.setVisibility(mCardInfo.checkAllowUsePlan() && mCardInfo.checkExistsPlan() ? View.GONE : View.VISIBLE);
    }

    private void setResult(String step) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", mCardInfo);
        bundle.putString("step", step);
        mFragmentManager.setFragmentResult(REQUEST_KEY, bundle);
    }


    private void refreshFragment() {
        showFragment(TAB_CURRENT);
    }

    private void showFragment(int position) {
        // Recorded even for an unknown id, in which case no fragment is replaced.
        TAB_CURRENT = position;

        Fragment fragment = null;
        if (position == TAB_ID_TEMPLATE)
            fragment = DesignEnvelopeTemplateFragment.newInstance(mCardInfo);
        else if (position == TAB_ID_FRONT)
            fragment = DesignEnvelopeFrontFragment.newInstance(mCardInfo);
        else if (position == TAB_ID_BACK)
            fragment = DesignEnvelopeBackFragment.newInstance(mCardInfo);

        if (fragment != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // Replace keeps a single child in the container, and a new instance each time makes
            // the child read the latest model.
            fragmentTransaction.replace(R.id.fragmentEnvelope, fragment);
            fragmentTransaction.commit();
        }
    }

    private TabLayout.Tab createTab(int id, int title, Drawable icon) {
        int sizeTemp = mContext.getResources().getDimensionPixelSize(R.dimen.icon_medium);
        // The icon and label share the tab layout's text color list, so both follow its selected
        // and unselected colors.
        ColorStateList color = binding.tabLayout.getTabTextColors();

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        ImageView img = new ImageView(mContext);
        img.setLayoutParams(new ViewGroup.LayoutParams(sizeTemp, sizeTemp));
        img.setImageDrawable(icon);
        img.setImageTintList(color);
        linearLayout.addView(img);

        TextView txt = new TextView(mContext);
        txt.setText(title);
        txt.setTextColor(color);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        try {
            // If the main font resource is missing, the label keeps its default typeface.
            txt.setTypeface(ResourcesCompat.getFont(mContext, GlobalValue.MAIN_TYPE_FACE));
        } catch (Resources.NotFoundException ignore) {
        }
        txt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(txt);

        // onTabSelected passes the id set here to showFragment.
        return binding.tabLayout.newTab().setId(id).setCustomView(linearLayout);
    }
}
