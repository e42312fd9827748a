// Stand-in for utilcode's ScreenUtils, under the name some callers use: the screen's size in pixels.
package com.blankj.utilcode.util;

public final class s {

    /** The screen's height. */
    public static int b() {
        return ScreenUtils.b();
    }

    /** The screen's width. */
    public static int c() {
        return ScreenUtils.c();
    }
}
