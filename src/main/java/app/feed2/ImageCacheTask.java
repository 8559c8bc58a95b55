/*
 * Gives each article item that has no catalog layout one chosen by the feed's layout manager, and
 * preloads that layout's cover image through Glide. It walks items but returns list, so in
 * SwitchMapper the articles in the stored items are updated while the newly emitted list is passed
 * on.
 */
package app.feed2;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.catalog.Article;
import app.catalog.CatalogItem;
import app.di3.AppComponent;
import app.util.ThemeColors;

import homefeed.ArticleItem;
import homefeed.Item;

public final class ImageCacheTask
        implements Callable {

    @Override
    public final Object call()
    {
        // Fails with a NullPointerException before any work if no feed was given.
        Objects.requireNonNull(owner);
        for (Item temp : (List<Item>) items) {
            if (temp instanceof ArticleItem) {
                Article article = ((ArticleItem)temp)
                    .article;
                // Articles that already have a catalogItem are skipped, so repeated runs do not
                // repeat the lookup or the preload.
                if (article.catalogItem == null) {
                    CatalogItem layout = owner.layoutManager
                        .findBestFit(article);
                    // When no layout fits, the article stays without one and is tried again on the
                    // next run.
                    if (layout != null) {
                        article.catalogItem = layout;
                        com.bumptech.glide.Glide.with(AppComponent.getInstance().context)
                            .load(ThemeColors.getCoverUrl(layout))
                                .preload();
                    }
                }
            }
        }

        return list;
    }

    public final CategoryFeed owner;
    public final List items;
    public final List list;


    public ImageCacheTask(CategoryFeed categoryfeed, List list1, List list2) {
        owner = categoryfeed;
        items = list1;
        list = list2;
    }
}
