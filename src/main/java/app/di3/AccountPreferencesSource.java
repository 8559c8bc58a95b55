/*
 * Every get builds a new AccountPreferences on the module's context, with nothing cached between
 * calls.
 */
package app.di3;

import accountdata.AccountPreferences;

import javax.inject.Provider;

/**
 * Builds the account preferences on the account module's context.
 */
public final class AccountPreferencesSource implements Provider<AccountPreferences> {
    public final AccountModule module;

    public AccountPreferencesSource(AccountModule module) {
        this.module = module;
    }

    @Override
    public AccountPreferences get() {
        return new AccountPreferences(module.context);
    }
}
