/*
 * Binds three articles of an ArticleGroupItem to the article1, article2 and article3 views, each
 * with TapAction.Binder.bindArticle and the entry's article and position. Slots are found by id in
 * order and skipped when absent. The articles list is not size-checked, so each present slot needs
 * an article at its index.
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

public final class TripleArticleHolder extends CardViewHolder {

    public static final Creator CREATOR = new Creator();

    public static final class Creator {
    }

    public TripleArticleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        ViewGroup article;
        // A wrong Item type throws ClassCastException here, before the null checks on listener,
        // articlePreviewLayoutManager and mode.
        ArticleGroupItem articleGroup = (ArticleGroupItem) data;
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");

        // Binding runs in order 0, 1, 2. A short list fails partway, after the earlier slots are
        // already bound.
        article = itemView.findViewById(R.id.article1);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(0).article,
                    articleGroup.articles.get(0).position);
        }

        article = itemView.findViewById(R.id.article2);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(1).article,
                    articleGroup.articles.get(1).position);
        }

        // Example: with two articles, article1 and article2 bind, then get(2) here is out of range
        // if article3 exists.
        article = itemView.findViewById(R.id.article3);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(2).article,
                    articleGroup.articles.get(2).position);
        }
    }
}
