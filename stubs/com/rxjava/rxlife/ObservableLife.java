// Stand-in for RxLife's ObservableLife: an observable bound to a scope, delivering on the main thread.
package com.rxjava.rxlife;

import e.a.a.b.f_2;
import e.a.a.c.c;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ObservableLife<T> {

    private final f_2<T> upstream;

    private final com.rxjava.rxlife.f_2.Scope scope;

    ObservableLife(f_2<T> upstream, com.rxjava.rxlife.f_2.Scope scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    public Disposable a(c<? super T> onNext, c<? super Throwable> onError) {
        Disposable disposable = upstream.a(e.a.a.a.b.b.b()).a(onNext, onError);
        scope.bind(disposable);
        return disposable;
    }
}
