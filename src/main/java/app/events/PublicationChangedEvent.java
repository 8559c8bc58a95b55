/*
 * Carries the publication whose stored state changed. The reference is fixed, but the publication
 * object itself can still be modified.
 */
package app.events;

import app.catalog3.Publication;

/**
 * Posted on the event bus when a publication's stored state (such as downloaded) changed.
 */
public final class PublicationChangedEvent {
    public final Publication publication;

    public PublicationChangedEvent(Publication publication) {
        this.publication = publication;
    }
}
