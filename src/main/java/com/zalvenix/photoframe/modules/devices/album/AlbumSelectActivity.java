package com.zalvenix.photoframe.modules.devices.album;

import android.os.Bundle;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseActivity;

/**
 * Only hosts AlbumSelectFragment in fl_container.
 */
public class AlbumSelectActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {
        // Uses commitAllowingStateLoss so the transaction cannot throw if the state has already
        // been saved; a recreated activity keeps the fragment it restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new AlbumSelectFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_album_select;
    }
}
