/*
 * Holds the account provider and the service repository passed at construction in public final
 * fields; it keeps no other state and runs no logic of its own.
 */
package interactors;

import account.AccountProvider;

import app.core.ServiceRepository;

/**
 * Account operations of the login and subscription screens, over the account provider and the
 * service repository.
 */
public final class AccountInteractor {
    public final AccountProvider accountProvider;
    public final ServiceRepository serviceRepository;

    public AccountInteractor(AccountProvider accountProvider, ServiceRepository serviceRepository) {
        this.accountProvider = accountProvider;
        this.serviceRepository = serviceRepository;
    }
}
