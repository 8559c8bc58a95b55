package events;

/** Posted when the catalog has been updated; screens showing it refresh. */
public final class CatalogUpdatedEvent {
}
