/*
 * Progress callback for one item of a sync download. Every progress report refreshes the worker's
 * notifier. Once the item has a thumbnail, each report also updates that item's notification. When
 * the item is fully downloaded, the callback announces a catalog change and records the download
 * with the tracker. The worker, the context and the item are fixed when the listener is built.
 */
package app.worker;

import android.content.Context;

import com.evsanor.pressreader.android.core.ixnotor.manager.DQSyncWorker;

import app.bus.EventBus;
import app.di3.AppComponent;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;

/**
 * Progress of an item the sync worker downloads: keeps the worker's notifications in step and
 * announces the item once it is fully downloaded.
 */
public final class SyncDownloadListener implements IssueItem.ProgressListener {
    public final DQSyncWorker worker;
    public final Context context;
    public final IssueItem item;

    public SyncDownloadListener(DQSyncWorker worker, Context context, IssueItem item) {
        this.worker = worker;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onProgress(int progress) {
        worker.getNotifier().refresh(context);
        // The issue notification needs the thumbnail, so it waits until one exists.
        if (item.hasThumbnail()) {
            worker.getNotifier().updateIssue(context, item);
        }
        // This check runs on every progress report, so each report that arrives after completion
        // posts the event and tracks the download again.
        if (item.isFullyDownloaded()) {
            EventBus.INSTANCE.post(new MyLibraryCatalog.CatalogChangedEvent());
            AppComponent.getInstance().tracker.trackDownloaded(item);
        }
    }
}
