/*
 * A thin subclass that passes all nine constructor arguments, in the same order, to
 * NewspaperCatalogItem. It adds no state or behaviour of its own.
 */
package app.cells;

import app.core.ServiceSettings;
import app.download2.NewspaperCatalogItem;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The model a thumbnail cell of a hub list binds: a catalog item that supplies the cover and opens
 * its issue on a tap.
 */
public class CellModel extends NewspaperCatalogItem {

    public CellModel(ServiceSettings newspaper, CompositeDisposable subscription, String baseUrl, int width, int height,
            boolean opensDocument, boolean autoDownloadEnabled, boolean showServiceName, NewspaperFilter.FilterMode mode) {
        super(newspaper, subscription, baseUrl, width, height, opensDocument, autoDownloadEnabled, showServiceName, mode);
    }
}
