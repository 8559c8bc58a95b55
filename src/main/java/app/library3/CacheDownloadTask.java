/*
 * Download task that writes the item's index file, with flag bit 512, priority 5 and progress
 * weight 3. IssueDateListener2 fills its URLs from WordIndexUrls.
 */
package app.library3;

import java.io.File;

public final class CacheDownloadTask extends LibraryItemDownloader.DownloadTask {
    public final LibraryItemDownloader controller;

    public CacheDownloadTask(LibraryItemDownloader libraryItemDownloader) {
        libraryItemDownloader.super(512, true, 5, 3);
        this.controller = libraryItemDownloader;
    }

    @Override
    public final File cacheFile() {
        return this.controller.item.getIndexFile();
    }
}
