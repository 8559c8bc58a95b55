/*
 * Receives the bundle list loaded by refreshService and, while bundlesState still equals the reset
 * value captured when that load began, publishes the list as data and hands it to loadBundles. An
 * empty list, which a failed fetch becomes, takes the same path.
 */
package app.bundles;

import app.core.Result;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class BundlesListConsumer implements Consumer {
    public final BundleLoader owner;
    public final Result resource;
    public final Service service;

    @Override
    public final void accept(Object object) {
        Result result = this.resource;
        BundleLoader bundleLoader = this.owner;
        Service service = this.service;
        List list = (List) object;
        Intrinsics.checkNotNullParameter(bundleLoader, "this$0");
        Intrinsics.checkNotNullParameter(service, "$service");
        if (Intrinsics.areEqual(result, bundleLoader.bundlesState.getValue())) {
            // This emission becomes the token that loadBundles captures next.
            bundleLoader.bundlesState.onNext(new Result.Data<>(list, 2));
            Intrinsics.checkNotNullExpressionValue(list, "loadedBundles");
            bundleLoader.loadBundles(service, list);
        }
    }

    public BundlesListConsumer(Result result, BundleLoader bundleLoader, Service service) {
        this.resource = result;
        this.owner = bundleLoader;
        this.service = service;
    }
}
