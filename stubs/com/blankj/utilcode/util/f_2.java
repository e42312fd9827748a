// Stand-in for utilcode's SizeUtils: converts dp and sp to pixels.
package com.blankj.utilcode.util;

import android.util.TypedValue;

public final class f_2 {

    /** dp to px. */
    public static int a(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                w.a().getResources().getDisplayMetrics()));
    }

    /** sp to px. */
    public static int b(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                w.a().getResources().getDisplayMetrics()));
    }
}
