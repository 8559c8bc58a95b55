/*
 * Callable that gives each article in a result list a catalog item from the owning collection
 * feed's layout selector when it has none, then starts a Glide preload of that item's image. It
 * returns the separate flowBlocks list unchanged, so the caller receives the blocks while the
 * articles in result are updated in place.
 */
package app.feed2;

import java.util.List;
import java.util.concurrent.Callable;

import app.catalog.Article;
import app.catalog.CatalogItem;
import app.di3.AppComponent;
import app.util.ThemeColors;
import homefeed.ArticleItem;
import homefeed.Item;

public final class CollectionLayoutTask implements Callable<List> {
    public final List result;
    public final CollectionFeed2 owner;
    public final List flowBlocks;

    public CollectionLayoutTask(List result, CollectionFeed2 owner, List flowBlocks) {
        this.result = result;
        this.owner = owner;
        this.flowBlocks = flowBlocks;
    }

    @Override
    public final List call() {

        for (Item block : (List<Item>) result) {
            if (block instanceof ArticleItem) {
                Article article = ((ArticleItem) block).article;
                // Articles that already have a catalog item keep it; a null best fit leaves the
                // article without one and loads no image.
                if (article.catalogItem == null) {
                    CatalogItem item = owner.layoutManager.findBestFit(article);
                    if (item != null) {
                        article.catalogItem = item;
                        // The preload uses the application context from AppComponent, so it is
                        // bound to the application's lifecycle rather than to a screen's.
                        com.bumptech.glide.Glide.with(AppComponent.getInstance().context).
                                load(ThemeColors.getImageUrl(item)).
                                preload();
                    }
                }

            }
        }

        return flowBlocks;
    }
}
