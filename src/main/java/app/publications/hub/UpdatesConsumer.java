/*
 * The event's contents are not read. Clearing newspaperCache before buildSections makes the
 * rebuild read fresh data.
 */
package app.publications.hub;

import events.UpdateEvent;
import io.reactivex.functions.Consumer;

/** A new batch of publications was saved: the cached newspapers are dropped and the sections rebuilt. */
public final class UpdatesConsumer implements Consumer<UpdateEvent> {
    public final PublicationsHubViewModel target;

    public UpdatesConsumer(PublicationsHubViewModel target) {
        this.target = target;
    }

    @Override
    public void accept(UpdateEvent event) {
        target.newspaperCache.clearAll();
        target.buildSections();
    }
}
