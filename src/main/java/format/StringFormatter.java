/*
 * Formats with a copy of the first count arguments: with three arguments and count 2, the third is
 * dropped, and a count above the length pads with nulls, which format as null.
 */
package format;

import java.util.Arrays;

/** String.format over the first count arguments (Kotlin's format(this, *args)). */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** The check text names the call site for a null result; String.format never returns null. */
    public static String format(Object[] args, int count, String format, String check) {
        return String.format(format, Arrays.copyOf(args, count));
    }
}
