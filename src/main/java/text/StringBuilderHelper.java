/*
 * A static helper that appends each string in order to the given builder and returns the same
 * builder, so calls can be chained.
 */
package text;

/** Appends several strings in turn (Kotlin's StringBuilder.append(vararg String)). */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static StringBuilder appendAll(StringBuilder builder, String... values) {
        for (String value : values) {
            // A null entry is appended as "null", as StringBuilder does.
            builder.append(value);
        }
        return builder;
    }
}
