// Stand-in for RxAndroid's AndroidSchedulers.
package e.a.a.a.b;

import android.os.Handler;
import android.os.Looper;

import e.a.a.b.Scheduler;

public final class b {

    private static final Scheduler MAIN_THREAD = new Scheduler() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable task) {
            handler.post(task);
        }
    };

    /** The main thread. */
    public static Scheduler b() {
        return MAIN_THREAD;
    }
}
