package collectionevents;

/** Posted after any save of the collections of a page set. */
public final class CollectionsChangedEvent {
}
