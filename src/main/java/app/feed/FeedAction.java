/*
 * Reacts to any event by sending SearchClicked to the hub view model, with the filter from
 * FilterFactory.createAllFilter(); the event itself is not read. The target is cast to
 * PublicationsHubViewModel without a check.
 */
package app.feed;

import app.catalog3.FilterFactory;
import app.publications.hub.PublicationsHubViewModel;
import io.reactivex.functions.Consumer;

/** The hub is handed on: the catalog screen opens with the filter of all publications. */
public final class FeedAction implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public FeedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        PublicationsHubViewModel viewModel = (PublicationsHubViewModel) target;
        viewModel.sendAction(new PublicationsHubViewModel.Action.SearchClicked(FilterFactory.createAllFilter()));
    }
}
