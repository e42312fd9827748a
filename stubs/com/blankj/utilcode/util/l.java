// Stand-in for utilcode's PathUtils: the app's external files directory (its internal one when there is no
// external storage).
package com.blankj.utilcode.util;

import java.io.File;

public final class l {

    public static String a() {
        File dir = w.a().getExternalFilesDir(null);
        return (dir != null ? dir : w.a().getFilesDir()).getAbsolutePath();
    }
}
