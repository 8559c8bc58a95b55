/*
 * An immutable message that pairs the catalog updater that saved a batch with the publications in
 * it; UpdateEventMapper passes it through unchanged and UpdateEventConsumer reacts when the list
 * is not empty.
 */
package events;

import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

import java.util.List;

import app.catalog3.Publication;

/** Posted by the catalog updater after it saved a new batch of publications. */
public final class UpdateEvent {
    public final CatalogUpdater source;
    public final List<Publication> publications;

    public UpdateEvent(CatalogUpdater source, List<Publication> publications) {
        this.source = source;
        this.publications = publications;
    }
}
