/*
 * On each get, the class takes one instance from each of its four providers and passes them to the
 * AccountProvider constructor. Whether those instances are new depends on the providers. The
 * Source classes in this package build fresh objects on each call, so unwrapped, two calls give
 * two providers over distinct stores, caches, preferences and apis.
 */
package app.di3;

import account.AccountProvider;

import accountdata.AccountCache;
import accountdata.AccountPreferences;
import accountdata.AccountStore;

import app.service2.AccountApi;

import javax.inject.Provider;

/**
 * Builds the account provider over the account store, cache, preferences and api.
 */
public final class AccountProviderSource implements Provider<AccountProvider> {
    public final AccountModule module;
    public final Provider<AccountStore> storeProvider;
    public final Provider<AccountCache> cacheProvider;
    public final Provider<AccountPreferences> preferencesProvider;
    public final Provider<AccountApi> apiProvider;

    public AccountProviderSource(AccountModule module, Provider<AccountStore> storeProvider,
            Provider<AccountCache> cacheProvider, Provider<AccountPreferences> preferencesProvider,
            Provider<AccountApi> apiProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.cacheProvider = cacheProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public AccountProvider get() {
        // Arguments are evaluated left to right. The store is built first, and a null account key
        // fails while the cache is built, before the preferences or api are created.
        return new AccountProvider(storeProvider.get(), cacheProvider.get(), preferencesProvider.get(),
                apiProvider.get());
    }
}
