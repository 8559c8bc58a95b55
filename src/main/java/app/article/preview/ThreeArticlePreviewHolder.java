/*
 * Binds an article-group feed item into a card with three fixed article slots. Each slot is bound
 * from the article at the same position through TapAction's secondary binding, and any slot with
 * no matching article is made invisible.
 */
package app.article.preview;

import android.view.View;
import android.view.ViewGroup;

import app.articlemenu.ArticleSource2;
import app.util.Collections2;
import app.feed.CardViewHolder;
import app.feed.TapAction;
import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import pages.PageStore;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import homefeed.ArticleGroupItem;
import homefeed.Item;

import java.util.List;

public final class ThreeArticlePreviewHolder extends CardViewHolder {
    public static final Companion Companion = new Companion();

    public ThreeArticlePreviewHolder(View view) {
        super(view);
    }

    /**
     * The no-argument bind does nothing; all binding happens in the six-argument overload below.
     */
    @Override
    public void bind() {

    }

    @Override
    public void bind(Service service, Item item, FeedActionListener feedActionListener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) item;
        // The order of these ids fixes placement: article i of the group fills the i-th id.
        List viewIds = Collections2.listOf(new Integer[]{R.id.article1, R.id.article2, R.id.article3});
        int size = viewIds.size();
        for (int i = 0; i < size; i++) {
            // A slot whose view is absent from this layout is skipped, and neither bound nor
            // hidden.
            ViewGroup viewGroup = (ViewGroup) this.itemView.findViewById(((Number) viewIds.get(i)).intValue());
            if (viewGroup != null) {
                boolean hasArticle = true;
                // A slot gets an article only when the group holds more than i entries. For
                // example, with 2 articles slots 1 and 2 are bound and slot 3 is hidden. With 0
                // articles all three are hidden, and with 5 articles every article after the third
                // is ignored.
                if (articleGroupItem.articles.size() <= i) {
                    hasArticle = false;
                }
                if (hasArticle) {
                    TapAction.Companion companion = TapAction.Companion;
                    companion.bindSecondary(feedActionListener, viewGroup, articleGroupItem.articles.get(i).article, articleGroupItem.articles.get(i).config);
                }
                // Slots without an article are hidden but keep their space.
                viewGroup.setVisibility(hasArticle ^ true ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    public static final class Companion {
    }
}
