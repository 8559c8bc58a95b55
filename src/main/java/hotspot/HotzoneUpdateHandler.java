/*
 * Reacts to any event from the bus by asking the order view model to check access again. Neither
 * the event itself nor the stored type is read, and checkAccess always receives null.
 */
package hotspot;

import app.home2.IssueOrderViewModel;
import io.reactivex.functions.Consumer;

/**
 * Passes an order placed from the event bus to the order view model, which checks access to the
 * selected issue again.
 */
public final class HotzoneUpdateHandler implements Consumer<Object> {
    public final IssueOrderViewModel viewModel;
    public final int type;

    public HotzoneUpdateHandler(IssueOrderViewModel viewModel, int type) {
        this.viewModel = viewModel;
        this.type = type;
    }

    @Override
    public final void accept(Object event) {
        viewModel.checkAccess(null);
    }
}
