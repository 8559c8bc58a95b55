/*
 * A Provider whose get() branches on the id given at construction. Id 0 pulls a ServiceClient from
 * a Provider delegate and wraps it in a new PurchaseHelper on every call. Any other id returns the
 * dataStore field of a ComponentDependencies delegate, throwing if it is null.
 */
package app.purchase;

import app.di.ComponentDependencies;
import app.netservice.ServiceClient;
import app.remoteconfig.DeviceIdProvider;

import java.util.Objects;

import javax.inject.Provider;

/** Provider that builds either a {@link PurchaseHelper} or the device id provider, chosen by id. */
public final class PurchaseHelperProvider implements Provider {
    public final Object delegate;
    public final int providerId;

    @Override
    public final Object get() {
        switch (providerId) {
            case 0:
                {
                    ServiceClient requestHelper = (ServiceClient) ((Provider) delegate).get();
                    return new PurchaseHelper(requestHelper);
                }
            default:
                {
                    DeviceIdProvider dataStore = ((ComponentDependencies) delegate).dataStore;
                    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable @Provides method");
                    return dataStore;
                }
        }
    }

    public PurchaseHelperProvider(Object obj, int i) {
        this.providerId = i;
        this.delegate = obj;
    }

    /**
     * Always uses id 0, so the argument must be a Provider that yields a ServiceClient. The
     * dataStore branch is reached only through the public constructor.
     */
    public static PurchaseHelperProvider create(Provider requestHelper) {
        return new PurchaseHelperProvider(requestHelper, 0);
    }
}
