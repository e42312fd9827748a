// Stand-in for the app's logging library (the Logger facade), over android.util.Log: a message goes to every
// adapter whose filter lets it through.
package d.b.a;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Logger {

    private static final List<a> adapters = new ArrayList<>();

    public static synchronized void addLogAdapter(a adapter) {
        adapters.add(adapter);
    }

    /** Logs a debug message. */
    public static synchronized void a(String message) {
        for (a adapter : adapters) {
            if (adapter.a(Log.DEBUG, null)) {
                adapter.b(Log.DEBUG, null, message);
            }
        }
    }
}
