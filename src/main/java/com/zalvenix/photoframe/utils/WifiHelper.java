/*
 * Wraps the Android Wi-Fi and connectivity services in one process-wide instance. A broadcast
 * receiver, registered when the instance is built, rebuilds a deduplicated, strongest-first scan
 * list on every scan broadcast and passes it to the registered listeners. scheduleScan triggers
 * those scans on a timer. connectToNetwork records the SSID it is waiting for in connectedSsid.
 * From Android Q a network request reports the outcome through its callback; below Q a saved or
 * newly built PSK configuration is enabled, and the network-state broadcast reports the outcome
 * once it matches connectedSsid. Static helpers strip SSID quotes, classify security and spot the
 * 5 GHz band, and several getters filter the last scan list.
 */
package com.zalvenix.photoframe.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.PatternMatcher;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.views.dialog.DialogUtils;
import com.zalvenix.photoframe.views.toast.ToastUtils2;
import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * class for wifi util
 *
 */

public class WifiHelper {

    private WifiManager wifiManager;
    /**
     * Always the application context, because getInstance is the only caller of the constructor
     * and passes getApplicationContext().
     */
    private Context context;

    /**
     * Handle of the repeating scan timer; null until scheduleScan first runs.
     */
    private Disposable scanDisposable;
    /**
     * Replaced on each scan-results broadcast, so the getters below filter the last completed scan
     * and return nothing before the first one.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    /**
     * SSID of a connect attempt still waiting for its result; network-state broadcasts are ignored
     * while it is null or empty.
     */
    private String connectedSsid;
    /**
     * A set, so adding the same listener twice notifies it once; copy-on-write iteration lets a
     * listener remove itself from inside a callback without breaking the loop.
     */
    private Set<OnWifiHandleListener> listeners = new CopyOnWriteArraySet<>();
    private ConnectivityManager connectivityManager;
    /**
     * At most one outstanding Q-and-later request, because connectToNetwork unregisters the
     * previous callback before making a new one.
     */
    private ConnectivityManager.NetworkCallback networkCallback;


    /**
     * Registering here means broadcasts are received from the moment the singleton exists, before
     * any listener is added.
     */
    private WifiHelper(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        registerWifiReceiver();
    }

    /**
     * Runs on the main thread because it is registered without a handler; it handles only
     * scan-results and network-state actions.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    scanResults.clear();
                    // An empty list when the system returns no results.
                    scanResults = this.buildScanResultList();
                    // Listeners get the field list itself, not a copy, so the getters that read
                    // scanResults see the same contents.
                    for (WifiHelper.OnWifiHandleListener listener : listeners) {
                        listener.onScanResults(scanResults);
                    }
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // The state is read before the pending-SSID check, so every network-state
                    // broadcast reads its NetworkInfo, including those ignored below.
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    NetworkInfo.State state = info.getState();
                    if (TextUtils.isEmpty(connectedSsid)) return;
                    Logger.d("mConnectedSSID ------->" + connectedSsid + "--state--->" + state);
                    if (state == NetworkInfo.State.CONNECTED) {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        Logger.d("CurrentConnectWifiName ------->" + wifiInfo.getSSID());
                        // getSSID() returns the name in double quotes, so it is stripped before
                        // comparing; for example "\"Frame\"" becomes Frame and matches a pending
                        // Frame.
                        if (stripSsidQuotes(wifiInfo.getSSID()).equals(connectedSsid)) {
                            connectedSsid = null;
                            // From Q on, the NetworkCallback in connectToNetwork reports the
                            // result, so the broadcast reports only on older versions and
                            // listeners are not told twice.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                for (WifiHelper.OnWifiHandleListener listener : listeners) {
                                    listener.onConnected(wifiInfo);
                                }
                            }

                        } else {
                            // Connected to some other network: connectedSsid stays set, so a later
                            // broadcast for the wanted network can still match.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                for (WifiHelper.OnWifiHandleListener listener : listeners) {
                                    listener.onDisconnected();
                                }
                            }
                        }
                    }
                    break;
            }
        }

        // Drops empty SSIDs and keeps one result per SSID, the strongest, then sorts strongest
        // first. For example, Home at -70 dBm and Home at -50 dBm leave one Home at -50.
        private List<ScanResult> buildScanResultList() {

            List<ScanResult> list = wifiManager.getScanResults();

            // getScanResults may return null; the log then shows null and the method returns a new
            // empty list.
            Logger.d("scan wifi success size---->" + (list == null ? null : list.size()));

            if (list != null) {
                List<ScanResult> results = new ArrayList<>();
                // The connection info here is used only for the log line below.
                WifiInfo connectedWifiInfo = wifiManager.getConnectionInfo();

                Logger.d("current connected wifi ssid-->" + connectedWifiInfo.getSSID() + "--bssid-->" + connectedWifiInfo.getBSSID());

                for (int i = 0; i < list.size(); i++) {
                    ScanResult candidate = list.get(i);
                    // mergeScanResult returns true when the SSID is already in results, after
                    // perhaps swapping in the stronger entry, so the candidate is not added a
                    // second time.
                    if (TextUtils.isEmpty(candidate.SSID)
                            || mergeScanResult(results, candidate)) {
                        continue;
                    }
                    results.add(candidate);
                }

                // 降序排序，rssi越小，信号强度越低
                Collections.sort(results, new ScanResultComparator());

                for (int i = 0; i < results.size(); i++) {
                    ScanResult result = results.get(i);
                }
                return results;
            }
            return new ArrayList<>();
        }
    };

    /**
     * Removing a listener that was never added does nothing.
     */
    public void cancelWifiHandleListener(OnWifiHandleListener listener) {
        listeners.remove(listener);
    }


    /**
     * Orders by level, in dBm, from highest to lowest, so -40 comes before -80; equal levels
     * compare as 0.
     */
    class ScanResultComparator implements Comparator<ScanResult> {

        @Override
        public int compare(ScanResult lhs, ScanResult rhs) {
            if (lhs.level > rhs.level) { // 降序
                return -1;
            } else if (lhs.level < rhs.level) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Shows the turn-on-Wi-Fi toast and returns false unless the radio is fully enabled; an
     * enabling or disabling state also counts as off.
     */
    public boolean checkWifiEnabled() {
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            ToastUtils2.showToast(Utils.getApp(), StringUtils.getString(R.string.open_wifi));
            return false;
        }
        return true;
    }

    /**
     * Wi-Fi must be enabled or nothing is scheduled. Location that is off only raises a toast, and
     * the timer still starts.
     */
    public void scheduleScan() {
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            ToastUtils2.showToast(Utils.getApp(), StringUtils.getString(R.string.open_wifi));
            return;
        }

        if (!CommonUtils.isLocationEnabled(context)) {
            ToastUtils2.showToast(Utils.getApp(), StringUtils.getString(R.string.open_location));
        }
        // Repeats startScan every 3 seconds until cancelScan disposes it; a timer already running
        // is stopped first.
        cancelScan();
        // interval first fires after 3 seconds, not at once. The result of startScan is only
        // logged, so a refused scan leaves scanResults as it was until a later broadcast.
        scanDisposable = Observable.interval(3L, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        boolean result = wifiManager.startScan();
                        Logger.d("start scan wifi==>" + result);
                    }
                });
    }

    /**
     * Does nothing when no timer has been started or it is already disposed, so it can be called
     * at any time.
     */
    public void cancelScan() {
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
    }

    public void setOnWifiHandleListener(OnWifiHandleListener onWifiHandleListener) {
        listeners.add(onWifiHandleListener);
    }

    /**
     * Registered on the application context, so the receiver is tied to the process rather than to
     * any one activity.
     */
    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(wifiReceiver, filter);
    }

    /**
     * volatile so that the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private volatile static WifiHelper instance;

    /**
     * Only the first call's context is used; later calls ignore their argument and return the same
     * instance.
     */
    public static WifiHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiHelper.class) {
                if (instance == null) {
                    instance = new WifiHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Compares the plain ssid with each saved SSID after quote stripping and returns the first
     * match; returns null for an empty ssid, a missing list or no match.
     */
    private WifiConfiguration findConfiguredNetwork(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        // No list while the radio is off or not yet ready.
        if (configs == null) {
            return null;
        }
        for (WifiConfiguration conf : configs) {
            if (ssid.equals(stripSsidQuotes(conf.SSID))) {
                return conf;
            }
        }
        return null;
    }

    /**
     * Returns the current SSID without quotes; an empty or null SSID from the system becomes "".
     */
    public String getCurrentSsid() {
        WifiInfo info = getConnectionInfo();
        return stripSsidQuotes(info.getSSID());
    }

    /**
     * Keeps the strongest-first order of the last scan and selects SSIDs with the case-sensitive
     * prefix gv_.
     */
    public List<ScanResult> getGvScanResults() {
        List<ScanResult> gvScanResults = new ArrayList<>();
        for (int i = 0; i < scanResults.size(); i++) {
            ScanResult result = scanResults.get(i);
            if (result.SSID.startsWith("gv_")) {
                gvScanResults.add(result);
            }
        }
        return gvScanResults;
    }

    /**
     * Keeps entries that are neither gv_ networks nor in the 4900–5900 MHz range. Any other
     * frequency, not only 2.4 GHz, passes.
     */
    public List<ScanResult> get2gScanResults() {
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < scanResults.size(); i++) {
            ScanResult result = scanResults.get(i);
            if (!result.SSID.startsWith("gv_") &&
                    !isIn5GhzBand(result.frequency)) {
                results.add(result);
            }
        }

        return results;
    }

    /**
     * Same toast-and-false pattern as checkWifiEnabled, for the location setting.
     */
    public boolean checkLocationEnabled() {
        if (!CommonUtils.isLocationEnabled(context)) {
            ToastUtils2.showToast(Utils.getApp(), StringUtils.getString(R.string.open_location));
            return false;
        }
        return true;
    }

    /**
     * Remove all WiFi networks with the given SSID.
     *
     * @param ssid The SSID of the networks to be removed.
     */
    public void removeNetworkBySsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        // No scheduler is applied, so this runs synchronously and every removal is done before the
        // method returns; connectToNetwork relies on that order.
        Observable.fromIterable(getConfiguredNetworks())
                .subscribe(new Consumer<WifiConfiguration>() {
                    @Override
                    public void accept(WifiConfiguration cfg) throws Throwable {
                        // The SSID of a configuration may or may not have double quotes around it.
                        if (ssid.equals(WifiHelper.stripSsidQuotes(cfg.SSID))) {
                            // Every saved configuration with a matching SSID is removed, not just
                            // the first.
                            wifiManager.removeNetwork(cfg.networkId);
                        }
                    }
                });
    }

    /**
     * Warns about each missing setting independently and returns nothing, so callers cannot tell
     * whether either check failed.
     */
    public void checkWifiAndLocation() {
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            ToastUtils2.showToast(Utils.getApp(), StringUtils.getString(R.string.open_wifi));
        }
        if (!CommonUtils.isLocationEnabled(context)) {
            ToastUtils2.showToast(Utils.getApp(), StringUtils.getString(R.string.open_location));
        }
    }


    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }


    /**
     * Strips one pair of surrounding double quotes: "\"Home\"" becomes Home. A lone quote
     * character is left as is, and null or empty gives "".
     */
    public static String stripSsidQuotes(String ssid) {
        if (TextUtils.isEmpty(ssid)) return "";
        int ssidLength = ssid.length();
        if (ssidLength > 1 && ssid.charAt(0) == '"' && ssid.charAt(ssidLength - 1) == '"') {
            ssid = ssid.substring(1, ssidLength - 1);
        }
        return ssid;
    }

    /**
     * When the scan list is empty, the shared field itself is returned rather than a new list.
     * Otherwise it builds a new list, synchronously, of entries that are not the given SSID, not
     * gv_ networks and not 5 GHz. The SSID is compared exactly, without quote stripping.
     */
    public List<ScanResult> getScanResultsExcluding(String ssid) {
        if (this.scanResults.size() == 0) return this.scanResults;
        final List<ScanResult> scanResults = new ArrayList<>();
        Observable.fromIterable(this.scanResults)
                .subscribe(new Consumer<ScanResult>() {
                    @Override
                    public void accept(ScanResult scanResult) throws Throwable {
                        String SSID = scanResult.SSID;
                        if (!SSID.equals(ssid)
                                && !SSID.startsWith("gv_")
                                && !isIn5GhzBand(scanResult.frequency))
                            scanResults.add(scanResult);
                    }
                });
        return scanResults;
    }

    public List<WifiConfiguration> getConfiguredNetworks() {
        return wifiManager.getConfiguredNetworks();
    }

    /**
     * False for an empty ssid; otherwise an exact, case-sensitive match against the quote-stripped
     * current SSID.
     */
    public boolean isConnectedTo(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        return ssid.equals(getCurrentSsid());
    }

    /**
     * Anything other than type 0 counts as secured, so capabilities such as "[ESS]" with no WEP,
     * PSK or EAP mark give false.
     */
    public static boolean isSecured(ScanResult result) {
        int securityType = getSecurityType(result);
        return securityType != 0;
    }

    /**
     * Returns true whenever the SSID is already present, whether or not it replaced the entry.
     * Because the test is <=, an equal-strength later result replaces the earlier one.
     */
    private boolean mergeScanResult(List<ScanResult> results, ScanResult candidate) {
        for (int i = 0; i < results.size(); i++) {
            ScanResult result = results.get(i);
            if (result.SSID.equals(candidate.SSID)) {
                if (result.level <= candidate.level) {
                    results.set(i, candidate);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 for open, 1 for WEP, 2 for PSK and 3 for EAP networks.
     */
    public static int getSecurityType(ScanResult result) {
        // The checks run in order, so the first marker found wins: "[WPA2-PSK-CCMP][ESS]" gives 2,
        // and a string with both PSK and EAP also gives 2. A null result or null capabilities
        // gives 0.
        if (result != null
                && result.capabilities != null) {
            if (result.capabilities.contains("WEP")) {
                return 1;
            } else if (result.capabilities.contains("PSK")) {
                return 2;
            } else if (result.capabilities.contains("EAP")) {
                return 3;
            }
        }
        return 0;
    }


    public static boolean isIn5GhzBand(int frequency) {
        // Both bounds are exclusive: 5180 gives true, 2412 gives false, and exactly 4900 or 5900
        // gives false.
        return frequency > 4900 && frequency < 5900;
    }

    public WifiConfiguration buildConfiguration(String ssid,
                                                String password,
                                                int securityType) {
        // The bit sets are cleared so that only the settings chosen below are in force; the SSID
        // is quoted because WifiConfiguration takes a quoted name for ASCII SSIDs.
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();


        config.SSID = "\"" + ssid + "\"";
        switch (securityType) {
            case 0: // open
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case 2: // PSK
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                // An empty password leaves preSharedKey unset, with WPA_PSK key management still
                // set.
                if (TextUtils.isEmpty(password)) {
                    break;
                }
                // Exactly 64 hex digits are passed as a raw key without quotes; anything else is a
                // passphrase and gets quotes, so abcd1234 becomes "\"abcd1234\"".
                if (password.matches("[0-9A-Fa-f]{64}")) {
                    config.preSharedKey = password;
                } else {
                    config.preSharedKey = '"' + password + '"';
                }
                break;
            case 3: // EAP
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                // PEAP with no phase-2 method; only the password is set, and no identity is given
                // here.
                config.enterpriseConfig = new WifiEnterpriseConfig();
                config.enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);
                config.enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.NONE);
                if (!TextUtils.isEmpty(password)) {
                    config.enterpriseConfig.setPassword(password);
                }

                break;
            case 1: // WEP
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                if (TextUtils.isEmpty(password)) {
                    break;
                }
                // Hex of one of the three listed lengths is stored bare; any other length or
                // non-hex text is quoted as an ASCII key, so 12345 becomes "\"12345\"".
                int length = password.length();
                // WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
                if ((length == 10 || length == 26 || length == 58) &&
                        password.matches("[0-9A-Fa-f]*")) {
                    config.wepKeys[0] = password;
                } else {
                    config.wepKeys[0] = '"' + password + '"';
                }
                break;
            // An unknown type returns a configuration with only the quoted SSID and empty key
            // management.
            default:
                break;
        }
        return config;
    }


    /**
     * Always builds a PSK (type 2) configuration, whatever the network's real security. From M a
     * saved configuration with the same SSID is reused and the password is then not applied; below
     * M a new one is added each time.
     */
    private void connectOrCreate(String ssid, String password) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WifiConfiguration existConfig = findConfiguredNetwork(ssid);
            Logger.d("configuration------>" + existConfig);

            if (existConfig != null) {
                wifiManager.enableNetwork(existConfig.networkId, true);
            } else {
                WifiConfiguration configuration = this.buildConfiguration(ssid, password, 2);
                addAndEnableNetwork(configuration);
            }

        } else {
            WifiConfiguration configuration = this.buildConfiguration(ssid, password, 2);
            addAndEnableNetwork(configuration);
        }

    }

    /**
     * Passing true to enableNetwork also asks the system to connect to this network.
     */
    public void addAndEnableNetwork(WifiConfiguration config) {
        int netId = wifiManager.addNetwork(config);
        wifiManager.enableNetwork(netId, true);
    }


    public void connectToNetwork(Context context, String ssid, String password) {
        // Set before anything else so the receiver can match the network-state broadcast that
        // follows an older-platform connect.
        connectedSsid = ssid;
        Logger.d("connected ssid---->" + connectedSsid);
        WifiInfo info = wifiManager.getConnectionInfo();
        // Already on the wanted network: listeners are told at once, the pending SSID is cleared,
        // and no request is made.
        if (info != null
                && ssid.equals(stripSsidQuotes(info.getSSID()))) {
            connectedSsid = null;
            for (OnWifiHandleListener listener : listeners) {
                listener.onConnected(info);
            }
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Saved configurations with this SSID are removed first, synchronously, before the
            // specifier request is built.
            removeNetworkBySsid(ssid);

            WifiNetworkSpecifier specifier =
                    new WifiNetworkSpecifier.Builder()
                            .setSsidPattern(new PatternMatcher(ssid, PatternMatcher.PATTERN_LITERAL))
                            .setWpa2Passphrase(password)
                            .build();

            // INTERNET is removed from the request so that a network that does not offer internet
            // access can still satisfy it.
            NetworkRequest request =
                    new NetworkRequest.Builder()
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .setNetworkSpecifier(specifier)
                            .build();

            // A request still pending from an earlier attempt is given up for this one.
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            // Without a handler these callbacks run on a ConnectivityManager thread, not the main
            // thread.
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NotNull Network network) {
                    Logger.d("--------onAvailable");
                    // Binding the whole process sends the app's sockets over this network, which
                    // is not the default; releaseNetworkBinding undoes it.
                    connectivityManager.bindProcessToNetwork(network);
                    WifiInfo info = wifiManager.getConnectionInfo();
                    for (OnWifiHandleListener listener : listeners) {
                        listener.onConnected(info);
                    }
                }

                @Override
                public void onUnavailable() {
                    // Called when the request cannot be met; listeners are told of a disconnect
                    // and a connect-failed toast is shown.
                    for (OnWifiHandleListener listener : listeners) {
                        listener.onDisconnected();
                    }
                    ToastUtils2.showToast(WifiHelper.this.context.getApplicationContext(), WifiHelper.this.context.getString(R.string.connect_failed));
                }
            };

            connectivityManager.requestNetwork(request, networkCallback);
        } else {
            // context must be a FragmentActivity here, or the cast throws; the dialog is shown
            // before the configuration is enabled.
            DialogUtils.showLoadingDialog((FragmentActivity) context, context.getString(R.string.connecting));

            this.connectOrCreate(ssid, password);

        }
    }


    @RequiresApi(Build.VERSION_CODES.M)
    public void releaseNetworkBinding(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (networkCallback != null) {
            this.connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        this.connectivityManager.bindProcessToNetwork(null);

    }

    /**
     * onScanResults comes from the receiver on the main thread. onConnected and onDisconnected
     * come from either the receiver or the network callback, depending on the Android version.
     */
    public interface OnWifiHandleListener {
        void onScanResults(List<ScanResult> results);

        void onConnected(WifiInfo info);

        void onDisconnected();
    }

}
