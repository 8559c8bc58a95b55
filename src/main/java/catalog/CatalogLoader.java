package catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

import app.catalog3.CatalogCache;

/** Reloads a service's catalog: at once when forced, else once its update interval has passed. */
public final class CatalogLoader {
    private CatalogLoader() {
    }

    public static void reload(Service service, boolean force) {
        CatalogUpdater catalog = CatalogCache.getOrCreateCatalog(service, false);
        if (catalog != null) {
            catalog.refreshIfStale(force);
        }
    }
}
