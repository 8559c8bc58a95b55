/*
 * Loads a downloaded issue's article layout and returns it, which may be null. It runs on
 * whichever thread calls it; DownloadedIssue wraps it in a Single on the io scheduler.
 */
package app.library3;

import java.util.concurrent.Callable;

import app.catalog.IssueLayout;

public final class CachedCatalogCallable implements Callable {
    
    public final DownloadedIssue item;
    public final boolean force;

    public CachedCatalogCallable(DownloadedIssue item, boolean force) {
        this.item = item;
        this.force = force;
    }

    @Override
    public final Object call() {
        DownloadedIssue item = this.item; // local copy
        boolean force = this.force; // local copy
        // The cached layout is reused unless force is set. A load that returns null sets pageCount
        // to 0.
        if (item.layout == null || force) {
            item.layout = IssueLayout.load(item);
            item.pageCount = item.layout != null ? item.layout.getPages(false)
                    .size() : 0;
        }
        return item.layout;
    }
}
