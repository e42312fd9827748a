// Stand-in for utilcode's PathUtils: the app's external files directory (its internal one when there is no
// external storage).
package com.blankj.utilcode.util;

import java.io.File;

public final class PathUtils {

    public static String getExternalAppFilesPath() {
        File dir = Utils.getApp().getExternalFilesDir(null);
        return (dir != null ? dir : Utils.getApp().getFilesDir()).getAbsolutePath();
    }
}
