/*
 * A consumer that ignores the event and calls reloadCatalog on its target. The target must be a
 * PublicationsHubViewModel, or the cast throws on every event.
 */
package app.jobs;

import app.publications.hub.PublicationsHubViewModel;
import io.reactivex.functions.Consumer;

/** A service's data changed: the hub drops its cached catalog and builds the sections again. */
public final class JobConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public JobConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        ((PublicationsHubViewModel) target).reloadCatalog();
    }
}
