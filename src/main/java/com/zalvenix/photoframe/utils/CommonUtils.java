package com.zalvenix.photoframe.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class CommonUtils {

    /**
     * In milliseconds, the same unit as SystemClock.uptimeMillis.
     */
    private static final long CLICK_INTERVAL = 500;

    /**
     * Each check keeps its own last time, so a call to one never makes the other report a repeat.
     */
    private static long lastFastClick;

    private static long lastDoubleClick;

    /**
     * True when called again within half a second, so the caller drops the repeated tap.
     */
    public static synchronized boolean isFastClick() {
        // uptimeMillis does not follow the wall clock, so changing the device time cannot make a
        // tap look fast or slow.
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastFastClick < CLICK_INTERVAL;
        // Stored even when the tap is dropped, so taps that keep coming less than 500 ms apart are
        // all dropped.
        lastFastClick = now;
        return fast;
    }

    /**
     * True when called again within half a second, so the caller drops the second tap.
     */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean twice = now - lastDoubleClick < CLICK_INTERVAL;
        lastDoubleClick = now;
        return twice;
    }

    /**
     * The text of an asset file, or an empty string when it cannot be read.
     */
    public static String readAssetText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) {
                // read may return fewer bytes than asked for, so the loop continues from where the
                // last read stopped until the buffer is full.
                read += in.read(bytes, read, bytes.length - read);
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing asset also gives an empty string, so callers cannot tell it from an empty
            // file.
            return "";
        }
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either GPS or network location is on; false when there is no location service.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
