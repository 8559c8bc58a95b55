package images;

/** Posted on the bus after a new image base URL was loaded. */
public final class ImageBaseUrlChangedEvent {
}
