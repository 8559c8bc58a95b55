package app.bundles;

import app.core.Result;

import com.evsanor.pressreader.android.core.Service;

import functions.Consumer;
import intrinsics.Intrinsics;

/**
 * Passes the combined status on only while the loader still points at the service this
 * subscription was made for.
 */
public final class ServiceResourceConsumer implements Consumer {
    public final BundleLoader owner;
    public final Service service;

    @Override
    public final void accept(Object object) {
        BundleLoader bundleLoader = this.owner;
        Service service = this.service;
        Result result = (Result) object;
        Intrinsics.f(bundleLoader, "this$0");
        Intrinsics.f(service, "$service");
        if (Intrinsics.a(bundleLoader.service, service)) {
            bundleLoader.bundleIssuePairsState.c(result);
        }
    }

    public ServiceResourceConsumer(BundleLoader bundleLoader, Service service) {
        this.owner = bundleLoader;
        this.service = service;
    }
}
