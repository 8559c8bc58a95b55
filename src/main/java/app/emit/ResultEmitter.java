/*
 * Single-method callback: deliver passes one result of type T to the waiting side.
 */
package app.emit;

/**
 * Hands a result to whoever waits for it.
 */
public interface ResultEmitter<T> {
    void deliver(T result);
}
