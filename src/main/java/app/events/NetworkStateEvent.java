/*
 * Tells bus listeners the new connectivity; IndexedConsumer reloads failed issue loads when
 * connected is true.
 */
package app.events;

/**
 * Posted on the event bus when the device went online or offline.
 */
public final class NetworkStateEvent {
    public final boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }
}
