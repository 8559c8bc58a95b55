/*
 * Enum with one constant, LEFT; valueOf with any other name throws.
 */
package books;

/** Text alignment of the book reader; its name is stored in the preferences. */
public enum TextAlignment {
    LEFT
}
