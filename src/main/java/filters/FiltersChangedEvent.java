package filters;

/**
 * Posted on the event bus when a selection that narrows what is shown (pages, categories) has been
 * replaced.
 */
public final class FiltersChangedEvent {
}
