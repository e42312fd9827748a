// Stand-in for RxJava's Consumer.
package e.a.a.c;

public interface c<T> {

    void accept(T t) throws Throwable;
}
