/*
 * Immutable bus event that carries the publication whose stored data changed.
 */
package events;

import app.catalog3.Publication;

/** Posted when the stored data of one publication changed. */
public final class NewspaperChangedEvent {
    public final Publication publication;

    public NewspaperChangedEvent(Publication publication) {
        this.publication = publication;
    }
}
