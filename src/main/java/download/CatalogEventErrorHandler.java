/*
 * Stateless error consumer, shared through one static instance, that logs catalog event stream
 * failures under the DownloadService tag with a fixed message.
 */
package download;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failure of the library catalog event stream of the download service.
 */
public final class CatalogEventErrorHandler implements Consumer<Throwable> {
    public static final CatalogEventErrorHandler DOWNLOAD_FAILURE = new CatalogEventErrorHandler();

    @Override
    public void accept(Throwable throwable) {
        Timber.tag("DownloadService").e(throwable, "catalog event failed");
    }
}
