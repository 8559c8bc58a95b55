/*
 * Binds a four-slot grid card from an ArticleGroupItem. Each slot found is bound through
 * TapAction's styled binder with style argument 5. Slots past the group's article count are
 * hidden, so groups of one to four articles fit the same layout. Slot i always shows article i.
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
import app.util.Collections2;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;

public final class ArticlePreviewHolderGrid extends CardViewHolder {
    public static final Companion COMPANION = new Companion();

    public static final class Companion {
    }

    public ArticlePreviewHolderGrid(View view) {
        super(view);
    }

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item item, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        ViewGroup article;
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) item;

        // The ids are boxed into a list only so they can be walked by index, and their order
        // decides which article lands in which slot.
        List list = Collections2.asList(new Integer[]{R.id.article1, R.id.article2, R.id.article3, R.id.article4});
        int size = list.size();
        for (int i = 0; i < size; i++) {
            article = (ViewGroup) itemView.findViewById(((Number) list.get(i)).intValue());
            if (article != null) {
                // Slots without a matching article stay in the layout but are hidden
                boolean bindArticle = articleGroupItem.articles.size() > i;
                // Example: with two articles, slots 0 and 1 are bound and made visible, and slots
                // 2 and 3 are skipped here and set INVISIBLE below.
                if (bindArticle) {
                    TapAction.bindArticleStyled(listener, article, articleGroupItem.articles.get(i).article, 5, articleGroupItem.articles.get(i).config);
                }
                // INVISIBLE rather than GONE keeps the empty grid cells in place. Visibility is
                // written on every bind, because a recycled holder may still carry the previous
                // card's hidden or shown state.
                article.setVisibility(!bindArticle ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }
}
