/*
 * A Consumer that ignores what the event contains: any emission, of any type, sets the
 * ServicesChanged action on the view model held since construction, so repeated events trigger it
 * again each time.
 */
package location;

import app.home2.IssueOrderEvent;
import app.home2.IssueOrderViewModel;
import io.reactivex.functions.Consumer;

/**
 * Passes a location change from the event bus to the order view model: the reachable services
 * (hotzones) may have changed.
 */
public final class LocationEventHandler implements Consumer<Object> {
    public final IssueOrderViewModel viewModel;
    public final int type;

    public LocationEventHandler(IssueOrderViewModel viewModel, int type) {
        this.viewModel = viewModel;
        this.type = type;
    }

    @Override
    public final void accept(Object event) {
        viewModel.setAction(IssueOrderEvent.ServicesChanged.INSTANCE);
    }
}
