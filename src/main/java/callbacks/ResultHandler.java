/*
 * Adapts an access-check callback to RxJava's BiConsumer, so it can be given wherever Rx expects
 * one; accept forwards both arguments unchanged.
 */
package callbacks;

import io.reactivex.functions.BiConsumer;

/**
 * Takes the result or the error of an access check; it is an Rx BiConsumer whose accept() runs
 * handleAccessResult.
 */
public interface ResultHandler extends BiConsumer<Object, Object> {
    void handleAccessResult(Object result, Object error);

    @Override
    default void accept(Object result, Object error) {
        handleAccessResult(result, error);
    }
}
