package app.events;

/**
 * Posted on the event bus when the hotspot (sponsored access) state changed.
 */
public final class HotspotChangedEvent {
}
