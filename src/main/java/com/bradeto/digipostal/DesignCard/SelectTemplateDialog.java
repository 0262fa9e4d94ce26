/*
 * Presents a bottom sheet where the user picks a card, either through a category browser or from a
 * my-cards list, and passes the chosen item's data string to the parent fragment manager under
 * REQUEST_KEY. Two tabs switch between those children. A category result swaps in a card list for
 * that category, with a back button in place of the tabs. Children live in the child fragment
 * manager and are toggled with hide/show so each keeps its state, while activeFragment records
 * which one is visible. Children report through fragment results keyed SelectMyCard, SelectCard
 * and SelectCategory, which this dialog either relays or acts on.
 */
package com.bradeto.digipostal.DesignCard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.bradeto.digipostal.Category.CategoryFragment;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.databinding.FragmentSelectTemplateBinding;

public class SelectTemplateDialog extends BottomSheetDialogFragment {

    /**
     * The parent listens on this key; the bundle holds the chosen data string under ARG_DATA.
     */
    public static final String REQUEST_KEY = "SelectTemplate";
    public static final String ARG_DATA = "data";
    /**
     * These ids double as showFragment selectors. TAB_CARDS has no tab of its own and is reached
     * only through a SelectCategory result.
     */
    private static final int TAB_CARD_TEMPLATE = 1;
    private static final int TAB_MY_CARDS = 2;
    private static final int TAB_CARDS = 3;
    private FragmentSelectTemplateBinding binding;
    private FragmentManager mFragmentManager;
    private CategoryFragment categoryFragment;
    private MyCardFragment myCardFragment;
    private CardFragment cardFragment;
    /**
     * The currently shown child, so the next transaction can hide it before showing another.
     */
    private Fragment activeFragment;

    public SelectTemplateDialog() {
    }

    public static SelectTemplateDialog newInstance() {
        return new SelectTemplateDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectTemplateBinding.inflate(inflater, container, false);
        mFragmentManager = getChildFragmentManager();
        // Looking children up by tag picks up instances the child manager restored after
        // recreation, so showFragment shows them instead of adding duplicates.
        categoryFragment = (CategoryFragment) mFragmentManager.findFragmentByTag("CategoryFragment");
        myCardFragment = (MyCardFragment) mFragmentManager.findFragmentByTag("MyCardFragment");

        setupTabLayout();

        // The first added tab is selected before the listener is attached, so no selection
        // callback fires for it and the initial child has to be shown explicitly.
        showFragment(TAB_CARD_TEMPLATE);

        // Both card-selection results are relayed the same way: the data string is rewrapped under
        // ARG_DATA and sent to the parent, then the sheet closes. Passing this as lifecycle owner
        // drops the listener when the dialog is destroyed.
        mFragmentManager.setFragmentResultListener("SelectMyCard", this, (requestKey, result) -> {
                String data = result.getString("data");

                Bundle bundle = new Bundle();
                bundle.putString(ARG_DATA, data);
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);

                dismiss();
        });

        mFragmentManager.setFragmentResultListener("SelectCard", this, (requestKey, result) -> {
            String data = result.getString("data");

            Bundle bundle = new Bundle();
            bundle.putString(ARG_DATA, data);
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);

            dismiss();
        });

        // A chosen category keeps the sheet open and loads the card list for its url, titled with
        // its title.
        mFragmentManager.setFragmentResultListener("SelectCategory", this, (requestKey, result) -> {
            String title = result.getString("title");
            String url = result.getString("url");
            showFragment(TAB_CARDS, url,title);
        });

        // Back restores the template child and default header; the tab selection itself is left
        // untouched.
        binding.btnBack.setOnClickListener(v ->  showFragment(TAB_CARD_TEMPLATE));

        binding.btnClose.setOnClickListener(v -> dismiss());

        return binding.getRoot();
    }

    private void setupTabLayout() {
        // Tab ids are set to the TAB_ constants so onTabSelected can hand them straight to
        // showFragment.
        TabLayout.Tab tab = binding.tabLayout.newTab().setText(R.string.abc_card_template).setId(TAB_CARD_TEMPLATE);
        binding.tabLayout.addTab(tab);
        tab = binding.tabLayout.newTab().setText(R.string.abc_my_cards).setId(TAB_MY_CARDS);
        binding.tabLayout.addTab(tab);

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
    }

    /**
     * Form for the two tabs, which need no url or title.
     */
    private void showFragment(int tabId) {
        showFragment(tabId, "", "");
    }

    /**
     * The header is set first: TAB_CARDS shows the category title and a back button in place of
     * the tabs and close button, and any other id restores the default header. Then one
     * transaction hides the current child and shows or adds the target. The tab children are
     * created once and afterwards only shown, while the card list is removed and recreated on
     * every call because its url can differ each time. An id matching no branch still hides the
     * active child without showing another.
     */
    private void showFragment(int tabId, String url, String title) {
        if (tabId == TAB_CARDS) {
            binding.txtTitle.setText(title);
            binding.tabLayout.setVisibility(View.GONE);
            binding.btnClose.setVisibility(View.GONE);
            binding.btnBack.setVisibility(View.VISIBLE);
        } else {
            binding.txtTitle.setText(R.string.abc_select_template);
            binding.tabLayout.setVisibility(View.VISIBLE);
            binding.btnClose.setVisibility(View.VISIBLE);
            binding.btnBack.setVisibility(View.GONE);
        }

        // Begin a new transaction
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // Hide the active fragment
        if (activeFragment != null) {
            fragmentTransaction.hide(activeFragment);
        }

        if (tabId == TAB_CARD_TEMPLATE) {
            if (categoryFragment == null) {
                categoryFragment = CategoryFragment.newInstance(true);
                // This tag must match the lookup in onCreateView for reuse after recreation.
                fragmentTransaction.add(R.id.fragmentPlace, categoryFragment, "CategoryFragment");
            } else {
                fragmentTransaction.show(categoryFragment);
            }
            activeFragment = categoryFragment;
        } else if (tabId == TAB_MY_CARDS) {
            if (myCardFragment == null) {
                myCardFragment = MyCardFragment.newInstance();
                fragmentTransaction.add(R.id.fragmentPlace, myCardFragment, "MyCardFragment");
            } else {
                fragmentTransaction.show(myCardFragment);
            }
            activeFragment = myCardFragment;
        } else if (tabId == TAB_CARDS) {
            if (cardFragment != null) {
                fragmentTransaction.remove(cardFragment);
            }
            cardFragment = CardFragment.newInstance("category", url);
            fragmentTransaction.add(R.id.fragmentPlace, cardFragment, "CardFragment");
            activeFragment = cardFragment;
        }


        // The commit is asynchronous; the children change when the manager runs its pending
        // transactions.
        fragmentTransaction.commit();
    }
}
