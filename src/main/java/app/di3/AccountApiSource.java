/*
 * Every get builds a new AccountApi with nothing cached, so each consumer that asks for one gets
 * its own instance.
 */
package app.di3;

import app.service2.AccountApi;

import javax.inject.Provider;

/**
 * Builds the account REST api; the module is only null-checked.
 */
public final class AccountApiSource implements Provider<AccountApi> {
    public final AccountModule module;

    public AccountApiSource(AccountModule module) {
        this.module = module;
    }

    @Override
    public AccountApi get() {
        java.util.Objects.requireNonNull(module);
        return new AccountApi();
    }
}
