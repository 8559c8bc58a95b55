/*
 * Provider with two modes, chosen by the constructor used. The two-provider constructor (variant
 * 0) builds a new ServiceReachability from a ConnectionChecker and a ServiceRepository on every
 * get(). The DualNumberPair constructor (variant 1) returns one of the pair's two ad providers,
 * according to the current app configuration.
 */
package app.core;

import ads.AdProvider;
import app.di3.DualNumberPair;
import app.remoteconfig.AppConfiguration;
import app.service2.ConnectionChecker;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceReachabilityProvider implements javax.inject.Provider {
    public final int variant;
    public final Object dependency;
    public final javax.inject.Provider primaryProvider;

    public ServiceReachabilityProvider(DualNumberPair dualNumberPair, javax.inject.Provider provider) {
        variant = 1;
        dependency = dualNumberPair;
        primaryProvider = provider;
    }

    public static AdProvider selectEndpoint(DualNumberPair dualNumberPair, AppConfiguration appConfiguration) {
        AdProvider adProvider;
        Objects.requireNonNull(dualNumberPair);
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");

        if(appConfiguration.ads.useSecondary)
            adProvider = dualNumberPair.second;
        else
            adProvider = dualNumberPair.first;

        Objects.requireNonNull(adProvider, "Cannot return null from a non-@Nullable @Provides method");
        return adProvider;
    }

    /**
     * In this constructor, provider supplies the ConnectionChecker and provider1 supplies the
     * ServiceRepository.
     */
    public ServiceReachabilityProvider(javax.inject.Provider provider, javax.inject.Provider provider1) {
        variant = 0;
        primaryProvider = provider;
        dependency = provider1;
    }

    @Override
    public final Object get() {
        switch (variant) {
            case 0:
                {
                    ConnectionChecker connectionChecker = (ConnectionChecker) primaryProvider.get();
                    ServiceRepository serviceRepository = (ServiceRepository) ((javax.inject.Provider) dependency).get();
                    return new ServiceReachability(connectionChecker, serviceRepository);
                }
            default:
                return selectEndpoint((DualNumberPair) dependency, (AppConfiguration) primaryProvider.get());
        }
    }

}
