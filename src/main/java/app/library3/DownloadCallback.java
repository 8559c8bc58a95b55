/*
 * Reacts to the end of the owner's cover download. Success drops the pending cover request.
 * Failure hands that same request back to the owner's scheduler for another attempt, unless the
 * request is missing or cancelled.
 */
package app.library3;

import app.core.TaskExecutor;
import app.download4.DownloadRequest;

import java.io.File;

public final class DownloadCallback implements DownloadRequest.DownloadFinishedCallback {
    public final LibraryItemDownloader owner;

    public DownloadCallback(LibraryItemDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void onFinished(boolean success, File f) {
        LibraryItemDownloader target = owner;
        if (success) {
            target.coverRequest.set(null);
            return;
        }
        TaskExecutor.CancellableTask req = target.coverRequest.get();
        if (req != null && !req.isCancelled())
            target.scheduler.execute(req);
    }
}
