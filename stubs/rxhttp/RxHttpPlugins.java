// Stand-in for RxHttp's RxHttpPlugins: holds the OkHttp client every request goes through.
package rxhttp;

import okhttp3.OkHttpClient;

public final class RxHttpPlugins {

    private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();

    private static OkHttpClient client = new OkHttpClient();

    private static boolean debug;

    public static RxHttpPlugins init(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return INSTANCE;
    }

    /** Whether requests and answers are logged. */
    public RxHttpPlugins setDebug(boolean debugLog) {
        debug = debugLog;
        return this;
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static boolean isDebug() {
        return debug;
    }
}
