package com.zalvenix.photoframe.modules.morefuns.networkconfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.modules.MainActivity;

/**
 * The end of setting up a frame: the frame, whose id it is given, reported in with its new network.
 */
public class DeviceConfigSuccessFragment extends BaseFragment {

    /**
     * The frame's id goes in the arguments under "terminal_id", which are kept when the fragment
     * is recreated.
     */
    public static BaseFragment newInstance(String terminalId) {
        Bundle bundle = new Bundle();
        bundle.putString("terminal_id", terminalId);
        DeviceConfigSuccessFragment fragment = new DeviceConfigSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_config_success;
    }

    @Override
    public void init() {
    }

    /**
     * With SINGLE_TOP alongside CLEAR_TOP, the MainActivity already under the setup screens gets
     * the intent instead of being finished and made again.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back to the main screen, closing the setup screens above it.
        view.findViewById(R.id.btn_done).setOnClickListener(v -> startActivity(new Intent(mContext, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)));
    }
}
