// Stand-in for utilcode's StringUtils: the app's strings.
package com.blankj.utilcode.util;

public final class StringUtils {

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    /**
     * Unlike utilcode, which gives the id as text for an unknown id, this stub throws.
     */
    public static String getString(int resId, Object... formatArgs) {
        return Utils.getApp().getString(resId, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return Utils.getApp().getResources().getStringArray(resId);
    }
}
