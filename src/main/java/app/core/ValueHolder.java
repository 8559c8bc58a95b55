/*
 * Wrapping a value lets a Single carry a null result, which RxJava would otherwise reject.
 */
package app.core;

/** A mutable holder of one value that a parser listener or a callback fills in. */
public class ValueHolder<T> {
    public T value;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.value = value;
    }
}
