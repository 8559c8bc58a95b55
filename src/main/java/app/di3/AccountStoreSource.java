package app.di3;

import accountdata.AccountStore;

import javax.inject.Provider;

/**
 * Builds the account store on the account module's context.
 */
public final class AccountStoreSource implements Provider<AccountStore> {
    public final AccountModule module;

    public AccountStoreSource(AccountModule module) {
        this.module = module;
    }

    @Override
    public AccountStore get() {
        return new AccountStore(module.context);
    }
}
