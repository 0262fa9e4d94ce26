/*
 * Puts three tabs on the custom bottom navigation; each selection builds a fresh fragment and
 * swaps it into the container, and home is loaded first. A new user with a positive first charge
 * count gets a dialog naming that count. Once the data version check calls back, the app version
 * result decides the screen. HomeFragment receives this activity as its ISectionAction, so a
 * section's show-all-categories action can switch to the category tab.
 */
package com.bradeto.digipostal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bradeto.digipostal.Account.AccountFragment;
import com.bradeto.digipostal.Account.Model.AuthModel;
import com.bradeto.digipostal.Category.CategoryFragment;
import com.bradeto.digipostal.Home.HomeFragment;
import com.bradeto.digipostal.Home.ISectionAction;
import com.bradeto.digipostal.Home.Section.SectionCategory;
import com.bradeto.digipostal.Search.SearchActivity;
import com.bradeto.digipostal.Utility.UpdateUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.CustomBottomNavigationView;
import com.bradeto.digipostal.databinding.ActivityRequiredUpdateBinding;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;

/**
 * The app's start: home, categories and account behind a bottom navigation, a search button, and
 * the server config and app version checks.
 */
public class MainActivity extends AppCompatActivity implements ISectionAction {
    /**
     * Item ids handed to addItem and compared in showTab and setActionListener; any id that is
     * neither home nor category shows the account tab.
     */
    private static final int TAB_HOME = 1;
    private static final int TAB_CATEGORY = 2;
    private static final int TAB_ACCOUNT = 3;
    private CustomBottomNavigationView mNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mNavigation = findViewById(R.id.nav_view);
        mNavigation.addItem(TAB_HOME, getString(R.string.abc_home), CommunityMaterial.Icon2.cmd_home)
                .addItem(TAB_CATEGORY, getString(R.string.abc_category), CommunityMaterial.Icon3.cmd_view_grid)
                .addItem(TAB_ACCOUNT, getString(R.string.abc_profile), CommunityMaterial.Icon.cmd_account);
        // Returning true lets the navigation mark the tapped item as selected.
        mNavigation.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        findViewById(R.id.btnSearch).setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));
        // Home is loaded directly at start instead of through the listener.
        showTab(TAB_HOME);

        Bundle extras = getIntent().getExtras();
        // Both extras must hold: missing extras read as false and 0, so the dialog shows only for
        // a new user with at least one free charge.
        if (extras != null && extras.getBoolean(AuthModel.EXTRA_IS_NEW_USER, false)
                && extras.getInt(AuthModel.EXTRA_FIRST_CHARGE_COUNT, 0) > 0) {
            View view = getLayoutInflater().inflate(R.layout.view_free_charge, null);
            ((TextView) view.findViewById(R.id.txtMessage)).setText(getString(R.string.abc_free_charge_message, extras.getInt(AuthModel.EXTRA_FIRST_CHARGE_COUNT, 0)));
            new AlertDialog.Builder(this).setView(view).setPositiveButton(R.string.abc_ok, null).show();
        }

        // Runs after checkDataVersion calls back. -1 and 0 change the screen; any other value
        // leaves it as it is.
        UpdateUtility.checkDataVersion(() -> {
            int version = UpdateUtility.checkAppVersion();
            if (version == -1) {
                // Replacing the content view drops the navigation and the fragment container, so
                // the only action left is the button that opens the market.
                ActivityRequiredUpdateBinding binding = ActivityRequiredUpdateBinding.inflate(getLayoutInflater());
                binding.btnNewUpdateAvailable.setOnClickListener(v -> Utility.openAppMarket(this));
                setContentView(binding.getRoot());
            } else if (version == 0) {
                Toast.makeText(this, R.string.abc_new_update_available, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A new fragment is made on every call, so a tab keeps no state between switches, and replace
     * removes the fragment shown before.
     */
    private void showTab(int tab) {
        Fragment fragment;
        if (tab == TAB_HOME) fragment = HomeFragment.newInstance(this);
        else if (tab == TAB_CATEGORY) fragment = CategoryFragment.newInstance(false);
        else fragment = AccountFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    @Override
    public void setActionListener(String key, String value) {
        // Only the show-all-categories key is acted on, by selecting the category item; the value
        // and every other key are ignored.
        if (SectionCategory.ACTION_SHOW_ALL_CATEGORY.equals(key))
            mNavigation.setSelectedItemId(TAB_CATEGORY);
    }
}
