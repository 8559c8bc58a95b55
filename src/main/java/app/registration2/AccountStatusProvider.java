/*
 * Returns a new AccountStatusMapper on every get(). The nested holder keeps one shared provider,
 * created when the holder class is first loaded.
 */
package app.registration2;

import javax.inject.Provider;

/**
 * Builds a new AccountStatusMapper on every call; the holder shares one provider.
 */
public final class AccountStatusProvider implements Provider<AccountStatusMapper> {
    @Override
    public AccountStatusMapper get() {
        return new AccountStatusMapper();
    }

    public static final class AccountStatusProviderHolder {
        public static final AccountStatusProvider INSTANCE = new AccountStatusProvider();
    }
}
