// Stand-in for a small logging helper, over android.util.Log.
package debug.log.core;

import android.util.Log;

public final class Logger {

    public static void debug(String message) {
        Log.d("photoframe", message);
    }
}
