/*
 * Gates the main screen on a saved token and switches among four tab pages. Without a token, init
 * sends the user to the login screen and stops. Otherwise, both the bottom bar's selection and the
 * shared view model's selected tab end in showTab. showTab keeps at most one page per tab in the
 * fragment manager, tagged by index, and hides all but the chosen one.
 */
package com.zalvenix.photoframe.modules;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseActivity;
import com.zalvenix.photoframe.modules.devices.DevicesFragment;
import com.zalvenix.photoframe.modules.login.LoginChooseActivity;
import com.zalvenix.photoframe.modules.more.MoreFragment;
import com.zalvenix.photoframe.modules.personal.PersonalFragment;
import com.zalvenix.photoframe.modules.settings.SettingsFragment;
import com.zalvenix.photoframe.network.PhotoFrameApi;

/**
 * The app's start: the login screen until a token is saved, then the main screen with its four tabs (devices,
 * discover, settings, personal).
 */
public class MainActivity extends BaseActivity {

    /**
     * Menu ids in tab-index order. Index i here matches newTab(i) and the fragment tag "tab"+i, so
     * the three must change together.
     */
    private static final int[] TABS = {R.id.tab_devices, R.id.tab_discover, R.id.tab_settings, R.id.tab_personal};

    private BottomNavigationView mNavView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // finish() plus return stops the rest of init, so no views are looked up on a screen that
        // is closing.
        if (PhotoFrameApi.getInstance().getToken() == null) {
            startActivity(new Intent(this, LoginChooseActivity.class));
            finish();
            return;
        }
        mNavView = findViewById(R.id.nav_view);
        mNavView.setOnNavigationItemSelectedListener(item -> {
            for (int i = 0; i < TABS.length; i++) {
                if (TABS[i] == item.getItemId()) {
                    showTab(i);
                }
            }
            return true;
        });
        CommunicationViewModel viewModel = new ViewModelProvider(this).get(CommunicationViewModel.class);
        // A tab index posted to the view model becomes a menu selection, which runs the listener
        // above and so shows the page. The index must lie in 0 to 3 to be found in TABS.
        viewModel.getSelectedTab().observe(this, tab -> mNavView.setSelectedItemId(TABS[tab]));
        // After recreation the fragment manager restores the tagged pages itself, so only a fresh
        // start adds the first tab.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    /**
     * Shows the tab's page, created the first time it is shown.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment page = getSupportFragmentManager().findFragmentByTag("tab" + i);
            // For index 2: an existing tab0 or tab1 is hidden, an existing tab2 is shown or else
            // created under tag tab2, and pages never created for other indexes stay uncreated.
            if (page != null && i != index) {
                transaction.hide(page);
            } else if (page != null) {
                transaction.show(page);
            } else if (i == index && (page = newTab(index)) != null) {
                transaction.add(R.id.fl_main_content, page, "tab" + i);
            }
        }
        transaction.commit();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return DevicesFragment.newInstance();
            case 1:
                return MoreFragment.newInstance();
            case 2:
                return SettingsFragment.newInstance();
            case 3:
                return PersonalFragment.newInstance();
            default:
                return null;
        }
    }
}
