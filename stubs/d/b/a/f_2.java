// Stand-in for the app's logging library: the second entry point of its facade, logging a debug message.
package d.b.a;

public final class f_2 {

    /** Logs a debug message, formatted with the arguments when there are any. */
    public static void a(String message, Object... args) {
        Logger.a(args.length == 0 ? message : String.format(message, args));
    }
}
