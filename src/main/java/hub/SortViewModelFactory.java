/*
 * Implements javax.inject.Provider for SortViewModel by asking its three providers for an instance
 * on every get. Nothing is cached, so every call yields a new view model.
 */
package hub;

import account.AccountProvider;

import app.core.ResourceReader;
import app.remoteconfig.AppConfiguration;

import javax.inject.Provider;

/**
 * Builds a new SortViewModel on every get, from the account provider, the resource reader and the
 * app configuration.
 */
public final class SortViewModelFactory implements Provider<SortViewModel> {
    public final Provider<AccountProvider> accountProviderProvider;
    public final Provider<ResourceReader> resourceReaderProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;

    public SortViewModelFactory(Provider<AccountProvider> accountProviderProvider,
            Provider<ResourceReader> resourceReaderProvider, Provider<AppConfiguration> appConfigurationProvider) {
        this.accountProviderProvider = accountProviderProvider;
        this.resourceReaderProvider = resourceReaderProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    @Override
    public SortViewModel get() {
        // Argument order follows SortViewModel's constructor: account provider, resource reader,
        // then configuration.
        return new SortViewModel(accountProviderProvider.get(), resourceReaderProvider.get(),
                appConfigurationProvider.get());
    }
}
