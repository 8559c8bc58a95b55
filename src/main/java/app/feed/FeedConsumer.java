/*
 * Turns any event into an OpenIxnotorPage action sent to the hub view model. The event content is
 * not read, and target must be a PublicationsHubViewModel because the cast is unchecked.
 */
package app.feed;

import app.publications.hub.PublicationsHubViewModel;
import io.reactivex.functions.Consumer;

/** Opens the IxnoTor page from the hub: the fragment collecting the hub's actions routes to it. */
public final class FeedConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public FeedConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        ((PublicationsHubViewModel) target).sendAction(new PublicationsHubViewModel.Action.OpenIxnotorPage());
    }
}
