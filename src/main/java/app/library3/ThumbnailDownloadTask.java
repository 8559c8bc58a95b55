/*
 * Download task aimed at the item's zooms directory, with flag bit 32, priority 1 and progress
 * weight 60. ZoomUrlListener adds its URLs from ZoomUrls.
 */
package app.library3;

import java.io.File;

public final class ThumbnailDownloadTask extends LibraryItemDownloader.DownloadTask {
    public final LibraryItemDownloader controller;

    public ThumbnailDownloadTask(LibraryItemDownloader libraryItemDownloader) {
        libraryItemDownloader.super(32, true, 1, 60);
        this.controller = libraryItemDownloader;
    }

    @Override
    public final File cacheFile() {
        return this.controller.item.getZoomsDir();
    }
}
