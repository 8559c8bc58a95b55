/*
 * Shared RxJava error consumer that writes a download or article-request failure to the error log;
 * the private constructor keeps INSTANCE the only instance.
 */
package app.download;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Logs the error that ended a download or an article request.
 */
public final class DownloadErrorHandler implements Consumer<Throwable> {
    public static final DownloadErrorHandler INSTANCE = new DownloadErrorHandler();

    private DownloadErrorHandler() {
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable);
    }
}
