/*
 * Callable that gives each article item lacking a catalog item the best fit found by the
 * provider's repository and asks Glide to preload that item's cover image. Non-article items and
 * articles that already have a catalog item are skipped. It returns the result list it was
 * constructed with, unchanged.
 */
package app.feed2;

import com.bumptech.glide.Glide;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.catalog.Article;
import app.catalog.CatalogItem;
import app.di3.AppComponent;
import homefeed.ArticleItem;
import homefeed.Item;
import app.util.ThemeColors;

public final class CoverPreloader implements Callable {
    private final HomeFeedProvider owner;
    private final List articles;
    private final List result;

    public CoverPreloader(HomeFeedProvider owner, List articles, List result) {
        this.owner = owner;
        this.articles = articles;
        this.result = result;
    }

    @Override
    public final Object call() {
        HomeFeedProvider owner = this.owner;
        List articles = this.articles;
        List result = this.result;
        Objects.requireNonNull(owner);
        Iterator it = articles.iterator();
        while (it.hasNext()) {
            Item item = (Item) it.next();
            if (item instanceof ArticleItem) {
                Article article = ((ArticleItem) item).article;
                if (article.catalogItem == null) {
                    CatalogItem catalogItem = owner.repository.findBestFit(article);
                    // When nothing fits, the article stays without a catalog item and no image is
                    // requested.
                    if (catalogItem != null) {
                        article.catalogItem = catalogItem;
                        Glide.with(AppComponent.getInstance().appContext).load(ThemeColors.getCoverUrl(catalogItem)).preload();
                    }
                }
            }
        }
        // Returns the separate result list, not the scanned one; the assignment and preloading are
        // side effects.
        return result;
    }
}
