/*
 * A Provider that asks the repository provider afresh on each get and wraps the result in a new
 * LibraryViewModel, so two calls never share a view model.
 */
package librarydata;

import app.core.ServiceRepository;

import javax.inject.Provider;

import library.LibraryViewModel;

/**
 * Builds a new LibraryViewModel on every get, from the service repository.
 */
public final class LibraryFactories implements Provider<LibraryViewModel> {
    public final Provider<ServiceRepository> serviceRepositoryProvider;
    public final int kind;

    public LibraryFactories(Provider<ServiceRepository> serviceRepositoryProvider, int kind) {
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.kind = kind;
    }

    @Override
    public LibraryViewModel get() {
        return new LibraryViewModel(serviceRepositoryProvider.get());
    }
}
