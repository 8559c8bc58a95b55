/*
 * Supplies the service repository of the AppComponent singleton, looked up again on every get
 * call.
 */
package app.di2;

import app.core.ServiceRepository;
import app.di3.AppComponent;
import app.util.SystemDnsResolver;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceManagerProvider implements javax.inject.Provider {
    public final SystemDnsResolver appModule;

    public ServiceManagerProvider(SystemDnsResolver serverModule) {
        this.appModule = serverModule;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(this.appModule);
        // The result comes from the singleton and not from the resolver, so it reflects whatever
        // the singleton holds at call time. A null repository makes the Kotlin check throw.
        ServiceRepository serviceManager = AppComponent.getInstance().getServiceManager();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(serviceManager, "getInstance().serviceManager");
        return serviceManager;
    }
}
