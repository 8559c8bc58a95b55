/*
 * Lets one callback serve as a Single's BiConsumer. accept passes the success value as sender and
 * the error as data, so one of the two is null.
 */
package app.events;

import io.reactivex.functions.BiConsumer;

/** Told of an event with its sender and data; as a single's observer, the value and the error. */
public interface OnEventListener extends BiConsumer<Object, Throwable> {
    void onEvent(Object sender, Object data);

    @Override
    default void accept(Object value, Throwable error) {
        onEvent(value, error);
    }
}
