/*
 * Opens the context popup for a bookmarked page set. On click it builds an article menu item from
 * the page set and the holder's service, then asks the feed listener to show it anchored to the
 * holder's context-menu view.
 */
package app.feed;

import android.view.View;

import app.feed4.FeedActionListener;
import app.menu.ArticleMenuItem;
import content.PageSet;
import kotlin.jvm.internal.Intrinsics;

public final class PageSetClickListener implements View.OnClickListener {
    public final FeedActionListener listener;
    public final PageSet pageSet;
    public final BookmarkViewHolder holder;

    public PageSetClickListener(FeedActionListener feedActionListener, PageSet pageSet, BookmarkViewHolder bookmarkViewHolder) {
        this.listener = feedActionListener;
        this.pageSet = pageSet;
        this.holder = bookmarkViewHolder;
    }

    @Override
    public final void onClick(View view) {
        FeedActionListener listener = this.listener;
        PageSet pageSet = this.pageSet;
        BookmarkViewHolder this_run = this.holder;
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(pageSet, "$pageSet");
        Intrinsics.checkNotNullParameter(this_run, "this$0");
        // The service and anchor view are read from the holder at click time, not when the
        // listener is created, so they reflect the holder's latest binding.
        listener.onShowPopup(new ArticleMenuItem(pageSet, this_run.service), this_run.contextMenuView);
    }
}
