/*
 * An immutable message that names the reading-options panel to open; Font is the only panel
 * defined.
 */
package events;

/** Posted to open a reading-options panel; option is the panel to show. */
public final class ReadingOptionsEvent {
    public enum Option {
        Font
    }

    public final Option option;

    public ReadingOptionsEvent(Option option) {
        this.option = option;
    }
}
