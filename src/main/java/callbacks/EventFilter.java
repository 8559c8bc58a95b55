/*
 * Single-method interface; implementations return true for the events that should be handled.
 */
package callbacks;

/** Decides whether a keyed event concerns the current account. */
public interface EventFilter {
    boolean matchesAccountEvent(Object event);
}
