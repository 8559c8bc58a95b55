package app.hotzone;

/**
 * The answer of get-hotzone-info: the hotzone's name and the message of its sponsor, filled by the
 * response parser.
 */
public final class HotzoneInfo {
    /** The hotzone-name element. */
    public String value;
    /** The sponsored-by-message element. */
    public String text;
    /** The brought-to-you-message element. */
    public String message;
}
