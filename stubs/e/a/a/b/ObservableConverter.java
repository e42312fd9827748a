// Stand-in for RxJava's ObservableConverter: turns an observable into something else (see Observable.a).
package e.a.a.b;

public abstract class ObservableConverter<T, R> {

    public abstract R apply(f_2<T> upstream);
}
