/*
 * Implements javax.inject.Provider for SearchViewModel by asking each of its four providers for an
 * instance on every get and handing the results to the constructor. Nothing is cached, so each
 * call yields a new view model, and sharing of the dependencies is up to the providers.
 */
package hub;

import account.AccountProvider;

import app.core.ResourceReader;
import app.remoteconfig.AppConfiguration;

import javax.inject.Provider;

import notifications.InAppMessages;

/**
 * Builds a new SearchViewModel on every get, from the in-app messages, the account provider, the
 * app configuration and the resource reader.
 */
public final class SearchViewModelFactory implements Provider<SearchViewModel> {
    public final Provider<InAppMessages> inAppMessagesProvider;
    public final Provider<AccountProvider> accountProviderProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<ResourceReader> resourceReaderProvider;

    public SearchViewModelFactory(Provider<InAppMessages> inAppMessagesProvider,
            Provider<AccountProvider> accountProviderProvider, Provider<AppConfiguration> appConfigurationProvider,
            Provider<ResourceReader> resourceReaderProvider) {
        this.inAppMessagesProvider = inAppMessagesProvider;
        this.accountProviderProvider = accountProviderProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.resourceReaderProvider = resourceReaderProvider;
    }

    @Override
    public SearchViewModel get() {
        // Argument order follows SearchViewModel's constructor: in-app messages, account provider,
        // configuration, then resource reader.
        return new SearchViewModel(inAppMessagesProvider.get(), accountProviderProvider.get(),
                appConfigurationProvider.get(), resourceReaderProvider.get());
    }
}
