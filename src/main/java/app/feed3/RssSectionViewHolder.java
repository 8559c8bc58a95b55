/*
 * Section header holder for RSS sections: bindSection sets the header from the item's type, and
 * for RssSectionItem data also sets the header icon from its grid flag. The generic bind casts any
 * Item to TypedItem and delegates, so any other item type makes the cast throw.
 */
package app.feed3;

import android.view.View;


import app.articlemenu.ArticleSource2;
import app.feed.SectionHeaderViewHolder;
import app.feed4.FeedActionListener;
import library.RssSectionItem;
import app.seltanix.scroll.PageSizeSelector;
import pages.PageStore;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import homefeed.Item;
import homefeed.TypedItem;

import kotlin.jvm.internal.Intrinsics;

public final class RssSectionViewHolder extends SectionHeaderViewHolder {
    public static final Companion Companion = new Companion();
    /**
     * The same view that is passed to the base constructor.
     */
    public final View view;

    public static final class Companion {

    }

    @Override
    public final void bindSection(Service service, TypedItem data, FeedActionListener listener, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");

        this.bindHeader(data.type, listener);
        if (data instanceof RssSectionItem) {
            // Other TypedItem kinds keep whatever icon the holder already had.
            this.bindBookmarkIcon(((RssSectionItem)data).grid);
        }

    }

    public final void bindBookmarkIcon(Boolean grid) {
        // Boolean.TRUE gives icon id 0, while false or null gives ic_menu_24dp; areEqual copes
        // with a null grid without unboxing.
        this.setIconRes(Intrinsics.areEqual(grid, Boolean.TRUE) ? 0 : R.drawable.ic_menu_24dp);
    }

    public RssSectionViewHolder(View view) {
        super(view);

        this.view = view;
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore scroll, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        this.bindSection(service, (TypedItem)data, listener, articlePreviewLayoutManager, mode);
    }
}
