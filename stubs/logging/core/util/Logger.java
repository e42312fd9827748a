// Stand-in for a small logging helper, over android.util.Log.
package logging.core.util;

import android.util.Log;

public final class Logger {

    public static void log(String message) {
        Log.d("photoframe", message);
    }
}
