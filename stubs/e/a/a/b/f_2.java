// Stand-in for RxJava's Observable: a source of items with the operators the app calls.
package e.a.a.b;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import e.a.a.c.c;
import e.a.a.c.e_2;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class f_2<T> {

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "rx-computation");
        thread.setDaemon(true);
        return thread;
    });

    /** Starts the source, which sends its items to the emitter until the subscription is disposed. */
    protected abstract void subscribe(Emitter<T> emitter);

    /** Emits each element, then completes. */
    public static <T> f_2<T> a(Iterable<? extends T> items) {
        return new f_2<T>() {
            @Override
            protected void subscribe(Emitter<T> emitter) {
                for (T item : items) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onNext(item);
                }
                emitter.onComplete();
            }
        };
    }

    /** Emits 0, 1, 2... once every period, until disposed. */
    public static f_2<Long> b(long period, TimeUnit unit) {
        return new f_2<Long>() {
            @Override
            protected void subscribe(Emitter<Long> emitter) {
                AtomicLong count = new AtomicLong();
                ScheduledFuture<?> ticks = TIMER.scheduleAtFixedRate(
                        () -> emitter.onNext(count.getAndIncrement()), period, period, unit);
                emitter.subscription.onDispose(() -> ticks.cancel(false));
            }
        };
    }

    /** Keeps the items that pass the predicate. */
    public f_2<T> a(e_2<? super T> predicate) {
        f_2<T> upstream = this;
        return new f_2<T>() {
            @Override
            protected void subscribe(Emitter<T> emitter) {
                upstream.subscribe(new Forwarder<T>(emitter) {
                    @Override
                    public void onNext(T item) {
                        try {
                            if (predicate.test(item)) {
                                emitter.onNext(item);
                            }
                        } catch (Throwable error) {
                            emitter.onError(error);
                        }
                    }
                });
            }
        };
    }

    /** Subscribes again on an error, at most this many times. */
    public f_2<T> a(long times) {
        return a(times, new e_2<Throwable>() {
            @Override
            public boolean test(Throwable error) {
                return true;
            }
        });
    }

    /** Subscribes again on an error that passes the predicate, at most this many times. */
    public f_2<T> a(long times, e_2<? super Throwable> predicate) {
        f_2<T> upstream = this;
        return new f_2<T>() {
            @Override
            protected void subscribe(Emitter<T> emitter) {
                AtomicLong left = new AtomicLong(times);
                upstream.subscribe(new Forwarder<T>(emitter) {
                    @Override
                    public void onError(Throwable error) {
                        boolean again;
                        try {
                            again = left.getAndDecrement() > 0 && predicate.test(error);
                        } catch (Throwable failure) {
                            again = false;
                        }
                        if (again && !isDisposed()) {
                            upstream.subscribe(this);
                        } else {
                            emitter.onError(error);
                        }
                    }
                });
            }
        };
    }

    /** Hands on every signal through the scheduler. */
    public f_2<T> a(Scheduler scheduler) {
        f_2<T> upstream = this;
        return new f_2<T>() {
            @Override
            protected void subscribe(Emitter<T> emitter) {
                upstream.subscribe(new Forwarder<T>(emitter) {
                    @Override
                    public void onNext(T item) {
                        scheduler.execute(() -> emitter.onNext(item));
                    }

                    @Override
                    public void onError(Throwable error) {
                        scheduler.execute(() -> emitter.onError(error));
                    }

                    @Override
                    public void onComplete() {
                        scheduler.execute(emitter::onComplete);
                    }
                });
            }
        };
    }

    public <R> R a(ObservableConverter<T, ? extends R> converter) {
        return converter.apply(this);
    }

    public Disposable a(c<? super T> onNext) {
        return a(onNext, Throwable::printStackTrace);
    }

    public Disposable a(c<? super T> onNext, c<? super Throwable> onError) {
        Subscription subscription = new Subscription();
        subscribe(new Emitter<T>(subscription) {
            @Override
            public void onNext(T item) {
                if (!isDisposed()) {
                    try {
                        onNext.accept(item);
                    } catch (Throwable error) {
                        onError(error);
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                if (!isDisposed()) {
                    subscription.dispose();
                    try {
                        onError.accept(error);
                    } catch (Throwable failure) {
                        failure.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {
                subscription.dispose();
            }
        });
        return subscription;
    }

    /** A subscription: disposing it runs what the source registered to stop its work. */
    public static final class Subscription implements Disposable {
        private final List<Runnable> onDispose = new CopyOnWriteArrayList<>();
        private volatile boolean disposed;

        public void onDispose(Runnable action) {
            onDispose.add(action);
            if (disposed) {
                action.run();
            }
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                for (Runnable action : onDispose) {
                    action.run();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /** Receives what a source emits. */
    public abstract static class Emitter<T> {
        public final Subscription subscription;

        protected Emitter(Subscription subscription) {
            this.subscription = subscription;
        }

        public abstract void onNext(T item);

        public abstract void onError(Throwable error);

        public abstract void onComplete();

        public boolean isDisposed() {
            return subscription.isDisposed();
        }
    }

    /** An operator's emitter: hands every signal on unchanged unless it overrides it. */
    private static class Forwarder<T> extends Emitter<T> {
        private final Emitter<T> downstream;

        Forwarder(Emitter<T> downstream) {
            super(downstream.subscription);
            this.downstream = downstream;
        }

        @Override
        public void onNext(T item) {
            downstream.onNext(item);
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
