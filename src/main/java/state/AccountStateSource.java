/*
 * Provider that builds a new AccountInteractor on each get, from a fresh get on each of its two
 * providers.
 */
package state;

import account.AccountProvider;

import app.core.ServiceRepository;

import interactors.AccountInteractor;

import javax.inject.Provider;

/**
 * Builds a new account interactor on every get, from the account provider and the service
 * repository.
 */
public final class AccountStateSource implements Provider<AccountInteractor> {
    public final Provider<AccountProvider> accountProviderProvider;
    public final Provider<ServiceRepository> serviceRepositoryProvider;
    public final int kind;

    public AccountStateSource(Provider<AccountProvider> accountProviderProvider,
            Provider<ServiceRepository> serviceRepositoryProvider, int kind) {
        this.accountProviderProvider = accountProviderProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.kind = kind;
    }

    @Override
    public AccountInteractor get() {
        // The interactor is never cached, so two calls return two interactors.
        return new AccountInteractor(accountProviderProvider.get(), serviceRepositoryProvider.get());
    }
}
