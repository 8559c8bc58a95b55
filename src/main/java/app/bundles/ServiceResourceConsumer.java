/*
 * Forwards each combined bundles-and-issues result into bundleIssuePairsState, but only while the
 * loader's current service equals the one this consumer was built for, so a combination left over
 * from a previous service cannot overwrite the new service's state.
 */
package app.bundles;

import app.core.Result;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceResourceConsumer implements Consumer {
    public final BundleLoader owner;
    public final Service service;

    @Override
    public final void accept(Object object) {
        BundleLoader bundleLoader = this.owner;
        Service service = this.service;
        Result result = (Result) object;
        Intrinsics.checkNotNullParameter(bundleLoader, "this$0");
        Intrinsics.checkNotNullParameter(service, "$service");
        if (Intrinsics.areEqual(bundleLoader.service, service)) {
            bundleLoader.bundleIssuePairsState.onNext(result);
        }
    }

    public ServiceResourceConsumer(BundleLoader bundleLoader, Service service) {
        this.owner = bundleLoader;
        this.service = service;
    }
}
