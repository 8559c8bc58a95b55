package events;

/** Posted when the catalog has finished loading, so a start that waited on it can go on. */
public final class CatalogLoadedEvent {
}
