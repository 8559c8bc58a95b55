/*
 * Stateless error consumer, shared through one static instance, that logs download event stream
 * failures under the DownloadService tag with a fixed message.
 */
package download;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs a failure of the download event stream of the download service.
 */
public final class DownloadEventErrorHandler implements Consumer<Throwable> {
    public static final DownloadEventErrorHandler DOWNLOAD_ERROR = new DownloadEventErrorHandler();

    @Override
    public void accept(Throwable throwable) {
        Timber.tag("DownloadService").e(throwable, "download event failed");
    }
}
