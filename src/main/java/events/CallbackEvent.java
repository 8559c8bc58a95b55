package events;

/** Posted when a screen opened over the home calls back; the home refreshes if its chooser has closed. */
public final class CallbackEvent {
}
