/*
 * Builds single-entry maps through the Kotlin standard library, and computes a hash table capacity
 * that keeps a given number of entries under the default 0.75 load factor.
 */
package app.util;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Small maps, and the table capacity that holds a number of entries without growing. */
public final class Maps {

    private Maps() {
    }

    public static int capacityFor(int expectedSize) {
        if (expectedSize < 3) {
            // Small sizes get one spare slot: 2 entries give a capacity of 3.
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            // For 12 entries this gives 12 / 0.75 + 1 = 17.
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static <K, V> Map<K, V> of(Pair<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(pair);
    }
}
