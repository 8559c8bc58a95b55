/*
 * Binds four articles of an ArticleGroupItem into the article1 to article4 views. The first slot
 * goes through TapAction.Binder.bindLead with an extra value of 12, and the other three use plain
 * bindArticle. Each view is found by id, and a missing one is skipped. A layout with all four
 * slots needs at least four articles, since there is no size check.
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

public final class QuadArticleLeadHolder extends CardViewHolder {

    public static final Creator CREATOR = new Creator();

    public static final class Creator {
    }

    public QuadArticleLeadHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        ViewGroup article;
        // The cast throws for any other Item type; after it, null listener,
        // articlePreviewLayoutManager or mode make the checks on the next line throw.
        ArticleGroupItem articleGroup = (ArticleGroupItem) data;
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");

        // Only slot 0 is bound with bindLead and the value 12. QuadArticleHolder binds this same
        // slot with bindArticle instead.
        article = itemView.findViewById(R.id.article1);
        if (article != null) {
            TapAction.Binder.bindLead(listener,
                    article,
                    articleGroup.articles.get(0).article,
                    12,
                    articleGroup.articles.get(0).position);
        }

        // Slots 1 to 3 use bindArticle, which takes no extra value, with the article and position
        // at each slot's own index.
        article = itemView.findViewById(R.id.article2);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(1).article,
                    articleGroup.articles.get(1).position);
        }

        article = itemView.findViewById(R.id.article3);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(2).article,
                    articleGroup.articles.get(2).position);
        }

        // Index 3 is read only when article4 is present, so a four-article group is required only
        // by layouts that contain it.
        article = itemView.findViewById(R.id.article4);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(3).article,
                    articleGroup.articles.get(3).position);
        }
    }
}
