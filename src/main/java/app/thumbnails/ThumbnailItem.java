/*
 * Passes its arguments unchanged and in the same order to NewspaperCatalogItem, adding no state or
 * behaviour of its own; NewspaperThumbnailItem builds on it.
 */
package app.thumbnails;

import app.core.ServiceSettings;
import app.download2.NewspaperCatalogItem;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A catalog thumbnail cell of a hub row: the catalog item a thumbnail view binds, opening its
 * issue on a tap.
 */
public class ThumbnailItem extends NewspaperCatalogItem {

    public ThumbnailItem(ServiceSettings newspaper, CompositeDisposable subscription, String baseUrl, int width, int height,
            boolean opensDocument, boolean autoDownloadEnabled, boolean showServiceName, NewspaperFilter.FilterMode mode) {
        super(newspaper, subscription, baseUrl, width, height, opensDocument, autoDownloadEnabled, showServiceName, mode);
    }
}
