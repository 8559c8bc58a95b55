/*
 * A ViewModel that keeps the ServiceRepository given at construction and adds no behavior of its
 * own.
 */
package services;

import androidx.lifecycle.ViewModel;

import app.core.ServiceRepository;

/** View model of the service list screen, over the app's service repository. */
public final class ServiceListViewModel extends ViewModel {
    public final ServiceRepository serviceManager;

    public ServiceListViewModel(ServiceRepository serviceManager) {
        this.serviceManager = serviceManager;
    }
}
