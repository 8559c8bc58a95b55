/*
 * Static helpers over object arrays; none of them accepts a null array.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** Array look-ups. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static <T> List<T> toList(T[] array) {
        // Copying into an ArrayList makes the result growable and independent of the array, unlike
        // Arrays.asList alone.
        return new ArrayList<>(Arrays.asList(array));
    }

    /** The index of the first element equal to {@code element}, or -1. */
    public static <T> int indexOf(T[] array, T element) {
        for (int i = 0; i < array.length; i++) {
            // Objects.equals lets null be searched for and matched.
            if (Objects.equals(array[i], element)) {
                return i;
            }
        }
        return -1;
    }

    public static <T> T elementAt(T[] array, int index) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        return array[index];
    }
}
