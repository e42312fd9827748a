/*
 * Hosts a screen whose bottom navigation bar switches between a QR scanning page and a radar page,
 * and picks which one opens first from the boolean intent extra "isqr". init makes the status bar
 * transparent, reads the extra, builds the navigation graph with the chosen start page and links
 * the bar to the navigation controller. It then moves the back row below the status bar. Taps on
 * the back button close the activity.
 */
package com.zalvenix.photoframe.modules.morefuns.qrorradar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ConfigActivity extends BaseActivity {
    /**
     * Holds the "isqr" extra read in init; setUpNavigation reads it to choose the start page, so
     * it must be set before that call.
     */
    private boolean isQr;
    @BindView(R.id.nav_view)
    BottomNavigationView mNavView;
    @BindView(R.id.config_back)
    Button mBackBtn;
    @BindView(R.id.nav_backll)
    LinearLayout mNavBackll;

    @Override
    protected boolean shouldMonitorNetwork() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_config;
    }

    /**
     * Inflates nav_config and sets its start destination before setGraph, because changing it
     * after the graph is attached would not change the page already shown. The bottom bar is
     * linked afterwards so its selected item follows the controller.
     */
    private void setUpNavigation() {
        NavController controller = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavGraph navGraph = controller.getNavInflater().inflate(R.navigation.nav_config);
        if (isQr) {
            navGraph.setStartDestination(R.id.nav_qr);
        } else {
            navGraph.setStartDestination(R.id.nav_radar);
        }
        controller.setGraph(navGraph);
        NavigationUI.setupWithNavController(mNavView, controller);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTransparentStatusBar();
        // When the extra is missing this defaults to true, so the QR page opens first.
        isQr = getIntent().getBooleanExtra("isqr", true);
        setUpNavigation();
        ConstraintLayout.LayoutParams backlp = (ConstraintLayout.LayoutParams) mNavBackll.getLayoutParams();
        // Pushes the back row down by the value from BarUtils.getStatusBarHeight(), because the status bar was made
        // transparent above and content would otherwise sit under it.
        backlp.topMargin = BarUtils.getStatusBarHeight();
        mNavBackll.setLayoutParams(backlp);
    }

    /**
     * Both the right menu and the back button are routed here, but only config_back has a case,
     * and it finishes the activity.
     */
    @OnClick({R.id.config_rightmenu, R.id.config_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.config_back:
                finish();
                break;
        }
    }
}
