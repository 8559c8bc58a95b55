/*
 * A javax.inject Provider whose get() branches on the id fixed at construction. Id 0 treats the
 * delegate as a Provider of a ServiceClient and wraps a newly obtained client in a new
 * PurchaseRequester on each call. Any other id returns the preferences field of a
 * ComponentDependencies delegate after a non-null check.
 */
package app.purchase;

import app.auth.AuthorizationManager;
import app.di.ComponentDependencies;
import app.netservice.ServiceClient;

import java.util.Objects;

import javax.inject.Provider;

/** Provider that builds either a {@link PurchaseRequester} or the authorization manager, chosen by id. */
public final class ModuleProvider implements Provider {
    public final Object delegate;
    public final int providerId;

    @Override
    public final Object get() {
        switch (providerId) {
            case 0:
                {
                    ServiceClient requestHelper = (ServiceClient) ((Provider) delegate).get();
                    return new PurchaseRequester(requestHelper);
                }
            default:
                {
                    AuthorizationManager manager = ((ComponentDependencies) delegate).preferences;
                    // A null field throws NullPointerException here instead of returning null to
                    // the caller.
                    Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable @Provides method");
                    return manager;
                }
        }
    }

    public ModuleProvider(Object obj, int i) {
        this.providerId = i;
        this.delegate = obj;
    }
}
