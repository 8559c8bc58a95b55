/*
 * A dialog confirm callback: onAction reaches the fragment's viewModel and asks it to cancel the
 * given subscription.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;

import app.core.DialogBase;
import app.ixnotor.IxnotorFragment;
import app.ixnotor.model.IxnoTorSubscription;
import app.subscriptions.SubscriptionViewModel;

/**
 * Confirmed unsubscribe: asks the subscriptions view model of the fragment to cancel the item.
 */
public final class ConfirmListener implements DialogBase.ActionCallback {
    public final Fragment fragment;
    public final Object item;

    public ConfirmListener(Fragment fragment, Object item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onAction() {
        // The fragment must be an IxnotorFragment and item an IxnoTorSubscription; otherwise the
        // casts throw ClassCastException.
        SubscriptionViewModel viewModel = ((IxnotorFragment) fragment).viewModel;
        // A null viewModel makes the confirmation do nothing.
        if (viewModel != null) {
            viewModel.cancelSubscription((IxnoTorSubscription) item);
        }
    }
}
