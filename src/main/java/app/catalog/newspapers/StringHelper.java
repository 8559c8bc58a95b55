/*
 * Returns a new StringBuilder that already holds start followed by open, ready for further
 * appends. A null argument appends the text null.
 */
package app.catalog.newspapers;

/** Starts a string being built: the text so far and then the opening text. */
public final class StringHelper {
    private StringHelper() {
    }

    public static StringBuilder builder(String start, String open) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        builder.append(open);
        return builder;
    }
}
