/*
 * One static helper that appends a value and a suffix to a caller's builder and returns the whole
 * text.
 */
package app.service2;

/** Ends a string being built: the value and then the closing text are appended. */
public final class TextConcat {
    private TextConcat() {
    }

    /**
     * Changes the given builder; e.g. a builder holding "id=" with 7 and ";" gives "id=7;", and a
     * null value appends "null".
     */
    public static String finish(StringBuilder builder, Object value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
