/*
 * Provider that builds a new SearchViewModel of this package on each get() call. It takes a
 * catalog SearchViewModel, a BookRepository, the app configuration and a resource reader from the
 * four injected providers.
 */
package app.publications.hub;

import app.books.BookRepository;
import app.core.ResourceReader;
import app.remoteconfig.AppConfiguration;
import javax.inject.Provider;

/**
 * Each field holds the Provider for the type in its generic parameter, whatever the field is
 * called.
 */
public final class PresenterFactory implements Provider {
    public final Provider<app.catalog5.SearchViewModel> contentRepositoryProvider;
    public final Provider<BookRepository> accountProvider;
    public final Provider<AppConfiguration> appConfigProvider;
    public final Provider<ResourceReader> resourcesProvider;

    public PresenterFactory(Provider<app.catalog5.SearchViewModel> contentRepositoryProvider, Provider<BookRepository> accountProvider, Provider<AppConfiguration> appConfigProvider, Provider<ResourceReader> resourcesProvider) {
        this.contentRepositoryProvider = contentRepositoryProvider;
        this.accountProvider = accountProvider;
        this.appConfigProvider = appConfigProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public final Object get() {
        // The arguments are resolved left to right, in the order of the SearchViewModel
        // constructor parameters.
        return new SearchViewModel(this.contentRepositoryProvider.get(), this.accountProvider.get(), this.appConfigProvider.get(), this.resourcesProvider.get());
    }
}
