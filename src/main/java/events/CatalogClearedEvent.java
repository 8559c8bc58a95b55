/*
 * Immutable bus event that carries the catalog updater of the service whose catalog was cleared.
 */
package events;

import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

/** Posted when the catalog of a removed service has been cleared. */
public final class CatalogClearedEvent {
    public final CatalogUpdater catalog;

    public CatalogClearedEvent(CatalogUpdater catalog) {
        this.catalog = catalog;
    }
}
