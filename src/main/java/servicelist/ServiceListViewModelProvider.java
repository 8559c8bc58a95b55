/*
 * Builds a new ServiceListViewModel on every get, asking the repository provider for a
 * ServiceRepository each time, so view models share a repository only if that provider hands out
 * the same one.
 */
package servicelist;

import app.core.ServiceRepository;

import javax.inject.Provider;

import services.ServiceListViewModel;

/** Builds a new ServiceListViewModel on each get; kind 1 is the only kind the component asks for. */
public final class ServiceListViewModelProvider implements Provider<ServiceListViewModel> {
    public final Provider<ServiceRepository> serviceManagerProvider;
    public final int kind;

    public ServiceListViewModelProvider(Provider<ServiceRepository> serviceManagerProvider, int kind) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.kind = kind;
    }

    @Override
    public final ServiceListViewModel get() {
        return new ServiceListViewModel(serviceManagerProvider.get());
    }
}
