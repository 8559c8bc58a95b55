/*
 * Keeps a map from event class to a first-in, first-out queue of actions; the no-type add files
 * its action under NetworkEvent.
 */
package pending;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import events.NetworkEvent;

/**
 * Actions held back until an event of their type arrives: each event class keeps its own queue,
 * run in order when that event comes and then emptied. An action added without a type waits for
 * the next NetworkEvent (the service change that follows a sign-in).
 */
public final class PendingActions {
    /**
     * A queue stays in the map once created, empty after a run, so a later add for the same type
     * reuses it.
     */
    public final Map<Class<?>, ArrayDeque<Runnable>> actions = new HashMap<>();

    public void add(Runnable action) {
        add(NetworkEvent.class, action);
    }

    public void add(Class<?> eventType, Runnable action) {
        ArrayDeque<Runnable> queue = actions.get(eventType);
        if (queue == null) {
            queue = new ArrayDeque<>();
            actions.put(eventType, queue);
        }
        queue.add(action);
    }

    /** Runs and removes the actions waiting for eventType. */
    public void run(Class<?> eventType) {
        ArrayDeque<Runnable> queue = actions.get(eventType);
        if (queue != null) {
            while (!queue.isEmpty()) {
                // pop takes from the front, so actions run in the order they were added. An action
                // that adds another for the same type gets it run in this same loop, because the
                // loop checks the queue again. If an action throws, the loop stops and the
                // remaining actions stay queued for the next run.
                queue.pop().run();
            }
        }
    }
}
