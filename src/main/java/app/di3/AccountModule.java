/*
 * Holds three values that are fixed at construction. The Source providers in this package read
 * context and accountKey from it whenever they build an object. None of them caches what it
 * builds, so repeated builds all share this one context and key.
 */
package app.di3;

import android.content.Context;

import app.core.ServiceRepository;

/**
 * The module of the application graph that supplies the account objects: the account store,
 * cache, preferences and api are built from its context, and the service repository is handed out
 * as given.
 */
public final class AccountModule {
    public final Context context;
    public final ServiceRepository serviceRepository;
    /** The key the account cache is stored under. */
    public final String accountKey;

    public AccountModule(Context context, ServiceRepository serviceRepository, String accountKey) {
        this.context = context;
        this.serviceRepository = serviceRepository;
        this.accountKey = accountKey;
    }
}
