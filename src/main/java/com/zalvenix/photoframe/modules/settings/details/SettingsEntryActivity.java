package com.zalvenix.photoframe.modules.settings.details;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseActivity;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.modules.settings.details.shared.SharedActivity;
import com.zalvenix.photoframe.modules.settings.details.timer.TimerPowerOffFragment;

/**
 * A frame's settings, opened with the frame under "frameinfo": its name, and the way to its power timer and to
 * the users it is shared with.
 */
public class SettingsEntryActivity extends BaseActivity {

    private OnlineFrameInfo frameInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_settings_entry;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        frameInfo = getIntent().getParcelableExtra("frameinfo");
        ((TextView) findViewById(R.id.tv_title)).setText(frameInfo.getName());
        findViewById(R.id.icon_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.rl_power_timer).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, TimerPowerOffFragment.newInstance(frameInfo, frameInfo.getStatus()))
                .addToBackStack(null).commit());
        findViewById(R.id.rl_shared_users).setOnClickListener(v -> startActivity(
                new Intent(this, SharedActivity.class).putExtra("terminId", frameInfo.getSn())));
    }
}
