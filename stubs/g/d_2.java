// Stand-in for RxHttp's RxHttpPlugins: holds the OkHttp client every request goes through.
package g;

import okhttp3.OkHttpClient;

public final class d_2 {

    private static final d_2 INSTANCE = new d_2();

    private static OkHttpClient client = new OkHttpClient();

    private static boolean debug;

    public static d_2 a(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return INSTANCE;
    }

    /** Whether requests and answers are logged. */
    public d_2 a(boolean debugLog) {
        debug = debugLog;
        return this;
    }

    public static OkHttpClient client() {
        return client;
    }

    public static boolean debug() {
        return debug;
    }
}
