/*
 * Static helper for the last step of building text; it appends to the caller's StringBuilder,
 * changing that builder rather than a copy.
 */
package app.service;

public final class StringBuilders {
    private StringBuilders() {
    }

    /** Appends the last value and the closing character, and returns the text. */
    public static String finish(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
