// Stand-in for RxJava's Scheduler: where an observable hands on its signals.
package e.a.a.b;

public abstract class Scheduler {

    public abstract void execute(Runnable task);
}
