// Stand-in for RxJava's Schedulers.
package e.a.a.f;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import e.a.a.b.Scheduler;

public final class a {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "rx-io");
        thread.setDaemon(true);
        return thread;
    });

    private static final Scheduler IO = new Scheduler() {
        @Override
        public void execute(Runnable task) {
            POOL.execute(task);
        }
    };

    /** Threads for blocking work. */
    public static Scheduler b() {
        return IO;
    }
}
