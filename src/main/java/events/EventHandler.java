/*
 * Single-method callback invoked with each event it subscribed to.
 */
package events;

/** Receives the events it was subscribed to. */
public interface EventHandler {
    void handle(Event event);
}
