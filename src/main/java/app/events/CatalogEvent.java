/*
 * Carries the updater itself, so a receiver can tell which catalog finished and read its state.
 */
package app.events;

import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

/**
 * Posted by a catalog updater when its update ends.
 */
public final class CatalogEvent {
    public final CatalogUpdater updater;

    public CatalogEvent(CatalogUpdater updater) {
        this.updater = updater;
    }
}
