/*
 * Builds lists and sets from varargs with differing mutability: unmodifiable views, array-backed
 * fixed-size lists, or independent growable copies.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Read-only and mutable list and set builders. */
public final class Collections2 {

    private Collections2() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        // With no elements this returns the shared empty list. Otherwise it returns an
        // unmodifiable view over the array, which still reflects later writes to that array.
        return elements.length == 0 ? Collections.emptyList() : Collections.unmodifiableList(Arrays.asList(elements));
    }

    public static <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }

    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        return Arrays.asList(elements);
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        // Keeps insertion order and drops duplicates: (a, b, a) gives [a, b].
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
    }
}
