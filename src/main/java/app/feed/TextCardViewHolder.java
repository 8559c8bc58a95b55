package app.feed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;


import app.articlemenu.ArticleSource2;
import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import com.evsanor.pressreader.android.core.Service;
import homefeed.DatedItem;
import homefeed.Item;
import homefeed.TypedItem;
import pages.PageStore;

/**
 * Section header holder for typed feed items. It binds the header for the item's type and, for
 * dated items, also fills the title and shows or hides the label that opens the date details.
 */
public final class TextCardViewHolder extends SectionHeaderViewHolder {
    public static final Companion companion = new Companion();
    public final View cardView;

    public TextCardViewHolder(View view) {
        super(view);
        this.cardView = view;
    }

    @Override
    public void bind(
            Service service,
            Item item,
            FeedActionListener listener,
            PageStore pages,
            PageSizeSelector articlePreviewLayoutManager,
            ArticleSource2 mode) {
        // The item must be a TypedItem; other items throw ClassCastException on this cast.
        bindSection(service, (TypedItem)item, listener, articlePreviewLayoutManager, mode);
    }

    @Override
    public void bindSection(
            Service service,
            final TypedItem item,
            final FeedActionListener listener,
            PageSizeSelector articlePreviewLayoutManager,
            ArticleSource2 mode) {
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");
        // The header is bound first, whatever the item's subclass.
        bindHeader(item.type, listener);
        // For items that are not dated, the title and label are left as they were, so a recycled
        // holder can keep the values of an earlier dated item.
        if (item instanceof DatedItem) {
            this.titleView.setText(((DatedItem) item).title);
            // A hidden item sets the label to GONE, so it takes no layout space rather than
            // leaving an empty gap.
            this.labelView.setVisibility(!((DatedItem) item).hidden ? View.VISIBLE : View.GONE);
            this.labelView.setOnClickListener(new SourceClickListener(listener, item, this));
        }
    }

    public static final class Companion {
    }
}
