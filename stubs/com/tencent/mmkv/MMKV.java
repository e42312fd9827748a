// Stand-in for MMKV (key-value storage), over SharedPreferences: one preferences file per store id. A store
// opened with an encryption key is a separate file named by that key, so it is read only with the same key.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MMKV {

    private static Context context;

    private final SharedPreferences store;

    private MMKV(String name) {
        store = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Must run before any store is opened; returns the storage root. */
    public static String initialize(Context appContext) {
        context = appContext.getApplicationContext();
        return new File(context.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return new MMKV("mmkv.default");
    }

    /** The store with this id, opened with an encryption key. */
    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(cryptKey.getBytes(StandardCharsets.UTF_8));
            return new MMKV("mmkv." + mmapID + "." + new BigInteger(1, digest).toString(16));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean encode(String key, String value) {
        return store.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return store.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return store.edit().putInt(key, value).commit();
    }

    public boolean decodeBool(String key) {
        return store.getBoolean(key, false);
    }

    public String decodeString(String key) {
        return store.getString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }
}
