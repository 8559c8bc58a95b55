/*
 * Injection provider that builds a new BannerManager on every get. It takes the context, the
 * device id provider and the service repository from their providers at that moment and passes
 * them in constructor order.
 */
package banners;

import android.content.Context;

import app.core.ServiceRepository;
import app.remoteconfig.DeviceIdProvider;

import javax.inject.Provider;

/** Creates the BannerManager from the context, device id and service providers. */
public final class BannerManagerFactory implements Provider<BannerManager> {
    public final Provider<Context> contextProvider;
    public final Provider<DeviceIdProvider> deviceIdProvider;
    public final Provider<ServiceRepository> serviceRepositoryProvider;

    public BannerManagerFactory(Provider<Context> contextProvider, Provider<DeviceIdProvider> deviceIdProvider,
                                Provider<ServiceRepository> serviceRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.deviceIdProvider = deviceIdProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
    }

    @Override
    public final BannerManager get() {
        // No instance is kept here, so two calls to get give two managers unless the caller caches
        // the result.
        return new BannerManager(contextProvider.get(), deviceIdProvider.get(), serviceRepositoryProvider.get());
    }
}
