package app.events;

/**
 * An event the library's controller fragments (EventControllerFragment) act on.
 */
public abstract class ControllerEvent {
}
