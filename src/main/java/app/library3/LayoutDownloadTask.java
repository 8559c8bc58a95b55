/*
 * Download task for the item's layout file, with flag bit 8, priority 10 and progress weight 1.
 * When it is ready it sets bit 1024 on the item, saves the flags and queues CacheStoreRunnable.
 */
package app.library3;

import app.core.TaskExecutor;

import java.io.File;

public final class LayoutDownloadTask extends LibraryItemDownloader.DownloadTask {
    public final LibraryItemDownloader controller;

    public LayoutDownloadTask(LibraryItemDownloader libraryItemDownloader) {
        libraryItemDownloader.super(8, true, 10, 1);
        this.controller = libraryItemDownloader;
    }

    @Override
    public final File cacheFile() {
        return this.controller.item.getLayoutFile();
    }

    @Override
    public final void onReady() {
        this.controller.item.flags.set(this.controller.getFlags() | 1024);
        this.controller.item.updateFlags();
        TaskExecutor.commonExecutor.execute(new CacheStoreRunnable(this.controller));
    }
}
