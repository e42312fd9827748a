/*
 * Starts a Wi-Fi scan through the shared WifiHelper while the fragment is started, and opens
 * NetworkConfigActivity with fragment_tag 0 whenever scan results arrive. onStart fetches the
 * helper and registers as its listener. It then calls scheduleScan if both location permissions
 * are held; otherwise it requests them with code 1002, and onPermissionsGranted schedules the
 * scan. onStop removes the listener and cancels the scan, so results stop reaching the fragment
 * once it is stopped.
 */
package com.zalvenix.photoframe.modules.morefuns.qrorradar;

import android.Manifest;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.modules.morefuns.networkconfig.NetworkConfigActivity;
import com.zalvenix.photoframe.utils.WifiHelper;
import com.zalvenix.photoframe.views.RadarView;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

import com.orhanobut.logger.Logger;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class RadarFragment extends BaseFragment implements WifiHelper.OnWifiHandleListener,
    EasyPermissions.PermissionCallbacks {
    @BindView(R.id.radar)
    RadarView mView;

    private String[] permissions = new String[]{
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Assigned in onStart rather than init; onPermissionsGranted and onStop use it and rely on
     * onStart having run first.
     */
    private WifiHelper wifiHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_radar;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        wifiHelper.scheduleScan();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial sends the user to the app settings dialog, since the system request
        // will not appear again. The toast shows either way.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        ToastUtils2.show(mContext.getApplicationContext(), getString(R.string.location_close_tips));
    }

    @Override
    public void init() {
        Logger.d("RadarFragment onCreateview");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("RadarFragment ondestroyview");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d("RadarFragment onStart");
        wifiHelper = WifiHelper.getInstance(mContext);
        // The listener is registered before the scan is scheduled, so results can reach
        // onScanResults.
        wifiHelper.setOnWifiHandleListener(this);
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            wifiHelper.scheduleScan();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.radar_permission), 1002, permissions);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d("RadarFragment onStop");
        // Pairs with the setup in onStart, so each start and stop cycle registers the listener
        // once and cancels its own scan.
        wifiHelper.cancelWifiHandleListener(this);
        wifiHelper.cancelScan();
    }

    @Override
    public void onConnected(WifiInfo wifiInfo) {

    }

    @Override
    public void onDisconnected() {

    }

    /**
     * Opens the configuration screen each time results are delivered, with fragment_tag 0 and
     * without passing the results on.
     */
    @Override
    public void onScanResults(List<ScanResult> scanResults) {
        Intent intent = new Intent(getActivity(), NetworkConfigActivity.class);
        intent.putExtra("fragment_tag",0);
        startActivity(intent);
    }
}
