/*
 * Declares hotzone availability and enabled state, a reset, and a refresh that returns a result.
 */
package app.settings;

public interface HotzoneControl {

    boolean isAvailable();

    boolean isEnabled();

    void reset();

    Object refresh(boolean enabled);
}
