// Stand-in for utilcode's BarUtils, under the name some callers use: the status bar's height.
package com.blankj.utilcode.util;

public final class d_2 {

    public static int b() {
        return BarUtils.a();
    }
}
