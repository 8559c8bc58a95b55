/*
 * Subscription callback for turning sync on or off. On failure it writes the opposite of the
 * requested value to settings.syncEnabled, republishes state with it and shows the error message.
 * On success it emits a back effect and then republishes state with the requested value in two
 * fields.
 */
package app.home2;

import subscriptions.SubscriptionManager;

public final class EnabledStateCallback implements SubscriptionManager.SubscriptionCallback {
    public final IssueOrderViewModel viewModel;
    public final boolean enabled;

    public EnabledStateCallback(IssueOrderViewModel viewModel, boolean enabled) {
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final void onFailure(String message) {
        boolean z = !enabled;
        viewModel.orderModel.settings.syncEnabled = z;
        // Only this failure path writes syncEnabled back to the order settings; the success path
        // changes state alone.
        viewModel.stateFlow.setValue(BaseState.copy$default(viewModel.actionFlow.getValue(), null, null, false, false, null, null, null, null, null, null, false, z, false, false, false, null, null, false, false, false, null, null, null, null, false, false, false, null, false, false, 1073739775));
        viewModel.setEffect(new ListState.ShowErrorDialog(message));
    }

    @Override
    public final void onSuccess() {
        boolean z = enabled;
        viewModel.setEffect(ListState.BackEventB.INSTANCE);
        viewModel.stateFlow.setValue(BaseState.copy$default(viewModel.actionFlow.getValue(), null, null, false, false, null, null, null, null, null, null, false, z, false, false, z, null, null, false, false, false, null, null, null, null, false, false, false, null, false, false, 1073723391));
    }
}
