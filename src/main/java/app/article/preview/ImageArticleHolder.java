/*
 * Binds a single ArticleItem to a whole feed card. The item view first gets the article's actions
 * from TapAction.bindArticleActions. It then gets an ActionClickListener built from the listener,
 * the item and the value 1.
 */
package app.article.preview;

import android.view.View;

import app.articlemenu.ArticleSource2;
import app.feed.CardViewHolder;
import app.feed.TapAction;
import app.feed4.FeedActionListener;
import app.more.ActionClickListener;
import app.seltanix.scroll.PageSizeSelector;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import homefeed.ArticleItem;
import homefeed.Item;

import pages.PageStore;

import kotlin.jvm.internal.Intrinsics;

public final class ImageArticleHolder extends CardViewHolder {
    public static final Companion Companion = new Companion();
    /**
     * The image area, looked up once in the constructor. Construction fails at once if the layout
     * has no image_container.
     */
    public final View imageContainer;

    public static final class Companion {
    }

    @Override
    public final void unbind() {
    }

    public ImageArticleHolder(View view) {
        super(view);
        View container = view.findViewById(R.id.image_container);
        Intrinsics.checkNotNullExpressionValue(container, "itemView.findViewById(R.id.image_container)");
        this.imageContainer = container;
    }

    @Override
    public final void bind(Service service, Item item, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // An Item that is not an ArticleItem makes this cast throw ClassCastException.
        ArticleItem articleItem = (ArticleItem) item;
        final View view = this.itemView;
        TapAction tapAction = TapAction.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(view, "it");
        TapAction.bindArticleActions(listener, view, articleItem.article);
        // Set after bindArticleActions, so this listener replaces any click listener already on
        // the item view, since a View keeps only one.
        view.setOnClickListener(new ActionClickListener(listener, articleItem, 1));
    }
}
