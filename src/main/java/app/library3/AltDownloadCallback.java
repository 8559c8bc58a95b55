/*
 * Reacts to the end of the owner's info download. Success drops the pending info request. Failure
 * hands that same request back to the owner's scheduler for another attempt, unless the request is
 * missing or cancelled.
 */
package app.library3;

import app.core.TaskExecutor;
import app.download4.DownloadRequest;

import java.io.File;

public final class AltDownloadCallback implements DownloadRequest.DownloadFinishedCallback {
    public final LibraryItemDownloader owner;

    public AltDownloadCallback(LibraryItemDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void onFinished(boolean success, File f) {
        LibraryItemDownloader target = owner;
        if (success) {
            target.infoRequest.set(null);
            return;
        }
        TaskExecutor.CancellableTask req = target.infoRequest.get();
        if (req != null && !req.isCancelled())
            target.scheduler.execute(req);
    }
}
