/*
 * The single callback through which an event queue hands each event to its listener.
 */
package app.eventbus;

import events.Event;

/** Receives the events an event queue delivers. */
public interface EventListener {
    void onEvent(Event event);
}
