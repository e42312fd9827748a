/*
 * Walks the phone through two picks in one list. While apName is empty, the list shows the frame
 * hotspots found by the scan. Picking one clears its old setup on the server and asks WifiHelper
 * to join it, and it becomes apName only when onConnected reports that same SSID. After that the
 * list shows the other scanned networks, and picking one stops scanning and hands that network and
 * the hotspot name to WifiInputFragment. Each scan result redraws the list through showNetworks,
 * so the list always follows the stage that apName selects.
 */
package com.zalvenix.photoframe.modules.morefuns.networkconfig;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseActivity;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.utils.WifiHelper;

import java.util.List;

/**
 * Sets up a frame's network, started with "fragment_tag" (0 radar, 1 QR) and, from the QR code, the frame's
 * hotspot as "ap_name": the user picks the hotspot when it is not given and joins it, then picks the home
 * 2.4 GHz network, whose settings WifiInputFragment hands to the frame.
 */
public class NetworkConfigActivity extends BaseActivity implements WifiHelper.OnWifiHandleListener {

    private final NetworksAdapter adapter = new NetworksAdapter();

    private WifiHelper wifiHelper;

    /**
     * Name of the frame hotspot the phone is on. Null or empty means the hotspot still has to be
     * picked, which puts the whole screen in the first stage.
     */
    private String apName;

    /**
     * SSID of the hotspot asked for but not yet confirmed by onConnected. It is null when no join
     * is pending.
     */
    private String joining;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_network_config;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Only tag 1 takes the hotspot from the intent. With tag 0 or no extra, apName stays null
        // and the user picks it from the list.
        if (getIntent().getIntExtra("fragment_tag", 0) == 1) {
            apName = getIntent().getStringExtra("ap_name");
        }
        findViewById(R.id.icon_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.rv_networks);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> pick(adapter.getItem(position)));
        wifiHelper = WifiHelper.getInstance(this);
        // The listener is registered before the scan is scheduled, so the results reach
        // onScanResults.
        wifiHelper.setOnWifiHandleListener(this);
        wifiHelper.scheduleScan();
        // Draws the list from what the helper already holds, without waiting for the first scan.
        showNetworks();
    }

    private void showNetworks() {
        boolean pickHotspot = TextUtils.isEmpty(apName);
        ((TextView) findViewById(R.id.tv_hint)).setText(pickHotspot ? R.string.pick_frame_hotspot : R.string.pick_home_network);
        // Example: with apName "FrameAP", the list shows every scanned network except FrameAP.
        adapter.setNewData(pickHotspot ? wifiHelper.getGvScanResults() : wifiHelper.getScanResultsExcluding(apName));
    }

    private void pick(ScanResult network) {
        if (TextUtils.isEmpty(apName)) {
            joining = network.SSID;
            // Cleared while the phone still reaches the server, so that only the network the frame joins next
            // counts as done, as QRFragment.bindDevice does.
            PhotoFrameApi.getInstance().clearNetworkConfig(joining, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean cleared) {
                }

                @Override
                public void onError(int errorCode) {
                }

                @Override
                public void onComplete() {
                }
            });
            wifiHelper.connectToNetwork(this, joining, "789456123");
            return;
        }
        // Scanning stops first so that a later result cannot redraw the hidden list under the
        // input fragment.
        wifiHelper.cancelScan();
        findViewById(R.id.rv_networks).setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, WifiInputFragment.newInstance(network, apName))
                .commit();
    }

    @Override
    public void onScanResults(List<ScanResult> results) {
        showNetworks();
    }

    @Override
    public void onConnected(WifiInfo info) {
        // The connected SSID is compared after its surrounding quotes are stripped. A connection
        // to any other network leaves the pending join as it was.
        if (joining != null && joining.equals(WifiHelper.stripSsidQuotes(info.getSSID()))) {
            apName = joining;
            joining = null;
            showNetworks();
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the helper before leaving, so it stops calling back into this activity
        // once it is destroyed.
        wifiHelper.cancelWifiHandleListener(this);
        wifiHelper.cancelScan();
        super.onDestroy();
    }

    static class NetworksAdapter extends BaseQuickAdapter<ScanResult, BaseViewHolder> {

        NetworksAdapter() {
            // Starts with no data; showNetworks fills it through setNewData.
            super(R.layout.item_network, null);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ScanResult item) {
            helper.setText(R.id.tv_ssid, item.SSID);
        }
    }
}
