/*
 * Static helpers that get or create a service's catalog from CatalogCache and ask it to refresh
 * when it is stale or when force is set. reload ignores the outcome, while load reports whether a
 * catalog existed to refresh.
 */
package catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

import app.catalog3.CatalogCache;

/** Reloads a service's catalog: at once when forced, else once its update interval has passed. */
public final class CatalogLoader {
    private CatalogLoader() {
    }

    public static void reload(Service service, boolean force) {
        // The false argument goes to getOrCreateCatalog as is. A null result means there is no
        // catalog, and nothing happens.
        CatalogUpdater catalog = CatalogCache.getOrCreateCatalog(service, false);
        if (catalog != null) {
            catalog.refreshIfStale(force);
        }
    }

    /** As reload, and tells whether a reload of an existing catalog was asked for. */
    public static Result load(Service service, boolean force) {
        CatalogUpdater catalog = CatalogCache.getOrCreateCatalog(service, false);
        // With no catalog, changed is false and no refresh is asked for.
        if (catalog == null) {
            return new Result(false);
        }
        catalog.refreshIfStale(force);
        // changed is true whenever a catalog was found, even if refreshIfStale found nothing
        // stale.
        return new Result(true);
    }

    /** The outcome of load: changed when the catalog is being loaded again. */
    public static final class Result {
        public final boolean changed;

        public Result(boolean changed) {
            this.changed = changed;
        }
    }
}
