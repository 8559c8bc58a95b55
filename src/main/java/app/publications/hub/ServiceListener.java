/*
 * Called with the new service list, it asks the view model for its preferred or default service.
 * It posts that service to currentService only when it differs from the value already held.
 */
package app.publications.hub;

import app.core.ServiceReachability;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

/** When the account's services change, the publication screen follows its preferred service. */
public final class ServiceListener implements ServiceReachability.ServiceListener {
    public final PublicationViewModel viewModel;

    public ServiceListener(PublicationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(List<? extends Service> services) {
        Service service = viewModel.getServiceOrDefault();
        // Comparing first avoids emitting the same service again, and postValue lets this run off
        // the main thread.
        if (service != null && !service.equals(viewModel.currentService.getValue())) {
            viewModel.currentService.postValue(service);
        }
    }
}
