package com.zalvenix.photoframe.utils;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * Starts the screens that several pages open.
 */
public class IntentHelper {

    /**
     * The add-a-frame screen, on its QR code page or its radar page. It is named, not linked, as the network
     * configuration pages are not in the build yet.
     */
    public static void startQrConfig(FragmentActivity activity, boolean isQr) {
        Intent intent = new Intent().setClassName(activity, "com.zalvenix.photoframe.modules.morefuns.qrorradar.ConfigActivity");
        intent.putExtra("isqr", isQr);
        activity.startActivity(intent);
    }
}
