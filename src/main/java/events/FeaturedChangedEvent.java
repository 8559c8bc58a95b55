package events;

/** Posted when the featured content (hotzone offers) has changed; cached featured entries go. */
public final class FeaturedChangedEvent {
}
