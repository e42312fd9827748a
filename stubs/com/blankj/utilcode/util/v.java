// Stand-in for utilcode's StringUtils: the app's strings.
package com.blankj.utilcode.util;

public final class v {

    public static String a(int resId) {
        return w.a().getString(resId);
    }

    public static String a(int resId, Object... formatArgs) {
        return w.a().getString(resId, formatArgs);
    }

    public static String[] b(int resId) {
        return w.a().getResources().getStringArray(resId);
    }
}
