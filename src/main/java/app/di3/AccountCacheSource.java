/*
 * Every get builds a new AccountCache from the module's context and asks keySource for the key at
 * that moment. When the key source is AccountKeySource, a null key throws before any cache is
 * built.
 */
package app.di3;

import accountdata.AccountCache;

import javax.inject.Provider;

/**
 * Builds the account cache on the account module's context, under the key from the key source.
 */
public final class AccountCacheSource implements Provider<AccountCache> {
    public final AccountModule module;
    public final Provider<String> keySource;
    public final int kind;

    public AccountCacheSource(AccountModule module, Provider<String> keySource, int kind) {
        this.module = module;
        this.keySource = keySource;
        this.kind = kind;
    }

    @Override
    public AccountCache get() {
        return new AccountCache(module.context, keySource.get());
    }
}
