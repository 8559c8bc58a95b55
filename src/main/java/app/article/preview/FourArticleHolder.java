/*
 * Fills a four-slot feed card from one ArticleGroupItem. bind finds article1 to article4 in the
 * item view and passes each found view to TapAction.bindArticle, with the article and config at
 * the same list position. All four slots use the plain binding, with no style argument.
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

public final class FourArticleHolder extends CardViewHolder {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    /**
     * Empty, because bind stores nothing in the holder that would need clearing.
     */
    @Override
    public final void unbind() {
    }

    public FourArticleHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(Service service, Item item, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // Any other Item type makes this cast throw ClassCastException. Views are looked up again
        // on every bind. A slot whose view is absent is skipped without reading the list, but a
        // found article4 needs at least four articles, or get(3) throws.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) item;
        ViewGroup viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article1);
        if (viewGroup != null) {
            TapAction.INSTANCE.bindArticle(listener, viewGroup, articleGroupItem.articles.get(0).article, articleGroupItem.articles.get(0).config);
        }
        viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article2);
        if (viewGroup != null) {
            TapAction.INSTANCE.bindArticle(listener, viewGroup, articleGroupItem.articles.get(1).article, articleGroupItem.articles.get(1).config);
        }
        viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article3);
        if (viewGroup != null) {
            TapAction.INSTANCE.bindArticle(listener, viewGroup, articleGroupItem.articles.get(2).article, articleGroupItem.articles.get(2).config);
        }
        viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article4);
        if (viewGroup != null) {
            TapAction.INSTANCE.bindArticle(listener, viewGroup, articleGroupItem.articles.get(3).article, articleGroupItem.articles.get(3).config);
        }
    }
}
