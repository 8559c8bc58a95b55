/*
 * Narrows a catalog thumbnail to a Publication. The constructor passes everything up with
 * opensDocument and showServiceName fixed to false, and keeps the same object, typed as a
 * Publication, for callers.
 */
package app.thumbnails;

import app.catalog3.Publication;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The thumbnail cell of one publication in a featured row, sized to the row's page size; it opens
 * the issue itself and shows no service name.
 */
public final class NewspaperThumbnailItem extends ThumbnailItem {
    public final Publication publication;

    public NewspaperThumbnailItem(Publication newspaper, NewspaperFilter.FilterMode mode, String baseUrl, int width, int height,
            CompositeDisposable subscription, boolean autoDownloadEnabled) {
        // The filter mode comes before baseUrl here but goes last to the parent constructor.
        super(newspaper, subscription, baseUrl, width, height, false, autoDownloadEnabled, false, mode);
        this.publication = newspaper;
    }
}
