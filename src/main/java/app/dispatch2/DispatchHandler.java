/*
 * An Rx consumer that makes the hub view model refresh on every emission.
 */
package app.dispatch2;

import app.publications.hub.PublicationsHubViewModel;
import io.reactivex.functions.Consumer;

/** The entitlements are fetched again: the hub refreshes, so what the user may open is current. */
public final class DispatchHandler implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public DispatchHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The event itself is ignored. Every emission calls refresh, and a target other than the hub
     * view model throws ClassCastException.
     */
    @Override
    public void accept(Object event) {
        ((PublicationsHubViewModel) target).refresh();
    }
}
