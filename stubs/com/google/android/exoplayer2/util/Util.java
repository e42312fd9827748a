// Stand-in for ExoPlayer's Util.
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {

    /** The user agent for the app. */
    public static String getUserAgent(Context context, String applicationName) {
        // Lacks the app version and ExoPlayer library tag that ExoPlayer's user agent carries.
        return applicationName + " (Linux; Android " + android.os.Build.VERSION.RELEASE + ")";
    }
}
