/*
 * Creates one CatalogViewModel per get call by pulling each dependency from its provider at that
 * moment. Whether two view models share a service is decided by the providers' own scoping, not by
 * this class. The deep link handler comes from DeepLinkHandlerFactory instead of a typed provider.
 */
package hub;

import account.AccountProvider;

import app.core.ResourceReader;
import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkHandlerFactory;
import app.remoteconfig.AppConfiguration;

import javax.inject.Provider;

import messaging.MessagingService;

import notifications.PushManager;

/**
 * Builds a new CatalogViewModel on every get, from the configuration, the account provider, the
 * resource reader, messaging, push and a new deep link handler.
 */
public final class CatalogViewModelFactory implements Provider<CatalogViewModel> {
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<AccountProvider> accountProviderProvider;
    public final Provider<ResourceReader> resourceReaderProvider;
    public final Provider<MessagingService> messagingServiceProvider;
    public final Provider<PushManager> pushManagerProvider;
    /**
     * Held as the concrete factory; its get result is cast to DeepLinkHandler, so any other
     * returned type fails with ClassCastException.
     */
    public final DeepLinkHandlerFactory deepLinkHandlerFactory;

    public CatalogViewModelFactory(Provider<AppConfiguration> appConfigurationProvider,
            Provider<AccountProvider> accountProviderProvider, Provider<ResourceReader> resourceReaderProvider,
            Provider<MessagingService> messagingServiceProvider, Provider<PushManager> pushManagerProvider,
            DeepLinkHandlerFactory deepLinkHandlerFactory) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.accountProviderProvider = accountProviderProvider;
        this.resourceReaderProvider = resourceReaderProvider;
        this.messagingServiceProvider = messagingServiceProvider;
        this.pushManagerProvider = pushManagerProvider;
        this.deepLinkHandlerFactory = deepLinkHandlerFactory;
    }

    @Override
    public CatalogViewModel get() {
        // Providers are called in argument order on every get, matching the CatalogViewModel
        // constructor: configuration, account, resources, messaging, push, then deep link handler.
        return new CatalogViewModel(appConfigurationProvider.get(), accountProviderProvider.get(),
                resourceReaderProvider.get(), messagingServiceProvider.get(), pushManagerProvider.get(),
                (DeepLinkHandler) deepLinkHandlerFactory.get());
    }
}
