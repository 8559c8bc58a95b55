package app.events;

/** Posted to hand the publications hub on to another screen. */
public final class ForwardEvent {
}
