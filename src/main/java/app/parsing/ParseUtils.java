/*
 * Static helper for reading optional SAX attributes with a default.
 */
package app.parsing;

import org.xml.sax.Attributes;

/** Reads optional values of a parsed XML element. */
public final class ParseUtils {

    private ParseUtils() {
    }

    /** The attribute's value, or fallback when the element has no such attribute. */
    public static String optGetValue(Attributes attributes, String name, String fallback) {
        String value = attributes.getValue(name);
        // Only null selects the fallback. An attribute that is present but empty is returned as
        // the empty string.
        return value != null ? value : fallback;
    }
}
