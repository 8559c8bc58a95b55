/*
 * Download task that writes the item's pages file, with flag bit 16, priority 5 and progress
 * weight 34. WidthUrlListener fills its URLs during fetchActivation.
 */
package app.library3;

import java.io.File;

public final class ArticleDownloadTask extends LibraryItemDownloader.DownloadTask {
    public final LibraryItemDownloader controller;

    public ArticleDownloadTask(LibraryItemDownloader libraryItemDownloader) {
        libraryItemDownloader.super(16, true, 5, 34);
        this.controller = libraryItemDownloader;
    }

    @Override
    public final File cacheFile() {
        return this.controller.item.getPagesFile();
    }
}
