/*
 * Plain holder of one listener and a list of events, with no methods, so the code that delivers
 * and replays events reads and changes both fields directly while holding the queue's lock.
 */
package app.eventproxy;

import app.eventbus.EventListener;

import events.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers events to one listener. While that listener is a pending one, the events are also kept
 * in {@link #pending}; the callers synchronize on the queue around both fields.
 */
public final class EventQueue {
    public EventListener listener;
    /**
     * The list is final and only its contents change, so a caller may keep a reference to it.
     */
    public final List<Event> pending = new ArrayList<>();

    public EventQueue(EventListener listener) {
        this.listener = listener;
    }
}
