// Stand-in for the app's logging library: the second entry point of its facade, logging a debug message.
package d.b.a;

public final class f_2 {

    public static void a(String message) {
        Logger.a(message);
    }
}
