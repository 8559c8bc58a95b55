package app.bundles;

/**
 * Holds text with an enabled flag; timestamp is not set in the constructor and starts at 0.
 */
public final class TimedText {
    public boolean enabled;
    public String text;
    public long timestamp;
    /** The title of a user's subscription item. */
    public String cid;

    public TimedText(String string, boolean bl) {
        this.text = string;
        this.enabled = bl;
    }
}
