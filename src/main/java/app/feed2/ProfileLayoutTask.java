/*
 * Callable that gives each article item in blocks a catalog item from the profile feed's layout
 * selector when it has none, then starts a Glide preload of the chosen item's image. It returns
 * the separate result list, so the caller receives result while the articles in blocks are updated
 * in place.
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

public final class ProfileLayoutTask implements Callable<List> {
    public final ProfileFeed feed;
    public final List blocks;
    public final List result;

    public ProfileLayoutTask(ProfileFeed feed, List blocks, List result) {
        this.feed = feed;
        this.blocks = blocks;
        this.result = result;
    }

    @Override
    public final List call() {
        for (Item block : (List<Item>) blocks) {
            if (block instanceof ArticleItem) {
                Article article = ((ArticleItem) block).article;
                // Existing catalog items are kept, and a null best fit leaves the article
                // unchanged with no preload.
                if (article.catalogItem == null) {
                    CatalogItem item = feed.layoutManager.findBestFit(article);
                    if (item != null) {
                        article.catalogItem = item;
                        com.bumptech.glide.Glide.with(AppComponent.getInstance().context).
                                load(ThemeColors.getImageUrl(item)).
                                preload();
                    }
                }
            }
        }

        return result;
    }
}
