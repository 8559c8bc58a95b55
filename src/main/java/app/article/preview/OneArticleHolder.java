/*
 * Fills a one-slot card. bind finds article1 in the item view and, if it is present, passes the
 * group's first article and config to TapAction.bindArticleStyled with style argument 10.
 */
package app.article.preview;

import android.view.View;
import android.view.ViewGroup;

import app.articlemenu.ArticleSource2;
import app.feed.CardViewHolder;
import app.feed.TapAction;
import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import homefeed.ArticleGroupItem;
import homefeed.Item;

import pages.PageStore;

public final class OneArticleHolder extends CardViewHolder {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    /**
     * Empty, because the holder keeps no state from bind.
     */
    @Override
    public final void unbind() {
    }

    public OneArticleHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(Service service, Item item, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // The item must be an ArticleGroupItem with at least one article, or the cast or get(0)
        // throws. When the layout has no article1 view, nothing is read and the card is left
        // unbound.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) item;
        ViewGroup viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article1);
        if (viewGroup != null) {
            TapAction.INSTANCE.bindArticleStyled(listener, viewGroup, articleGroupItem.articles.get(0).article, 10, ((ArticleGroupItem) item).articles.get(0).config);
        }
    }
}
