/*
 * A raw javax.inject Provider. Each get() pulls a ServiceClient and a GeneralAppInfo from the two
 * providers and passes them to a new helper, so no helper is shared.
 */
package app.purchase;

import app.appinfo.GeneralAppInfo;
import app.netservice.ServiceClient;

import javax.inject.Provider;

/** Builds a new {@link PurchaseSessionHelper} on each get(), from the client and app info providers. */
public final class PurchaseSessionHelperFactory implements Provider {
    public final Provider requestHelperProvider;
    public final Provider generalInfoProvider;

    public PurchaseSessionHelperFactory(Provider requestHelperProvider, Provider generalInfoProvider) {
        this.requestHelperProvider = requestHelperProvider;
        this.generalInfoProvider = generalInfoProvider;
    }

    @Override
    public final Object get() {
        // The providers are raw, so a provider that yields another type fails here with
        // ClassCastException.
        return new PurchaseSessionHelper((ServiceClient) requestHelperProvider.get(), (GeneralAppInfo) generalInfoProvider.get());
    }
}
