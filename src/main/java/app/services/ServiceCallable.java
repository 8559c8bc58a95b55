/*
 * A Callable that asks CatalogCache.getOrCreateCatalog for the service's catalog, with the flag
 * false, and returns whether that catalog is empty, boxed as a Boolean.
 */
package app.services;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.catalog3.CatalogCache;
import kotlin.jvm.internal.Intrinsics;

/**
 * First step of a catalog load for one service: yields true when CatalogCache holds nothing for
 * the service, so the next step skips the request. The kind only tells the call sites apart.
 */
public final class ServiceCallable implements Callable {
    public final Service service;
    public final int kind;

    public ServiceCallable(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Service service = this.service;
        // Throws at once when the service is null, so the cache is never asked about a null
        // service.
        Intrinsics.checkNotNullParameter(service, "$service");
        // The result is a Boolean; callers reading the raw Object result must cast it.
        return CatalogCache.getOrCreateCatalog(service, false).isCatalogEmpty();
    }
}
