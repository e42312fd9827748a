package com.zalvenix.photoframe.utils;

import com.tencent.mmkv.MMKV;

/**
 * Flags the screens leave for each other, in MMKV's default store.
 */
public class SharedPrefs {

    public static void putBoolean(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return MMKV.defaultMMKV().decodeBool(key);
    }
}
