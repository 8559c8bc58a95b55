/*
 * Static varargs helper that appends each part to the given builder; null parts append as "null",
 * and no parts returns the builder's current text.
 */
package app.service;

public final class StringHelper {
    private StringHelper() {
    }

    /** Appends the parts to the builder in order and returns its text. */
    public static String concat(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
