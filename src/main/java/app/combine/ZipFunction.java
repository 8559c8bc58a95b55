/*
 * Stateless zip combiner that wraps two results in a kotlin Pair, first then second; one shared
 * INSTANCE serves every caller because it keeps no state.
 */
package app.combine;

import kotlin.Pair;

/**
 * Zip combiner that pairs the two results, first with second.
 */
public final class ZipFunction implements io.reactivex.functions.BiFunction<Object, Object, Pair<Object, Object>> {
    public static final ZipFunction INSTANCE = new ZipFunction();

    @Override
    public final Pair<Object, Object> apply(Object first, Object second) {
        return new Pair<>(first, second);
    }
}
