// Stand-in for utilcode's ScreenUtils: the screen's size in pixels.
package com.blankj.utilcode.util;

public final class ScreenUtils {

    /** The screen's height. */
    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    /** The screen's width. */
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
