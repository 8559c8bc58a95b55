/*
 * Holder for the empty_feed placeholder card that FeedAdapter creates for type 1004; the content
 * comes wholly from the inflated layout, so both bind methods leave the view as it is.
 */
package app.feed3;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.articlemenu.ArticleSource2;
import app.feed.CardViewHolder;
import app.feed4.FeedActionListener;
import library.PlaceholderItem;
import app.seltanix.scroll.PageSizeSelector;
import pages.PageStore;

import com.evsanor.pressreader.android.core.Service;

public final class EmptyFeedViewHolder extends CardViewHolder<PlaceholderItem> {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    public EmptyFeedViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind(Service service, PlaceholderItem data, FeedActionListener listener, PageStore scroll, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // Fails at once if listener, articlePreviewLayoutManager or mode is null, even though none
        // of them is used.
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");
    }

    @Override
    public final void bind() {
    }

}
