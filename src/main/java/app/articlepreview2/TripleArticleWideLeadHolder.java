/*
 * Binds three articles of an ArticleGroupItem into the article1 to article3 views. Index 0 is
 * bound with TapAction.Binder.bindLead and the value 12, and indexes 1 and 2 with bindArticle.
 * Missing views are skipped. There is no size check, so the group needs one article for each slot
 * present.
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

public final class TripleArticleWideLeadHolder extends CardViewHolder {

    public static final Creator CREATOR = new Creator();

    public static final class Creator {
    }

    public TripleArticleWideLeadHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        ViewGroup article;
        // A non-ArticleGroupItem throws ClassCastException here; the following checks throw if
        // listener, articlePreviewLayoutManager or mode is null.
        ArticleGroupItem articleGroup = (ArticleGroupItem) data;
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");

        // The lead slot passes 12 to bindLead. That is the same value QuadArticleLeadHolder uses
        // and differs from the 10 in TripleArticleLeadHolder.
        article = itemView.findViewById(R.id.article1);
        if (article != null) {
            TapAction.Binder.bindLead(listener,
                    article,
                    articleGroup.articles.get(0).article,
                    12,
                    articleGroup.articles.get(0).position);
        }

        article = itemView.findViewById(R.id.article2);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(1).article,
                    articleGroup.articles.get(1).position);
        }

        // Index 2 is evaluated only when article3 exists, so a shorter group fails here only in
        // layouts with that view.
        article = itemView.findViewById(R.id.article3);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(2).article,
                    articleGroup.articles.get(2).position);
        }
    }
}
