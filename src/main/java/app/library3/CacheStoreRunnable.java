/*
 * Passes the downloader's item to getAds().indexIssue once LayoutDownloadTask.onReady queues this
 * runnable. Any Throwable is only logged, so none escapes run.
 */
package app.library3;

import app.core.TaskExecutor;

import app.di3.AppComponent;

public final class CacheStoreRunnable extends TaskExecutor.CancellableTask {
    public final LibraryItemDownloader downloader;

    public CacheStoreRunnable(LibraryItemDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        try {
            AppComponent.getInstance().getAds().indexIssue(this.downloader.item);
        } catch (Throwable th) {
            timber.log.Timber.e(th);
        }
    }
}
