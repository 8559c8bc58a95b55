/*
 * Bus event consumer that, whatever the event contains, sets the view model's action to
 * UpdateAccess. Each subscription change therefore triggers a fresh access check for the selected
 * issue.
 */
package dispatch;

import app.home2.IssueOrderEvent;
import app.home2.IssueOrderViewModel;
import io.reactivex.functions.Consumer;

/**
 * Passes a subscription change from the event bus to the order view model, which checks access to
 * the selected issue again.
 */
public final class OrderDialogManager2 implements Consumer<Object> {
    public final IssueOrderViewModel viewModel;
    public final int type;

    public OrderDialogManager2(IssueOrderViewModel viewModel, int type) {
        this.viewModel = viewModel;
        this.type = type;
    }

    @Override
    public final void accept(Object event) {
        viewModel.setAction(IssueOrderEvent.UpdateAccess.INSTANCE);
    }
}
