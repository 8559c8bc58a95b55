/*
 * Keeps one CatalogUpdater per service id in a process-wide sparse array. A catalog is created on
 * its first request, and later requests return the cached one after passing the flag to
 * refreshIfStale. Callers go through getCatalog or getOrCreateCatalog; getOrCreateCatalog is
 * synchronized so that lookups and inserts on the shared array do not interleave.
 */
package app.catalog3;

import android.util.LongSparseArray;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

public final class CatalogCache {
    public static io.reactivex.disposables.CompositeDisposable lock = new io.reactivex.disposables.CompositeDisposable();
    // Catalogs keyed by service id.
    public static final LongSparseArray<CatalogUpdater> catalogs = new LongSparseArray<>();

    /**
     * A null service returns null. A cached entry gets refreshIfStale(z) before it is returned,
     * while a newly created catalog is stored and returned without that call.
     */
    public static synchronized CatalogUpdater getOrCreateCatalog(Service service, boolean z) {
        if (service == null) {
            return null;
        }
        LongSparseArray<CatalogUpdater> catalogs = CatalogCache.catalogs;
        if (catalogs.indexOfKey(service.serviceId) >= 0) {
            CatalogUpdater catalog = catalogs.get(service.serviceId);
            catalog.refreshIfStale(z);
            return catalog;
        }
        CatalogUpdater catalog = new CatalogUpdater(service);
        catalogs.put(service.serviceId, catalog);
        return catalog;
    }

    /**
     * Same as getOrCreateCatalog with a false flag, so a cached catalog is only asked to refresh
     * if stale in the non-forced way.
     */
    public static CatalogUpdater getCatalog(Service service) {
        return getOrCreateCatalog(service, false);
    }
}
