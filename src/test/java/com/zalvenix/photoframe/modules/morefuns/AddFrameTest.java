/*
 * Runs the add-frame flow under Robolectric with shadowed Wi-Fi, location and connectivity
 * services. Before each test the WifiHelper singleton is cleared, location is switched on and the
 * phone is connected to Home; after each, the scan is cancelled. scanFinds and joins play the
 * phone's part, publishing scan results with a broadcast and answering the app's single network
 * request, while Frame collects the settings messages that LocalServer delivers. Pages are read
 * through page for the navigation host and wifiPage for the network list, and waits on background
 * threads go through runUntil, which also moves the clock forward.
 */
package com.zalvenix.photoframe.modules.morefuns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvenix.lx.common.bean.NewMsgBean;
import com.zalvenix.lx.common.componant.ActionMethod;
import com.zalvenix.lx.common.componant.ServiceFactory;
import com.zalvenix.lx.local.LocalServer;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.ServerTestBase;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.login.WebLoginActivity;
import com.zalvenix.photoframe.modules.morefuns.networkconfig.DeviceConfigSuccessFragment;
import com.zalvenix.photoframe.modules.morefuns.networkconfig.NetworkConfigActivity;
import com.zalvenix.photoframe.modules.morefuns.networkconfig.WifiInputFragment;
import com.zalvenix.photoframe.modules.morefuns.qrorradar.ConfigActivity;
import com.zalvenix.photoframe.modules.morefuns.qrorradar.QRFragment;
import com.zalvenix.photoframe.modules.morefuns.qrorradar.RadarFragment;
import com.zalvenix.photoframe.utils.WifiHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/**
 * Adding a frame: the QR and radar pages, picking the networks, handing the Wi-Fi settings to the frame (LocalServer
 * on this machine) and waiting for it to report in. Names keep the test without a frame before the one that starts
 * LocalServer, which then runs until the JVM ends.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AddFrameTest extends ServerTestBase {

    /** What the frame runs when the app's Wi-Fi settings arrive. */
    public static class Frame {
        /**
         * Static because ServiceFactory is given only the class name, so the test holds no
         * instance; a blocking queue is thread-safe, which lets the test thread read what the
         * server's thread adds.
         */
        static final BlockingQueue<NewMsgBean> received = new LinkedBlockingQueue<>();

        /**
         * Only messages carrying this action reach the method, so received collects just those
         * messages.
         */
        @ActionMethod(action = "201201")
        public void onWifiSettings(NewMsgBean msg) {
            received.add(msg);
        }
    }

    /**
     * JUnit makes a new test instance for each test, so app and wifi always belong to that test's
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Before
    public void phoneWithWifiAndLocation() throws Exception {
        // The helper is a singleton over the first context it is given; each test has a new application.
        Field instance = WifiHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Location is reported on for every test; only the permissions differ, granted per test
        // through grant.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        connectedTo("Home");
    }

    /** The screens are not closed here, so the scan that one started would tick on through later tests. */
    @After
    public void stopScanning() {
        WifiHelper.getInstance(app).cancelScan();
    }

    private void grant(String... permissions) {
        // Grants go to the application's shadow, so activities built afterwards see them; the
        // denied-location test grants nothing and so gets a permission request instead.
        shadowOf(app).grantPermissions(permissions);
    }

    private void connectedTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // Replacing the connection info is all it takes to change the network the phone appears to
        // be on; no broadcast or callback is sent.
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static ScanResult network(String ssid, String capabilities, int frequency) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // Capabilities [ESS] alone marks an open network and [WPA2-PSK-CCMP][ESS] a WPA2 one that
        // needs a password; frequencies 2412 and 2437 MHz are 2.4 GHz channels 1 and 6, and 5180
        // MHz is 5 GHz channel 36.
        result.capabilities = capabilities;
        result.frequency = frequency;
        result.level = -50;
        return result;
    }

    /** The phone's scan finds these networks. */
    private void scanFinds(ScanResult... networks) {
        shadowOf(wifi).setScanResults(List.of(networks));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // The results alone change nothing in the app; the broadcast announces them and idling the
        // main looper runs the receiver before the caller looks at the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone joins the network that the app asked for. */
    private void joins(String ssid) {
        connectedTo(ssid);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The count must be exactly one, so a repeated tap that registered a second request would
        // fail here; each callback is then told network 1 is available.
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < layOut(list).getAdapter().getItemCount(); i++) {
            // Each row's item view is cast straight to TextView, so this works only for lists
            // whose rows are plain text views.
            names.add(((android.widget.TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        return names;
    }

    private static Fragment page(ConfigActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The host's first child fragment is taken as the page on screen.
        return host.getChildFragmentManager().getFragments().get(0);
    }

    /** Lets time pass for the page's work thread and the server's answers, until the condition holds. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 250 ms move the clock up to 100 seconds for the app's timed tries,
        // while the real 25 ms sleep lets other threads deliver, about 10 seconds of wall time at
        // most.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(250));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checked again after the loop so a condition that turned true in the last round still
        // passes; otherwise the failure reads timed out.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private WifiInputFragment wifiPage(NetworkConfigActivity activity, String network) {
        RecyclerView list = activity.findViewById(R.id.rv_networks);
        // The network is found by the name shown rather than by a fixed position.
        int position = shown(list).indexOf(network);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
        // Tapping a network puts the password page into fl_content, and that page is returned for
        // the test to fill in.
        return (WifiInputFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private NetworkConfigActivity fromQrCode(String hotspot) {
        connectedTo(hotspot);
        // fragment_tag 1 with ap_name is what a scanned frame code starts, so this opens the same
        // screen directly, without the camera and the join.
        Intent intent = new Intent(app, NetworkConfigActivity.class).putExtra("fragment_tag", 1).putExtra("ap_name", hotspot);
        NetworkConfigActivity activity = Robolectric.buildActivity(NetworkConfigActivity.class, intent).setup().get();
        // The hotspot is open and Home is WPA2, so Home is the network that needs a password.
        scanFinds(network(hotspot, "[ESS]", 2412), network("Home", "[WPA2-PSK-CCMP][ESS]", 2437));
        return activity;
    }

    @Test
    public void configOpensOnQrByDefaultOnRadarWithIsqrFalseAndItsTabsSwitch() {
        ConfigActivity qr = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        assertTrue(page(qr) instanceof QRFragment);
        ((BottomNavigationView) qr.findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_radar);
        // Switching tabs replaces the page only once the main looper has idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(qr) instanceof RadarFragment);
        ((BottomNavigationView) qr.findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_qr);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(qr) instanceof QRFragment);

        Intent radar = new Intent(app, ConfigActivity.class).putExtra("isqr", false);
        assertTrue(page(Robolectric.buildActivity(ConfigActivity.class, radar).setup().get()) instanceof RadarFragment);
    }

    @Test
    public void aScannedFrameCodeJoinsItsHotspotAndOpensNetworkConfig() {
        signIn("13800000091");
        grant(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();

        ((ZXingView) activity.findViewById(R.id.qrview)).decoded("{\"ssid\":\"gv_ABC123\"}");
        // NetworkConfigActivity is started only after joins reports the hotspot available, in QR
        // mode and with the hotspot name.
        joins("gv_ABC123");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NetworkConfigActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fragment_tag", -1));
        assertEquals("gv_ABC123", next.getStringExtra("ap_name"));
    }

    @Test
    public void aScannedLoginCodeOpensWebLogin() {
        grant(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();

        ((ZXingView) activity.findViewById(R.id.qrview)).decoded("login:7f3a");

        // The scanned text is handed on whole as the web login code, and the scanner closes.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login:7f3a", next.getStringExtra("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRadarsFirstScanOpensNetworkConfigInRadarMode() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Results are set before the activity starts and with no broadcast, so the radar's own
        // first scan is what finds the hotspot.
        shadowOf(wifi).setScanResults(List.of(network("gv_ABC123", "[ESS]", 2412)));
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(app, ConfigActivity.class).putExtra("isqr", false)).setup().get();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NetworkConfigActivity.class.getName(), next.getComponent().getClassName());
        // Radar mode opens network config with fragment_tag 0, against 1 from a QR code.
        assertEquals(0, next.getIntExtra("fragment_tag", -1));
    }

    @Test
    public void deniedLocationOnTheRadarShowsItsToast() {
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(app, ConfigActivity.class).putExtra("isqr", false)).setup().get();

        // Nothing was granted, so the activity asked for permissions; answering with both entries
        // denied, by calling onRequestPermissionsResult directly, takes its denied path.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Without location the frame cannot be found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEncryptedNetworkWithoutPasswordShowsItsTipAndSendsNothing() {
        NetworkConfigActivity activity = fromQrCode("gv_ABC123");
        // The QR path lists only Home and leaves the open hotspot out.
        assertEquals(List.of("Home"), shown(activity.findViewById(R.id.rv_networks)));

        WifiInputFragment page = wifiPage(activity, "Home");
        tap(page.getView().findViewById(R.id.lx_connect_provider));

        assertEquals("Please enter the Wi-Fi password", ShadowToast.getTextOfLatestToast());
        // No fragment tagged loading means nothing was sent.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loading"));
    }

    @Test
    public void noFrameAnsweringGivesUpAfterItsTries() throws Exception {
        signIn("13800000092");
        WifiInputFragment page = wifiPage(fromQrCode("gv_ABC123"), "Home");
        ((EditText) page.getView().findViewById(R.id.lx_input_wifi_password)).setText("secret");
        tap(page.getView().findViewById(R.id.lx_connect_provider));

        // In name order no LocalServer is running yet, so nothing answers; runUntil advances the
        // clock through the app's tries until the failure toast.
        runUntil(() -> "Unable to connect to the frame".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSettingsReachTheFrameWhichReportsInAndTheSetupSucceeds() throws Exception {
        signIn("13800000093");
        addFrame(frame("ABC123", "Hall"));
        LocalServer.getInstance();
        // The frame is known to the server as ABC123, LocalServer is running, and Frame is
        // registered so settings sent by the app arrive in received.
        ServiceFactory.addOuterServiceClasses(Frame.class.getName());
        NetworkConfigActivity activity = Robolectric.buildActivity(NetworkConfigActivity.class,
                new Intent(app, NetworkConfigActivity.class).putExtra("fragment_tag", 0)).setup().get();
        scanFinds(network("gv_ABC123", "[ESS]", 2412), network("Home", "[WPA2-PSK-CCMP][ESS]", 2437),
                network("Office", "[WPA2-PSK-CCMP][ESS]", 5180));
        // In radar mode only the hotspot is listed, not Home or Office.
        assertEquals(List.of("gv_ABC123"), shown(activity.findViewById(R.id.rv_networks)));
        tap(((RecyclerView) activity.findViewById(R.id.rv_networks)).findViewHolderForAdapterPosition(0).itemView);
        // tapped again before the phone has joined: one request stays
        tap(((RecyclerView) activity.findViewById(R.id.rv_networks)).findViewHolderForAdapterPosition(0).itemView);
        joins("gv_ABC123");
        waitFor(() -> server.frame("ABC123").get("configureNetwork").isJsonNull());

        WifiInputFragment page = wifiPage(activity, "Home");
        ((EditText) page.getView().findViewById(R.id.lx_input_wifi_password)).setText("secret");
        ((EditText) page.getView().findViewById(R.id.lx_input_frame_name)).setText("Hall");
        ((RadioButton) page.getView().findViewById(R.id.rbtn_horizontal_screen)).setChecked(true);
        // The horizontal button becomes screen_orientation H in the message below.
        tap(page.getView().findViewById(R.id.lx_connect_provider));

        runUntil(() -> !Frame.received.isEmpty());
        // poll removes the message, so the queue shared across tests is empty again when the last
        // test waits on it.
        NewMsgBean settings = Frame.received.poll();
        // The SN is the hotspot name gv_ABC123 without its gv_ prefix; desired holds the Home SSID
        // as key, the password as value, the orientation, the signed-in user's id and the frame
        // name as lxname.
        assertEquals("ABC123", settings.getSn());
        Map<?, ?> desired = (Map<?, ?>) settings.getDesired();
        String userId = DatabaseManager.getInstance().getCurrentUserId();
        assertEquals(Map.of("key", "Home", "value", "secret", "screen_orientation", "H", "user_id", userId,
                "lxname", "Hall"), desired);

        // The frame reporting in to the server moves the screen on to DeviceConfigSuccessFragment,
        // whose terminal_id argument is the server's id for that frame.
        server.frameReportsIn("ABC123", userId, "Hall", "Home", "H");
        runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof DeviceConfigSuccessFragment);
        assertEquals(server.frame("ABC123").get("id").getAsString(), activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_content).requireArguments().getString("terminal_id"));
    }

    @Test
    public void theWifiPageOpenedBeforeJoiningTheHotspotSendsOnceTheUserHasJoinedIt() throws Exception {
        signIn("13800000094");
        NetworkConfigActivity activity = fromQrCode("gv_DEF456");
        connectedTo("Home");
        WifiInputFragment page = wifiPage(activity, "Home");
        // Opened while the phone is still on Home, the Wi-Fi page asks the user to join the
        // frame's hotspot first.
        assertEquals("Join the frame's hotspot",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_title));

        // Changing the connection, with no callback, is enough for the send; it reaches Frame
        // through the LocalServer that the previous test in name order started.
        connectedTo("gv_DEF456");
        ((EditText) page.getView().findViewById(R.id.lx_input_wifi_password)).setText("secret");
        tap(page.getView().findViewById(R.id.lx_connect_provider));

        runUntil(() -> !Frame.received.isEmpty());
        // DEF456 again comes from the hotspot name gv_DEF456 with its prefix removed.
        assertEquals("DEF456", Frame.received.poll().getSn());
    }
}
