/*
 * Provider that builds a new SearchViewModel2 on every get, resolving its books repository,
 * resource reader and app configuration from the three injected providers at that moment.
 */
package app.publications.hub;

import app.books.BookRepository;
import app.core.ResourceReader;
import app.remoteconfig.AppConfiguration;

public final class SearchViewModelFactory implements javax.inject.Provider {
    public final javax.inject.Provider<BookRepository> booksRepositoryProvider;
    public final javax.inject.Provider<ResourceReader> resourcesManagerProvider;
    public final javax.inject.Provider<AppConfiguration> appConfigurationProvider;

    @Override
    public final Object get() {
        // The providers are asked again on each call, so scoped providers may hand back shared
        // instances while unscoped ones give new ones.
        BookRepository booksRepository = this.booksRepositoryProvider.get();
        ResourceReader resourcesManager = this.resourcesManagerProvider.get();
        AppConfiguration appConfiguration = this.appConfigurationProvider.get();
        return new SearchViewModel2(booksRepository, resourcesManager, appConfiguration);
    }

    public SearchViewModelFactory(javax.inject.Provider<BookRepository> booksRepositoryProvider,
            javax.inject.Provider<ResourceReader> resourcesManagerProvider, javax.inject.Provider<AppConfiguration> appConfigurationProvider) {
        super();
        this.booksRepositoryProvider = booksRepositoryProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }
}
