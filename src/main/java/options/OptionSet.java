/*
 * A holder that cannot be instantiated; it exists for the nested Reader interface and stores
 * nothing itself.
 */
package options;

/** A set of stored options read by index. */
public final class OptionSet {
    private OptionSet() {
    }

    /** Reads the option stored at an index; null when it was never set. */
    public interface Reader {
        Boolean readBoolean(int index);
    }
}
