/*
 * Stateless singleton BiFunction that puts its two inputs, first then second, into a kotlin Pair
 * without changing them.
 */
package combiners;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;

/**
 * Combines the latest values of two streams into a pair, leaving both as they are; the consumer
 * downstream reads the pair.
 */
public final class Identity implements BiFunction<Object, Object, Pair<Object, Object>> {
    public static final Identity INSTANCE = new Identity();

    private Identity() {
    }

    @Override
    public Pair<Object, Object> apply(Object first, Object second) {
        return new Pair<>(first, second);
    }
}
