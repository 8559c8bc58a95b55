/*
 * LibraryItemAction variant that hands the download to the app's network client. Starting and
 * stopping are each logged under TAG.
 */
package app.library3;

import app.di3.AppComponent;
import logging.Logger;

public final class DownloadServiceAction extends LibraryItemAction {
    @Override
    public final void onStart() {
        Logger.TaggedLogger logger = Logger.tagged;
        logger.tag(TAG);
        logger.info("startDownloadingProcess");
        AppComponent.getInstance().networkClient.startDownload(item.rowId);
    }

    @Override
    public final void onStop() {
        Logger.TaggedLogger logger = Logger.tagged;
        logger.tag(TAG);
        logger.info("stopDownloadingProcess");
        // Stopping is keyed by the item's timestamp, unlike starting, which passes rowId.
        AppComponent.getInstance().networkClient.stopDownload(item.timestamp);
    }

    public DownloadServiceAction(IssueItem myLibraryItem) {
        super(myLibraryItem);
    }

    private static final String TAG = "MyLibraryItemDownloadingViaService";
}
