package app.feed3;

import android.view.View;

import androidx.appcompat.widget.j0_2;

import app.articlemenu.ArticleSource2;
import app.feed.CardViewHolder;
import app.feed4.FeedActionListener;
import library.DividerItem;
import app.seltanix.scroll.PageSizeSelector;
import pages.PageStore;

import com.evsanor.pressreader.android.core.Service;

/**
 * Placeholder card shown when there are no bookmarks; its content is static, so binding only
 * checks arguments.
 */
public final class NoBookmarksViewHolder extends CardViewHolder<DividerItem> {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    public NoBookmarksViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind(Service service, DividerItem data, FeedActionListener listener, PageStore scroll, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // Throws if listener, layout manager or mode is null, even though none is used.
        j0_2.e(listener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", mode, "mode");
    }

    @Override
    public final void bind() {

    }
}
