/*
 * Binds one ArticleItem to a whole feed card. The item view gets the article's actions from
 * TapAction.bindArticleActions. It then gets a ClickDispatcher, built from the listener, the item
 * and the value 1, as its click handler.
 */
package app.article.preview;

import android.view.View;

import app.articlemenu.ArticleSource2;
import app.feed.CardViewHolder;
import app.feed.TapAction;
import app.feed4.FeedActionListener;
import app.library2.ClickDispatcher;
import app.seltanix.scroll.PageSizeSelector;

import com.evsanor.pressreader.android.core.Service;

import homefeed.ArticleItem;
import homefeed.Item;

import pages.PageStore;

import kotlin.jvm.internal.Intrinsics;

public final class SingleClickHolder extends CardViewHolder {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    /**
     * Empty, because bind stores nothing in the holder itself.
     */
    @Override
    public final void unbind() {
    }

    public SingleClickHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(Service service, Item item, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // Any Item other than an ArticleItem makes this cast throw ClassCastException.
        ArticleItem articleItem = (ArticleItem) item;
        final View view = this.itemView;
        TapAction tapAction = TapAction.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(view, "it");
        TapAction.bindArticleActions(listener, view, articleItem.article);
        // Runs last, so this listener replaces any click listener set on the same view earlier in
        // bind.
        view.setOnClickListener(new ClickDispatcher(listener, articleItem, 1));
    }
}
