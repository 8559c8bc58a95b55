/*
 * A consumer that ignores the event and clears the target's newspaperCache. The target must be a
 * PublicationsHubViewModel, or the cast throws on every event.
 */
package app.kiosk;

import app.publications.hub.PublicationsHubViewModel;
import io.reactivex.functions.Consumer;

/** The publications filter changed: the newspapers cached for the old filters are dropped. */
public final class FilterFunction implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public FilterFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        ((PublicationsHubViewModel) target).newspaperCache.clearAll();
    }
}
