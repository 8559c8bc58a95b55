/*
 * Binds an article-group feed item into a card with two slots: the first article through
 * TapAction's primary binding and the second through its secondary binding.
 */
package app.article.preview;

import android.view.View;
import android.view.ViewGroup;

import app.articlemenu.ArticleSource2;
import app.feed.CardViewHolder;
import app.feed.TapAction;
import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import pages.PageStore;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import homefeed.ArticleGroupItem;
import homefeed.Item;

public final class TwoArticlePreviewHolder extends CardViewHolder {
    public static final Companion Companion = new Companion();

    public TwoArticlePreviewHolder(View view) {
        super(view);
    }

    /**
     * The no-argument bind does nothing; binding happens in the six-argument overload.
     */
    @Override
    public void bind() {

    }

    @Override
    public void bind(Service service, Item item, FeedActionListener feedActionListener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // The group must hold at least two articles, since entries 0 and 1 are read without a size
        // check. Entries after the second are ignored.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) item;
        ViewGroup viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article1);
        if (viewGroup != null) {
            TapAction.Companion companion = TapAction.Companion;
            // Unlike the three-slot holder, this never changes slot visibility, and a missing view
            // skips only its own slot.
            companion.bindPrimary(feedActionListener, viewGroup, articleGroupItem.articles.get(0).article, 10, articleGroupItem.articles.get(0).config);
        }
        ViewGroup viewGroup2 = (ViewGroup) this.itemView.findViewById(R.id.article2);
        if (viewGroup2 != null) {
            TapAction.Companion companion2 = TapAction.Companion;
            companion2.bindSecondary(feedActionListener, viewGroup2, articleGroupItem.articles.get(1).article, articleGroupItem.articles.get(1).config);
        }
    }

    public static final class Companion {
    }
}
