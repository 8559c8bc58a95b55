/*
 * Binds the group's article at index 0, with its position, to the article1 view using
 * TapAction.Binder.bindArticle. A layout without article1 leaves the holder unbound.
 */
package app.articlepreview2;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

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

public final class SingleArticleHolder extends CardViewHolder {

    public static final Creator CREATOR = new Creator();

    public static final class Creator {
    }

    public SingleArticleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        ViewGroup article;
        // The Item must be an ArticleGroupItem or this cast throws; after it, listener,
        // articlePreviewLayoutManager and mode must be non-null or the checks throw.
        ArticleGroupItem articleGroup = (ArticleGroupItem) data;
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");

        // There is no emptiness check. A group with no articles fails at get(0), but only when the
        // article1 view exists.
        article = itemView.findViewById(R.id.article1);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(0).article,
                    articleGroup.articles.get(0).position);
        }
    }
}
