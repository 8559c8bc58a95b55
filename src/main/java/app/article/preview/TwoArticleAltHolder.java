/*
 * Fills a two-slot card from one ArticleGroupItem. article1 gets the first article through plain
 * TapAction.bindArticle. article2 gets the second through bindArticleStyled with style argument 4.
 * Each slot uses the config at the same list position.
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

public final class TwoArticleAltHolder extends CardViewHolder {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    /**
     * Empty, because bind leaves no state in holder fields.
     */
    @Override
    public final void unbind() {
    }

    public TwoArticleAltHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(Service service, Item item, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // A non-group item throws ClassCastException here. article2 reads index 1 only if that
        // view exists, so a one-article group fails there only when the layout has article2.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) item;
        ViewGroup viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article1);
        if (viewGroup != null) {
            TapAction.INSTANCE.bindArticle(listener, viewGroup, articleGroupItem.articles.get(0).article, articleGroupItem.articles.get(0).config);
        }
        viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article2);
        if (viewGroup != null) {
            TapAction.INSTANCE.bindArticleStyled(listener, viewGroup, articleGroupItem.articles.get(1).article, 4, ((ArticleGroupItem) item).articles.get(1).config);
        }
    }
}
