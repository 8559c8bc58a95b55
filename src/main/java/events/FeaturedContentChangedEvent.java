package events;

/** Posted when the featured content of the catalog was replaced. */
public final class FeaturedContentChangedEvent {
}
