/*
 * Download task for the item's PDF file, with flag bit 128, not cacheable, priority 1 and progress
 * weight 60. Once the file is ready it starts the preview rendering.
 */
package app.library3;

import app.core.TaskExecutor;

import java.io.File;

public final class PreviewDownloadTask extends LibraryItemDownloader.DownloadTask {
    public final LibraryItemDownloader controller;

    public PreviewDownloadTask(LibraryItemDownloader libraryItemDownloader) {
        libraryItemDownloader.super(128, false, 1, 60);
        this.controller = libraryItemDownloader;
    }

    @Override
    public final File cacheFile() {
        return this.controller.item.getPdfFile();
    }

    @Override
    public final void onReady() {
        this.controller.item.deletePdfRanges();
        LibraryItemDownloader libraryItemDownloader = this.controller;
        // renderTask works as a guard. The get() check skips the work while a render is recorded,
        // and compareAndSet lets only one of two racing onReady calls queue a
        // PreviewRenderRunnable. Nothing is queued while the item has a pending update.
        if (!libraryItemDownloader.item.hasPendingUpdate() && libraryItemDownloader.renderTask.get() == null) {
            PreviewRenderRunnable previewRenderRunnable = new PreviewRenderRunnable(libraryItemDownloader);
            if (libraryItemDownloader.renderTask.compareAndSet(null, previewRenderRunnable)) {
                TaskExecutor.commonExecutor.execute(previewRenderRunnable);
            }
        }
    }
}
