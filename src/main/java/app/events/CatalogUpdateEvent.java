/*
 * Pairs the finished catalog with its changed items. The list is typed with unknown elements, so
 * receivers cast each item, and the event keeps the list it was given, not a copy.
 */
package app.events;

import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

import java.util.List;

/**
 * Posted on the event bus when a catalog finished updating, with the items that changed.
 */
public final class CatalogUpdateEvent {
    public final CatalogUpdater catalog;
    public final List<?> items;

    public CatalogUpdateEvent(CatalogUpdater catalog, List<?> items) {
        this.catalog = catalog;
        this.items = items;
    }
}
