/*
 * Compares the switch's new state with the view model's selection and stores the new state there.
 * It then puts the view model into loading and starts the asynchronous subscription call.
 * NewspaperIssueLoadCallback receives the view model and the requested state to finish or undo the
 * change.
 */
package app.more;

import android.widget.CompoundButton;

import app.core.OrderHelper;
import app.library4.NewspaperIssueLoadCallback;
import app.library4.NewspaperIssueViewModel;
import subscriptions.SubscriptionManager;

/**
 * The order screen's subscribe switch: a change the user makes subscribes the title (an order for
 * its new issues) or removes its subscription. A failure puts the switch back.
 */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final OemOrderFragment fragment;
    public final NewspaperIssueViewModel viewModel;

    public SettingsCheckedListener(OemOrderFragment fragment, NewspaperIssueViewModel viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        OrderHelper.IssueSelection order = viewModel.getResult();
        // The switch also changes when the view model shows the stored state; that is no request.
        if (order.selected == checked) {
            return;
        }
        // The selection is updated before the call. If the view model later sets the switch to
        // this same value, the guard above treats that change as no request.
        order.selected = checked;
        viewModel.setLoading(true);
        // The switch's new state is passed as the third argument, so one call covers both
        // subscribing and unsubscribing.
        SubscriptionManager.removeSubscriptionAsync(order.cid, false, checked, false, order.service,
                new NewspaperIssueLoadCallback(viewModel, checked));
    }
}
