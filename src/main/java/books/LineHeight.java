/*
 * Single-constant enum of line-spacing multipliers. MEDIUM gives 1.5, so 16sp text gets 24sp
 * lines.
 */
package books;

/** Line height of the book reader, as a multiple of the font size. */
public enum LineHeight {
    MEDIUM(1.5f);

    private final float value;

    LineHeight(float value) {
        this.value = value;
    }

    public final float getValue() {
        return value;
    }
}
