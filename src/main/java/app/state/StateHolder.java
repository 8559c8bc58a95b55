package app.state;

/**
 * Holds a screen's state across view recreation.
 */
public final class StateHolder {
}
