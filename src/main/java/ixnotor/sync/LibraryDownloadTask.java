/*
 * Starts and stops the download of one library item for the sync worker. onStart attaches a
 * progress listener, then either starts the download, if the item has metadata and is not fully
 * downloaded, or marks it complete with the download controller. onStop stops the item when the
 * worker says so, releases its controller entry, resets its state controller and hides the
 * worker's notification. Book items are released by their cid, and other items by their message
 * id.
 */
package ixnotor.sync;

import android.content.Context;

import com.evsanor.pressreader.android.core.ixnotor.manager.DQSyncWorker;

import app.download3.BookItem;
import app.download4.DownloadController;
import app.library3.DownloadServiceAction;
import app.library3.IssueItem;
import app.library3.LibraryItemAction;
import app.worker.SyncDownloadListener;

public final class LibraryDownloadTask extends LibraryItemAction {
    public final Context context;
    public final DQSyncWorker worker;
    public final IssueItem item2;

    @Override
    public final void onStart() {
        timber.log.Timber.Forest log = timber.log.Timber.Forest;
        log.tag("getMyLibraryDownloadingViaWorker");
        log.d("startDownloadingProcess");
        DQSyncWorker worker = this.worker;
        Context context = this.context;
        IssueItem item = item2;
        item.setProgressListener(new SyncDownloadListener(worker, context, item));
        // Items without metadata, or already fully downloaded, are reported complete instead of
        // being downloaded.
        if (item.getMetadata() != null && !item.isFullyDownloaded()) {
            if (worker.shouldSkip(item)) {
                item.stopDownload();
            }
            // Book items are keyed by cid in the controller, other items by message id.
            if (item instanceof BookItem) {
                worker.downloadController.releaseByCid(item.getCid());
            } else {
                // getMessageId must not be null here, since its long value is read.
                worker.downloadController.releaseById(item.getMessageId().longValue());
            }
            item.startDownload();
        } else {
            worker.downloadController.complete(item);
        }
    }

    @Override
    public final void onStop() {
        timber.log.Timber.Forest log = timber.log.Timber.Forest;
        log.tag("getMyLibraryDownloadingViaWorker");
        log.d("stopDownloadingProcess");
        if (worker.shouldSkip(item2)) {
            item2.stopDownload();
        }
        IssueItem item = item2;
        if (item instanceof BookItem) {
            worker.downloadController.releaseByCid(item.getCid());
        } else {
            DownloadController controller = worker.downloadController;
            Number messageId = item.getMessageId();
            controller.releaseById(messageId.longValue());
        }
        // Gives the item a fresh DownloadServiceAction as its state controller.
        item2.stateController = new DownloadServiceAction(item2);
        worker.getNotifier().hide(context);
    }

    public LibraryDownloadTask(IssueItem item, DQSyncWorker worker, Context context) {
        super(item);
        this.item2 = item;
        this.worker = worker;
        this.context = context;
    }
}
