/*
 * Every subclass prints as its simple class name, so a subclass named Retry prints "Retry" with no
 * code of its own.
 */
package app.eventbase;

/**
 * Base of the reasons that go with an event (ready, refresh, retry, cancel, error, empty); each
 * reason is a single instance.
 */
public abstract class BaseEvent {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
