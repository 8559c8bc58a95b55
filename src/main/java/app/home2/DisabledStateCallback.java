/*
 * Subscription callback for turning notifications on or off. On failure it stores the opposite of
 * the requested value in the order settings, refreshes the action state, republishes state with
 * that value and the current sync flag, and shows the error message. On success it republishes
 * state with the requested value and emits a back effect.
 */
package app.home2;

import subscriptions.SubscriptionManager;

public final class DisabledStateCallback implements SubscriptionManager.SubscriptionCallback {
    public final IssueOrderViewModel viewModel;
    public final boolean enabled;

    public DisabledStateCallback(IssueOrderViewModel viewModel, boolean enabled) {
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final void onFailure(String message) {
        boolean z = !enabled;
        viewModel.orderModel.settings.notifications = z;
        viewModel.updateActionState();
        IssueOrderViewModel issueOrderViewModel = viewModel;
        // The new state is a copy of actionFlow's current value written to stateFlow. The last
        // argument tells copy$default which positions take the passed values and which keep the
        // old ones.
        issueOrderViewModel.stateFlow.setValue(BaseState.copy$default(issueOrderViewModel.actionFlow.getValue(), null, null, false, false, null, null, null, null, null, null, false, viewModel.orderModel.settings.syncEnabled, false, z, false, null, null, false, false, false, null, null, null, null, false, false, false, null, false, false, 1073731583));
        viewModel.setEffect(new ListState.ShowErrorDialog(message));
    }

    @Override
    public final void onSuccess() {
        IssueOrderViewModel issueOrderViewModel = viewModel;
        issueOrderViewModel.stateFlow.setValue(BaseState.copy$default(issueOrderViewModel.actionFlow.getValue(), null, null, false, false, null, null, null, null, null, null, false, false, false, enabled, false, null, null, false, false, false, null, null, null, null, false, false, false, null, false, false, 1073733631));
        viewModel.setEffect(ListState.BackEventB.INSTANCE);
    }
}
