/*
 * Loads an IssueItem's article layout on demand and returns it, which may be null. resolveCid
 * always runs first, even when the cached layout is kept.
 */
package app.library3;

import java.util.concurrent.Callable;

import app.catalog.IssueLayout;

public final class CatalogCallable implements Callable {

    public final IssueItem item;
    public final boolean force;

    public CatalogCallable(IssueItem item, boolean force) {
        this.item = item;
        this.force = force;
    }

    @Override
    public final Object call() {
        IssueItem item = this.item; // local copy
        boolean force = this.force; // local copy
        item.resolveCid();
        // A layout already present is reused unless force is set. A null load result leaves
        // pageCount at 0.
        if (item.layout == null || force) {
            item.layout = IssueLayout.load(item);
            item.pageCount = item.layout != null ? item.layout.getPages(false).size() : 0;
        }
        return item.layout;
    }
}
