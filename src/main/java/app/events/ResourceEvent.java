/*
 * Carries only the key of the changed resource entry, not its new path.
 */
package app.events;

/**
 * Posted on the event bus when the server gave a resource entry a new path.
 */
public final class ResourceEvent {
    public final String key;

    public ResourceEvent(String key) {
        this.key = key;
    }
}
