/*
 * An immutable pair of the finished catalog updater and its items; items is a raw list, so
 * receivers must cast its elements themselves.
 */
package events;

import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

import java.util.List;

/** Posted when a service's catalog update has finished and was saved: the updater and its items. */
public final class RenderItem {
    public final CatalogUpdater updater;
    public final List items;

    public RenderItem(CatalogUpdater updater, List items) {
        this.updater = updater;
        this.items = items;
    }
}
