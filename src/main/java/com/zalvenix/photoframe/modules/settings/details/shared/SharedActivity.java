/*
 * Hosts the share screens in one container. init reads the terminal id from the launching intent
 * and places a SharedManagerFragment in id_container. That fragment later swaps in
 * AddSharedFragment in the same container.
 */
package com.zalvenix.photoframe.modules.settings.details.shared;

import android.os.Bundle;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseActivity;
import com.zalvenix.photoframe.base.BaseFragment;

/**
 * 显示当前的已经被分享的人列表
 */
public class SharedActivity extends BaseActivity {
    private BaseFragment currentFragment;
    private String terminalId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_shared;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Reads the extra under the key "terminId", the key its fragments use too.
        terminalId = getIntent().getStringExtra("terminId");
        showSharedUsers();
    }

    private void showSharedUsers() {
        currentFragment = SharedManagerFragment.newInstance(terminalId);
        // The list is placed without a back-stack entry, so it forms the base that
        // AddSharedFragment is pushed on top of.
        getSupportFragmentManager().beginTransaction().replace(R.id.id_container, currentFragment).commit();
    }

}
