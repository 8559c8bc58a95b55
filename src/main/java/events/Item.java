/*
 * Immutable wrapper around an untyped state value.
 */
package events;

/**
 * An event item carrying the state it reports.
 */
public final class Item {
    public final Object state;

    public Item(Object state) {
        this.state = state;
    }
}
