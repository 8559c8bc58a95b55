/*
 * Immutable bus event; listeners switch their collection screen to the collection it carries.
 */
package events;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

/** Posted when a collection screen is to show another collection; collection is the new one. */
public final class CollectionChangedEvent {
    public final Collection collection;

    public CollectionChangedEvent(Collection collection) {
        this.collection = collection;
    }
}
