/*
 * Orders two ints by the sign of the result, without the overflow that subtraction can cause.
 */
package app.util;

/** Ordering of two numbers. */
public final class Comparisons {

    private Comparisons() {
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }
}
