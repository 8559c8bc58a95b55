/*
 * Ignores the event it receives and sets the mode of a PublicationsHubViewModel to null, so
 * whoever observes mode sees it cleared.
 */
package app.service2;

import app.publications.hub.PublicationsHubViewModel;
import io.reactivex.functions.Consumer;

/**
 * The hub needs a runtime permission: its mode is reset, so the fragment works out again whether
 * the location permission is needed.
 */
public final class ServiceEventConsumer implements Consumer<Object> {
    /**
     * Cast in accept without a check.
     */
    public final Object target;
    public final int kind;

    public ServiceEventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        ((PublicationsHubViewModel) target).mode.setValue(null);
    }
}
