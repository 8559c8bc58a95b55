/*
 * Carries the publication whose subscription was just stored, so listeners can refresh what they
 * show for it.
 */
package app.events;

import app.catalog3.Publication;

/**
 * Posted on the event bus after a publication's subscription was stored.
 */
public final class PublicationEvent {
    public final Publication publication;

    public PublicationEvent(Publication publication) {
        this.publication = publication;
    }
}
