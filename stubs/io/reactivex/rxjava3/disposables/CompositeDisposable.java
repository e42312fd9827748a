// Stand-in for RxJava's CompositeDisposable: holds subscriptions and cancels them together.
package io.reactivex.rxjava3.disposables;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable {

    private final List<Disposable> disposables = new ArrayList<>();

    /** Adds a subscription. */
    public synchronized boolean b(Disposable disposable) {
        return disposables.add(disposable);
    }

    /** Cancels and forgets every subscription held. */
    public synchronized void a() {
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        disposables.clear();
    }
}
