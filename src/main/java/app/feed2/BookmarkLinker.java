/*
 * Tags every article item (view type 2) in a loaded list with the feed's section, when the feed
 * has one, and wraps the same list in a Single.
 */
package app.feed2;

import java.util.List;

import io.reactivex.functions.Function;

import homefeed.ArticleItem;
import homefeed.Item;

import io.reactivex.Single;

public final class BookmarkLinker
        implements Function {

    @Override
    public final Object apply(Object obj)
    {
        List list = (List) obj;
        if ( feed.section != null) {
            // The cast to ArticleItem depends on view type 2 always being an ArticleItem; other
            // item types are left untouched.
            for (Item temp : (List<Item>) list) {
                if (temp.getViewType() == 2) {
                    ( (ArticleItem) temp)
                    .article.setFeedSection(feed.section);
                }
            }
        }

        return Single.just(list);
    }

    public final CategoryFeed feed;


    public BookmarkLinker( CategoryFeed categoryfeed) {
        feed = categoryfeed;
    }
}
