/*
 * Wraps a deferred call to the article holder's showPreview, with the page store, layout manager
 * and top image captured at construction, so the preview is built whenever the runnable is run.
 * Only the holder and the layout manager are null-checked; the page store and top image are passed
 * on unchecked.
 */
package app.feed;

import app.catalog.CatalogItem;
import app.seltanix.scroll.PageSizeSelector;
import kotlin.jvm.internal.Intrinsics;
import pages.PageStore;

public final class PreviewLayoutRunnable implements Runnable {
    public final ArticleViewHolder owner;
    public final PageStore pageSet;
    public final PageSizeSelector layoutManager;
    public final CatalogItem topImage;

    public PreviewLayoutRunnable(ArticleViewHolder articleViewHolder, PageStore pageStore, PageSizeSelector pageSizeSelector, CatalogItem catalogItem) {
        this.owner = articleViewHolder;
        this.pageSet = pageStore;
        this.layoutManager = pageSizeSelector;
        this.topImage = catalogItem;
    }

    @Override
    public final void run() {
        ArticleViewHolder this_run = this.owner;
        PageStore pageStore = this.pageSet;
        PageSizeSelector pageSizeSelector = this.layoutManager;
        CatalogItem catalogItem = this.topImage;
        Intrinsics.checkNotNullParameter(this_run, "this$0");
        Intrinsics.checkNotNullParameter(pageSizeSelector, "$articlePreviewLayoutManager");
        this_run.showPreview(pageStore, pageSizeSelector, catalogItem);
    }
}
