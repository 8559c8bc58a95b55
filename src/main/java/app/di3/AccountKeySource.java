/*
 * Reads module.accountKey on every call. A null key throws NullPointerException with a fixed
 * message, so a missing key fails when the cache is injected rather than later inside it.
 */
package app.di3;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Hands out the key the account cache is stored under, as the account module holds it.
 */
public final class AccountKeySource implements Provider<String> {
    public final AccountModule module;
    public final int kind;

    public AccountKeySource(AccountModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public String get() {
        String accountKey = module.accountKey;
        Objects.requireNonNull(accountKey, "Cannot return null from a non-@Nullable @Provides method");
        return accountKey;
    }
}
