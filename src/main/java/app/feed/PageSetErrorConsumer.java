/*
 * Error path for the issue-info request started by PageSetViewHolder.bind. It logs the failure and
 * still shows the page set with the right-to-left flag forced to false, so the pages appear in
 * left-to-right order instead of the card staying empty.
 */
package app.feed;

import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import content.PageSet;
import io.reactivex.functions.Consumer;
import logging.Logger;
import java.util.Objects;

public final class PageSetErrorConsumer implements Consumer {
    public final PageSetViewHolder owner;
    public final PageSet pageSet;
    public final FeedActionListener listener;
    public final PageSizeSelector layoutManager;

    public PageSetErrorConsumer(PageSetViewHolder pageSetViewHolder, PageSet pageSet, FeedActionListener feedActionListener, PageSizeSelector pageSizeSelector) {
        this.owner = pageSetViewHolder;
        this.pageSet = pageSet;
        this.listener = feedActionListener;
        this.layoutManager = pageSizeSelector;
    }

    @Override
    public final void accept(Object obj) {
        PageSetViewHolder this_run = this.owner;
        PageSet pageSet = this.pageSet;
        FeedActionListener listener = this.listener;
        PageSizeSelector layoutManager = this.layoutManager;
        Throwable throwable = (Throwable) obj;
        // A null holder throws here, before the error is logged.
        Objects.requireNonNull(this_run);
        Logger.log(throwable);
        this_run.bindPageSet(pageSet, false, listener, layoutManager);
    }
}
