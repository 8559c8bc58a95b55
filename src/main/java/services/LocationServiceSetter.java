/*
 * Event consumer that checks access to the issue again when an updated service matches the one the
 * order model uses.
 */
package services;

import app.events.ServiceUpdated;
import app.home2.IssueOrderViewModel;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.functions.Consumer;

/**
 * Passes a refreshed service from the event bus to the order view model: when it is the service
 * the issue is ordered through, access to the issue is checked again.
 */
public final class LocationServiceSetter implements Consumer<Object> {
    public final IssueOrderViewModel viewModel;
    public final int type;

    public LocationServiceSetter(IssueOrderViewModel viewModel, int type) {
        this.viewModel = viewModel;
        this.type = type;
    }

    @Override
    public final void accept(Object event) {
        // Every event must be a ServiceUpdated; any other type throws ClassCastException.
        Service updated = ((ServiceUpdated) event).service;
        Service current = viewModel.orderModel.mResult.service;
        // Services are matched by serviceId, not by reference; if either side is null, nothing
        // happens.
        if (updated != null && current != null && updated.serviceId == current.serviceId) {
            viewModel.checkAccess(null);
        }
    }
}
