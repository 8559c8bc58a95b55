/*
 * Binds three articles of an ArticleGroupItem into the article1 to article3 views. Index 0 goes
 * through TapAction.Binder.bindLead with an extra value of 10, and indexes 1 and 2 go through
 * bindArticle. Each slot is looked up by id and skipped when absent. The list is not size-checked,
 * so every present slot needs its article.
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

public final class TripleArticleLeadHolder  extends CardViewHolder {

    public static final Creator CREATOR = new Creator();

    public static final class Creator {
    }

    public TripleArticleLeadHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        ViewGroup article;
        // The cast throws for any Item that is not an ArticleGroupItem; the next line throws on a
        // null listener, articlePreviewLayoutManager or mode.
        ArticleGroupItem articleGroup = (ArticleGroupItem) data;
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");

        // Only the first slot uses bindLead, here with 10, where TripleArticleWideLeadHolder
        // passes 12 for the same slot.
        article = itemView.findViewById(R.id.article1);
        if (article != null) {
            TapAction.Binder.bindLead(listener, article,
                    articleGroup.articles.get(0).article,
                    10,
                    articleGroup.articles.get(0).position);
        }

        article = itemView.findViewById(R.id.article2);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(1).article,
                    articleGroup.articles.get(1).position);

        }

        // Index 2 is read only if article3 is in the layout, so a two-article group works with
        // layouts that lack it.
        article = itemView.findViewById(R.id.article3);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(2).article,
                    articleGroup.articles.get(2).position);
        }
    }
}
