/*
 * A mutable single-slot holder; set replaces whatever it held, and setting null empties it.
 */
package holder;

/**
 * Holds one callback object that is swapped in and out with the screen's lifecycle; value is null
 * while nothing is held.
 */
public final class CallbackHolder {
    public Object value;

    public final void set(Object value) {
        this.value = value;
    }
}
