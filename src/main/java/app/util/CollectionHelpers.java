/*
 * Wraps varargs in a fixed-size list backed by the array: writes go through to it, and adding or
 * removing throws.
 */
package app.util;

import java.util.Arrays;
import java.util.List;

/** A fixed-size list over the given items. */
public final class CollectionHelpers {

    private CollectionHelpers() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return Arrays.asList(items);
    }
}
