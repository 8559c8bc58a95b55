/*
 * Singleton function applied to an article view holder to refresh its menu and bookmark buttons.
 * It reads the app configuration on every call and hides the menu button when the home feed is
 * enabled with a source other than the publications RSS feed. It then picks the bookmark icon: an
 * empty grey icon when the article has no bookmark id and no ids, and a filled green icon
 * otherwise. Both paths return Unit.
 */
package app.feed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.evsanor.magnoliabn2.android.R;

import app.catalog.Article;
import app.remoteconfig.AppConfiguration;
import app.di3.AppComponent;
import homefeed.ArticleItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BookmarkIconUpdater extends Lambda implements Function1 {
    public final static BookmarkIconUpdater instance = new BookmarkIconUpdater();

    public BookmarkIconUpdater() {
        // Arity 1 tells the Kotlin lambda base class that invoke takes a single argument.
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ArticleViewHolder articleViewHolder = (ArticleViewHolder) obj;
        AppConfiguration config = AppComponent.getInstance().getConfig();
        if (config.homeFeed.enabled
                && config.feedSource.type
                != AppConfiguration.FeedSourceType.PublicationsRSSFeed) {
            View view = articleViewHolder.menuButton;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        ArticleItem articleItem = articleViewHolder.articleItem;
        Article article;
        // A missing item or article yields a null id and falls into the id check below.
        String articleContentId = (articleItem == null || (article = articleItem.article) == null)
                ? null : article.bookmarkId;
        if (articleContentId == null) {
            Article itemArticle;
            // Articles without ids show the empty bookmark
            if (articleItem == null || (itemArticle = articleItem.article) == null || !itemArticle.hasIds()) {
                ImageView saveToggleView = articleViewHolder.bookmarkButton;
                if (saveToggleView != null) {
                    saveToggleView.setImageResource(R.drawable.ic_bookmark);
                    Context context = saveToggleView.getContext();
                    // SRC_IN tints the icon's shape with the solid colour while keeping its alpha.
                    saveToggleView.setColorFilter(
                            new PorterDuffColorFilter(
                                    androidx.core.content.ContextCompat.getColor(context, R.color.grey_light),
                                    PorterDuff.Mode.SRC_IN));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
        // Reached when the article has a bookmark id, or has no bookmark id but does have ids;
        // both cases show the filled icon.
        ImageView saveToggleView = articleViewHolder.bookmarkButton;
        if (saveToggleView != null) {
            saveToggleView.setImageResource(R.drawable.ic_bookmark_filled);
            Context context = saveToggleView.getContext();
            saveToggleView.setColorFilter(
                    new PorterDuffColorFilter(
                            androidx.core.content.ContextCompat.getColor(context, R.color.pressreader_main_green),
                            PorterDuff.Mode.SRC_IN));
        }
        return kotlin.Unit.INSTANCE;
    }
}
