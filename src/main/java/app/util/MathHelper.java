/*
 * Rounds a float half up to the nearest int with Math.round, so 2.5 gives 3.
 */
package app.util;

/** Rounding to the nearest whole number. */
public final class MathHelper {

    private MathHelper() {
    }

    public static int round(float value) {
        return Math.round(value);
    }
}
