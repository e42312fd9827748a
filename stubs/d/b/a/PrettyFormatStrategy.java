// Stand-in for the app's logging library: the format strategy, writing to android.util.Log under its tag.
package d.b.a;

import android.util.Log;

public class PrettyFormatStrategy {

    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void log(int priority, String onceOnlyTag, String message) {
        Log.println(priority, onceOnlyTag != null ? tag + "-" + onceOnlyTag : tag, message);
    }

    public static class Builder {
        private String tag = "PRETTY_LOGGER";

        /** The number of stack frames shown with each message; this strategy shows none. */
        public Builder a(int methodCount) {
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
