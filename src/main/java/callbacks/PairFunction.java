/*
 * Interface whose default apply forwards to updateCollections, so an implementor writes only that
 * one method and still serves as an Rx BiFunction.
 */
package callbacks;

import io.reactivex.functions.BiFunction;

/**
 * Combines the two collection responses of an article menu; it is an Rx BiFunction whose apply()
 * runs updateCollections.
 */
public interface PairFunction extends BiFunction<Object, Object, Object> {
    Object updateCollections(Object first, Object second);

    @Override
    default Object apply(Object first, Object second) {
        return updateCollections(first, second);
    }
}
