/*
 * Binds a three-slot article-group card. The lead article is bound through TapAction's styled
 * binder with style argument 9, and the other two through the plain binder. Each binder call gets
 * the feed's tap listener and that article's config. Of the six bind arguments, only the item and
 * the listener are read.
 */
package app.articlepreview;

import android.view.View;
import android.view.ViewGroup;

import app.articlemenu.ArticleSource2;
import app.feed.TapAction;
import app.feed.CardViewHolder;
import app.feed4.FeedActionListener;
import homefeed.ArticleGroupItem;
import homefeed.Item;
import app.seltanix.scroll.PageSizeSelector;
import pages.PageStore;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

public final class ArticlePreviewHolderLarge extends CardViewHolder {
    public static final Companion COMPANION = new Companion();

    public static final class Companion {
    }

    public ArticlePreviewHolderLarge(View view) {
        super(view);
    }

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item item, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // Any Item other than an ArticleGroupItem makes the cast throw. The articles list is
        // indexed without a size check, so every slot present in the layout needs an article at
        // its index.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) item;

        ViewGroup article1 = (ViewGroup) itemView.findViewById(R.id.article1);
        // Slots the layout lacks come back null and are skipped, so their article is never bound.
        if (article1 != null) {
            TapAction.bindArticleStyled(listener, article1, articleGroupItem.articles.get(0).article, 9, articleGroupItem.articles.get(0).config);
        }
        ViewGroup article2 = (ViewGroup) itemView.findViewById(R.id.article2);
        if (article2 != null) {
            TapAction.bindArticle(listener, article2, articleGroupItem.articles.get(1).article, articleGroupItem.articles.get(1).config);
        }
        ViewGroup article3 = (ViewGroup) itemView.findViewById(R.id.article3);
        if (article3 != null) {
            TapAction.bindArticle(listener, article3, articleGroupItem.articles.get(2).article, articleGroupItem.articles.get(2).config);
        }
    }
}
