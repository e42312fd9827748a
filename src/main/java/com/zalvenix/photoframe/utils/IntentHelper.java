package com.zalvenix.photoframe.utils;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalvenix.photoframe.modules.morefuns.qrorradar.ConfigActivity;

/**
 * Starts the screens that several pages open.
 */
public class IntentHelper {

    /**
     * The add-a-frame screen, on its QR code page or its radar page.
     */
    public static void startQrConfig(FragmentActivity activity, boolean isQr) {
        Intent intent = new Intent(activity, ConfigActivity.class);
        // ConfigActivity picks its page by this extra: true for the QR code page, false for radar.
        // The key must change on both sides together.
        intent.putExtra("isqr", isQr);
        activity.startActivity(intent);
    }
}
