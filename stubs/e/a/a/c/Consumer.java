// Stand-in for RxJava's Consumer, under the name some callers use.
package e.a.a.c;

public interface Consumer<T> extends c<T> {
}
