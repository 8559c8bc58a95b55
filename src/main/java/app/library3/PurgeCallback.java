/*
 * Completion handler for the widget download. On success, it downloads the item's advertisements
 * when present, sets flag bit 4, persists the flags, refreshes progress and drops the pending
 * request. On failure, it re-executes that request unless it is missing or cancelled.
 */
package app.library3;

import app.core.TaskExecutor;
import app.download4.DownloadRequest;

import java.io.File;

public final class PurgeCallback implements DownloadRequest.DownloadFinishedCallback {
    public final LibraryItemDownloader owner;

    public PurgeCallback(LibraryItemDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void onFinished(boolean success, File f) {
        LibraryItemDownloader target = owner;
        if (success) {
            if (target.item.advertisement != null) {
                try {
                    // An advertisement failure is only logged, so the item is still marked with
                    // bit 4 below.
                    target.item.downloadAdvertisements();
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                }
            }
            target.item.flags.set(target.getFlags() | 4);
            target.item.updateFlags();
            target.item.setProgress(target.computeProgress(), true);
            target.widgetRequest.set(null);
            return;
        }
        TaskExecutor.CancellableTask req = target.widgetRequest.get();
        if (req != null && !req.isCancelled())
            target.scheduler.execute(req);
    }
}
