/*
 * Groups the account store, cache, preferences and api so one object can hand all four to account
 * code; each is given at construction and never replaced, since every field is final.
 */
package account;

import accountdata.AccountCache;
import accountdata.AccountPreferences;
import accountdata.AccountStore;

import app.service2.AccountApi;

/**
 * The account data of the application graph: its store, cache, preferences and REST api.
 */
public final class AccountProvider {
    public final AccountStore store;
    public final AccountCache cache;
    public final AccountPreferences preferences;
    public final AccountApi api;

    public AccountProvider(AccountStore store, AccountCache cache, AccountPreferences preferences, AccountApi api) {
        this.store = store;
        this.cache = cache;
        this.preferences = preferences;
        this.api = api;
    }
}
