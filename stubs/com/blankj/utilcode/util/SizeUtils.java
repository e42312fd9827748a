// Stand-in for utilcode's SizeUtils: converts dp and sp to pixels.
package com.blankj.utilcode.util;

import android.util.TypedValue;

public final class SizeUtils {

    /** dp to px. */
    public static int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Utils.getApp().getResources().getDisplayMetrics()));
    }

    /** sp to px. */
    public static int sp2px(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Utils.getApp().getResources().getDisplayMetrics()));
    }
}
