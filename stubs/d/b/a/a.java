// Stand-in for the app's logging library: the Android log adapter, printing through its format strategy.
package d.b.a;

public class a {

    private final PrettyFormatStrategy strategy;

    public a(PrettyFormatStrategy strategy) {
        this.strategy = strategy;
    }

    /** Whether a message of this priority and tag is printed. */
    public boolean a(int priority, String tag) {
        return true;
    }

    public void b(int priority, String tag, String message) {
        strategy.log(priority, tag, message);
    }
}
