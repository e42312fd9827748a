// Stand-in for utilcode's BarUtils: the system bars' heights, from the platform's dimensions.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class BarUtils {

    /** The status bar's height. */
    public static int getStatusBarHeight() {
        return dimension("status_bar_height");
    }

    /** The navigation bar's height. */
    public static int getNavBarHeight() {
        return dimension("navigation_bar_height");
    }

    static int dimension(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
