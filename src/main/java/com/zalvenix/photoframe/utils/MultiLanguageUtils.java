package com.zalvenix.photoframe.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.tencent.mmkv.MMKV;

import java.util.Locale;

/**
 * The language the user chose for the app, which BaseActivity applies to every screen and
 * applyToApplication to the texts read through the application.
 */
public class MultiLanguageUtils {

    private static final String KEY_LANGUAGE = "language";

    public static void changeLanguage(Context context, String language) {
        // Stored before applying, because applyToApplication takes the locale from this store
        // through getAppLocale.
        MMKV.defaultMMKV().encode(KEY_LANGUAGE, language);
        applyToApplication(context);
    }

    public static void applyToApplication(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        // Built on a copy, so the live configuration stays untouched until updateConfiguration
        // replaces it.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(getAppLocale(context));
        // Only the application context's resources change here; screens that are already open keep
        // the texts they have loaded.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The chosen language, or the system's until one is chosen.
     */
    public static Locale getAppLocale(Context context) {
        String language = MMKV.defaultMMKV().decodeString(KEY_LANGUAGE);
        // The stored text is used as the language code alone, with no region: "en" gives new
        // Locale("en").
        return language != null ? new Locale(language) : Locale.getDefault();
    }
}
