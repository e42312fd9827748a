// Stand-in for RxJava's Predicate (callers implement it as an anonymous class).
package e.a.a.c;

public abstract class e_2<T> {

    public abstract boolean test(T t) throws Throwable;
}
