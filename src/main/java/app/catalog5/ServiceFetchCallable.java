/*
 * Starts a CatalogLoader load by getting or creating the service's local catalog off the main
 * thread and emitting whether it is empty, which CatalogLoadMapper uses to pick its branch.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.catalog3.CatalogCache;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceFetchCallable implements Callable {
    public final Service service;

    public ServiceFetchCallable(Service service) {
        this.service = service;
    }

    @Override
    public final Object call() {
        Service service = this.service;
        Intrinsics.checkNotNullParameter(service, "$service");
        return CatalogCache.getOrCreateCatalog(service, false).isCatalogEmpty();
    }
}
