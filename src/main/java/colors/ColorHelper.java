/*
 * Returns the colour it is given unchanged, so callers get back the same int they passed in.
 */
package colors;

/**
 * Colour values for tint filters.
 */
public final class ColorHelper {
    private ColorHelper() {
    }

    /** The colour a filter is drawn with: the resolved resource colour, unchanged. */
    public static int resolve(int color) {
        return color;
    }
}
