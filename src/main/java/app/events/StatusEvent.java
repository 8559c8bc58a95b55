/*
 * Carries the new reachability: status true means reachable, false means not.
 */
package app.events;

/**
 * Posted on the event bus when the service's reachability changes.
 */
public final class StatusEvent {
    public final boolean status;

    public StatusEvent(boolean status) {
        this.status = status;
    }
}
