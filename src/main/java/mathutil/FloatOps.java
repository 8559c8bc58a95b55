/*
 * Linear-interpolation helper. For example, end 10, start 2, fraction 0.5 and base 2 give 8 × 0.5
 * + 2 = 6.
 */
package mathutil;

public final class FloatOps {
    private FloatOps() {
    }

    /** Moves from start toward end by fraction, on top of base: (end - start) * fraction + base. */
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }
}
