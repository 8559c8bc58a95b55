/*
 * Null-tolerant readers for node values. A value missing under the given name gives the caller's
 * fallback. The boolean and int conversions never throw; they return false or the fallback
 * instead.
 */
package xml;

/** Reading typed values of server XML nodes. */
public final class XmlUtils {
    private XmlUtils() {
    }

    /**
     * Both overloads work alike for their node type: only a null from getValue selects the
     * fallback, so an empty string is returned as it is.
     */
    public static String optGetValue(XmlNode node, String name, String fallback) {
        String value = node.getValue(name);
        return value != null ? value : fallback;
    }

    public static String optGetValue(app.xml.XmlElement node, String name, String fallback) {
        String value = node.getValue(name);
        return value != null ? value : fallback;
    }

    /** "true" or "1" (any case) is true; anything else, or nothing, is false. */
    public static boolean parseBoolean(String value) {
        return value != null && ("true".equalsIgnoreCase(value) || "1".equals(value));
    }

    /** The number in the given radix, or the fallback when there is none or it does not parse. */
    public static int parseInt(String value, int radix, int fallback) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            // A value out of int range, such as "2147483648" in radix 10, throws here and so also
            // yields the fallback.
            return Integer.parseInt(value, radix);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
