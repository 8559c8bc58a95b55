/*
 * Holder for the no_bookmarks placeholder card that FeedAdapter creates for type 1003; it is typed
 * for DividerItem data but shows only its inflated layout, so both bind methods leave the view
 * unchanged.
 */
package app.feed3;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.articlemenu.ArticleSource2;
import app.feed.CardViewHolder;
import app.feed4.FeedActionListener;
import library.DividerItem;
import app.seltanix.scroll.PageSizeSelector;
import pages.PageStore;

import com.evsanor.pressreader.android.core.Service;

public final class NoBookmarksViewHolder extends CardViewHolder<DividerItem> {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    public NoBookmarksViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind(Service service, DividerItem data, FeedActionListener listener, PageStore scroll, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // Fails at once if listener, articlePreviewLayoutManager or mode is null, even though none
        // of them is read.
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");
    }

    @Override
    public final void bind() {

    }
}
