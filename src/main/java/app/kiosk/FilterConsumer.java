/*
 * A consumer that ignores the event and calls buildSections on its target. The target must be a
 * PublicationsHubViewModel, or the cast throws on each event.
 */
package app.kiosk;

import app.publications.hub.PublicationsHubViewModel;
import io.reactivex.functions.Consumer;

/** The publications filter changed: the hub builds its sections for the new filter. */
public final class FilterConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public FilterConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        ((PublicationsHubViewModel) target).buildSections();
    }
}
