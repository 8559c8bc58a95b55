/*
 * Download task that writes the item's small pages file, with flag bit 2048, priority 5 and
 * progress weight 2. HeightUrlListener fills its URLs from ThumbnailUrlsByHeight.
 */
package app.library3;

import java.io.File;

public final class PageDownloadTask extends LibraryItemDownloader.DownloadTask {
    public final LibraryItemDownloader controller;

    public PageDownloadTask(LibraryItemDownloader libraryItemDownloader) {
        libraryItemDownloader.super(2048, true, 5, 2);
        this.controller = libraryItemDownloader;
    }

    @Override
    public final File cacheFile() {
        return this.controller.item.getSmallPagesFile();
    }
}
