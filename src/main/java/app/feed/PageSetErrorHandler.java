/*
 * Error path for a bookmark card's newspaper request. It logs the throwable through the app logger
 * and still binds the page set with no name, no masthead URL and left-to-right order, so the card
 * shows its pages even when the details could not be loaded.
 */
package app.feed;

import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import content.PageSet;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

public final class PageSetErrorHandler implements Consumer {
    public final BookmarkViewHolder holder;
    public final PageSet pageSet;
    public final FeedActionListener listener;
    public final PageSizeSelector layoutManager;

    public PageSetErrorHandler(BookmarkViewHolder bookmarkViewHolder, PageSet pageSet, FeedActionListener feedActionListener, PageSizeSelector pageSizeSelector) {
        this.holder = bookmarkViewHolder;
        this.pageSet = pageSet;
        this.listener = feedActionListener;
        this.layoutManager = pageSizeSelector;
    }

    @Override
    public final void accept(Object obj) {
        BookmarkViewHolder bookmarkViewHolder = this.holder;
        PageSet pageSet = this.pageSet;
        FeedActionListener feedActionListener = this.listener;
        PageSizeSelector pageSizeSelector = this.layoutManager;
        Throwable th = (Throwable) obj;
        // These checks throw on a null holder, listener, layout manager or throwable before
        // anything is logged.
        Intrinsics.checkNotNullParameter(bookmarkViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(feedActionListener, "$listener");
        Intrinsics.checkNotNullParameter(pageSizeSelector, "$articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(th, "throwable");
        Logger.appLogger.error(th);
        // The page set is checked last, so a null page set fails only after the error has been
        // logged.
        Intrinsics.checkNotNullExpressionValue(pageSet, "pageSet");
        bookmarkViewHolder.bindPageSet(pageSet, null, null, false, feedActionListener, pageSizeSelector);
    }
}
