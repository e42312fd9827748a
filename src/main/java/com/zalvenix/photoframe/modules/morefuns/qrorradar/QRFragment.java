/*
 * Scans QR codes with the camera and acts on two kinds of result. Text starting with "login" opens
 * the web login screen and finishes the host activity. JSON with an "ssid" joins that Wi-Fi
 * network, and once the device is connected to it, opens network configuration for it. The camera
 * follows the lifecycle: onStart starts it when the camera and location permissions are held, or
 * else requests them; onResume restarts spotting, onPause stops the camera and onDestroyView
 * releases it. The handled flag records that a scan led somewhere; while it stays false, scanning
 * resumes three seconds after a scan.
 */
package com.zalvenix.photoframe.modules.morefuns.qrorradar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.modules.login.WebLoginActivity;
import com.zalvenix.photoframe.modules.morefuns.networkconfig.NetworkConfigActivity;
import com.zalvenix.photoframe.utils.WifiHelper;
import com.zalvenix.photoframe.views.toast.ToastUtils2;
import com.zalvenix.photoframe.views.dialog.DialogUtils;

import com.orhanobut.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class QRFragment extends BaseFragment implements QRCodeView.Delegate,
    EasyPermissions.PermissionCallbacks, WifiHelper.OnWifiHandleListener {
    @BindView(R.id.qrview)
    ZXingView mZXingView;

    /**
     * Set when a scan starts a login or a Wi-Fi join so the scanner is not restarted. Cleared on
     * every resume.
     */
    private boolean handled;
    /**
     * SSID of the network being joined; onConnected compares the connected network against it.
     */
    private String ssid;
    private WifiHelper wifiHelper;
    private String[] permissions = new String[]{
        Manifest.permission.CAMERA,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Sends the scanned SSID to PhotoFrameApi before the join. The callbacks take no action, so
     * the join goes ahead whatever the request returns.
     */
    private void clearNetworkConfig(String ssid) {
        PhotoFrameApi.getInstance().clearNetworkConfig(ssid, new ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(int code) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The SSID is stored before the checks, so it is kept even when this returns early because
     * checkWifiEnabled or checkLocationEnabled returned false. The listener is registered before
     * connectToNetwork so that the connection callback can reach onConnected.
     */
    private void connectWifi(String apname) {
        ssid = apname;
        if (!wifiHelper.checkWifiEnabled()) return;
        if (!wifiHelper.checkLocationEnabled()) return;
        wifiHelper.setOnWifiHandleListener(QRFragment.this);
        wifiHelper.connectToNetwork(mContext, apname, "789456123");
    }

    /**
     * Sends fragment_tag 1 together with the AP name. RadarFragment sends fragment_tag 0 and no
     * name, so this value tells the two routes apart.
     */
    private void openNetworkConfig(String apname) {
        Intent intent = new Intent(mContext, NetworkConfigActivity.class);
        intent.putExtra("fragment_tag", 1);
        intent.putExtra("ap_name", apname);
        startActivity(intent);
    }

    /**
     * Passes the whole scanned string, including its "login" prefix, as "code". It then finishes
     * the host activity.
     */
    private void openWebLogin(String loginstr) {
        Intent intent = new Intent(getActivity(), WebLoginActivity.class);
        intent.putExtra("code",loginstr);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qr;
    }

    /**
     * If a permission is permanently denied, the system request cannot be shown again, so the app
     * settings dialog is offered instead. The toast is shown in either case.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        ToastUtils2.show(mContext.getApplicationContext(), getString(R.string.location_close_tips));
    }

    /**
     * Starts both the camera and spotting, because onStart only sent the request and started
     * neither.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    /**
     * wifiHelper is fetched here, before any scan can reach connectWifi, which uses it without a
     * null check.
     */
    @Override
    public void init() {
        mZXingView.setDelegate(this);
        wifiHelper = WifiHelper.getInstance(mContext);
        wifiHelper.checkWifiAndLocation();
    }

    /**
     * Releases the scanner before the base cleanup, and removes the listener so WifiHelper stops
     * calling a fragment that no longer has a view.
     */
    @Override
    public void onDestroyView() {
        mZXingView.onDestroy();
        super.onDestroyView();
        if (wifiHelper != null) {
            Logger.d("QR------onstop");
            wifiHelper.cancelWifiHandleListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mZXingView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears handled so the next scan after returning to this screen is processed again and,
        // if it leads nowhere, is followed by a rescan.
        this.handled = false;
        mZXingView.startSpotAndShowRect();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            mZXingView.startCamera();
        } else {
            // Request code 1001 marks this request; once permission is granted,
            // onPermissionsGranted starts the camera.
            EasyPermissions.requestPermissions(this, getString(R.string.qr_permission), 1001, permissions);
        }
    }

    /**
     * Vibrates for every result, even an empty one. Example: "login..." opens web login;
     * {"ssid":"AP1"} starts joining AP1 and sets handled; plain text, or JSON without an ssid,
     * leaves handled false, so spotting restarts 3000 ms later.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        Logger.d("result----->" + result);
        if (TextUtils.isEmpty(result)) return;
        if (result.startsWith("login")) {
            openWebLogin(result);
            handled = true;
            return;
        }

        handleScanResult(result);

        if (handled) return;
        handled = false;
        // Resume scanning after a short pause
        mZXingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may have been unbound during the 3000 ms delay, hence the null check.
                if (mZXingView != null) {
                    mZXingView.startSpot();
                }
            }
        }, 3000);
    }

    /**
     * Text that is not JSON raises JSONException, which is only printed. An empty or absent ssid
     * does nothing. Either way handled stays false and the caller schedules a rescan.
     */
    private void handleScanResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String apname = object.optString("ssid", null);
            if (!TextUtils.isEmpty(apname)) {
                clearNetworkConfig(apname);
                handled = true;
                connectWifi(apname);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Vibrates for 200 ms, and only when the device reports that it has a vibrator.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(200);
        }
    }

    /**
     * Ignores connections until an SSID has been scanned. stripSsidQuotes removes the quotes
     * Android can put around getSSID's value before the comparison. On a match, the loading dialog
     * is closed and the listener removed before configuration opens, so a later callback does not
     * open it again.
     */
    @Override
    public void onConnected(WifiInfo wifiInfo) {
        if (TextUtils.isEmpty(ssid)) return;
        String currentWifiName = WifiHelper.stripSsidQuotes(wifiInfo.getSSID());
        if (currentWifiName.equals(ssid)) {
            DialogUtils.dismissLoadingDialog();
            wifiHelper.cancelWifiHandleListener(this);
            openNetworkConfig(ssid);
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onScanResults(List<ScanResult> scanResults) {

    }

    @Override
    public void onDisconnected() {

    }
}
