/*
 * Provider that builds a new PublicationsHubViewModel on each get() call. It pulls one instance
 * from each of the six injected providers and passes them to the constructor in a fixed order. It
 * keeps no state of its own, so whether the dependencies are shared or fresh depends on the
 * providers it is given.
 */
package app.publications.hub;

import app.books.BookRepository;
import permissions.PermissionHelperWrapper;
import app.core.ResourceReader;
import app.deeplink.DeepLinkHandler;
import app.remoteconfig.AppConfiguration;
import app.catalog5.AppboyCardsManager;
import javax.inject.Provider;

/**
 * Each field holds the Provider for the type in its generic parameter, whatever the field is
 * called.
 */
public final class HubViewModelFactory implements Provider {
    public final Provider<AppConfiguration> appConfigProvider;
    public final Provider<BookRepository> accountProvider;
    public final Provider<ResourceReader> resourcesProvider;
    public final Provider<PermissionHelperWrapper> catalogProvider;
    public final Provider<AppboyCardsManager> subscriptionProvider;
    public final Provider<DeepLinkHandler> settingsProvider;

    public HubViewModelFactory(Provider<AppConfiguration> appConfigProvider, Provider<BookRepository> accountProvider, Provider<ResourceReader> resourcesProvider, Provider<PermissionHelperWrapper> catalogProvider, Provider<AppboyCardsManager> subscriptionProvider, Provider<DeepLinkHandler> settingsProvider) {
        this.appConfigProvider = appConfigProvider;
        this.accountProvider = accountProvider;
        this.resourcesProvider = resourcesProvider;
        this.catalogProvider = catalogProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // The providers are resolved in the same order as the constructor parameters they feed. A
        // provider that throws stops the build before any view model is created.
        AppConfiguration appConfiguration = this.appConfigProvider.get();
        BookRepository bookRepository = this.accountProvider.get();
        ResourceReader resourceReader = this.resourcesProvider.get();
        PermissionHelperWrapper catalogManager = this.catalogProvider.get();
        AppboyCardsManager cardsManager = this.subscriptionProvider.get();
        DeepLinkHandler deepLinkHandler = this.settingsProvider.get();
        return new PublicationsHubViewModel(appConfiguration, bookRepository, resourceReader, catalogManager, cardsManager, deepLinkHandler);
    }
}
