package events;

/** Posted once the featured entries are cleared from the filter cache. */
public final class FeaturedClearedEvent {
}
