/*
 * Finishes a loadBundles run: while bundlesState still equals the value captured as the run began,
 * it clears loading and either publishes the list as a Success or, if the task reported false and
 * reloadIfNeeded asked meanwhile, loads the same list again. A false result with no pending
 * request leaves bundlesState on its in-progress value.
 */
package app.bundles;

import app.core.Result;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class BundlesLoadedConsumer implements Consumer {
    public final List loadedBundles;
    public final BundleLoader owner;
    public final Result resource;
    public final Service service;

    @Override
    public final void accept(Object object) {
        BundleLoader bundleLoader = this.owner;
        Result result = this.resource;
        List list = this.loadedBundles;
        Service service = this.service;
        Boolean isLoaded = (Boolean) object;
        Intrinsics.checkNotNullParameter(bundleLoader, "this$0");
        Intrinsics.checkNotNullParameter(list, "$loadedBundles");
        Intrinsics.checkNotNullParameter(service, "$service");
        if (Intrinsics.areEqual(bundleLoader.bundlesState.getValue(), result)) {
            bundleLoader.loading = false;
            Intrinsics.checkNotNullExpressionValue(isLoaded, "isLoaded");
            if (isLoaded) {
                bundleLoader.bundlesState.onNext(new Result.Success<>(list, false));
            } else if (bundleLoader.pendingReload) {
                // Restarting captures a new token and clears pendingReload.
                bundleLoader.loadBundles(service, list);
            }
        }
    }

    public BundlesLoadedConsumer(BundleLoader bundleLoader, Result result, List list, Service service) {
        this.owner = bundleLoader;
        this.resource = result;
        this.loadedBundles = list;
        this.service = service;
    }
}
