/*
 * Binds the first two articles of an ArticleGroupItem to the article1 and article2 views through
 * TapAction.Binder.bindArticle. Each slot is looked up by id and bound only if the layout contains
 * it. There is no size check, so a layout with both slots needs a group of at least two articles.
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

public final class DoubleArticleHolder extends CardViewHolder  {

    public static final Creator CREATOR = new Creator();

    public static final class Creator {
    }

    public DoubleArticleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        ViewGroup article;
        // A non-ArticleGroupItem throws ClassCastException here; the next line throws if listener,
        // articlePreviewLayoutManager or mode is null.
        ArticleGroupItem articleGroup = (ArticleGroupItem) data;
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");

        article = itemView.findViewById(R.id.article1);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(0).article,
                    articleGroup.articles.get(0).position);
        }

        // The index 1 lookup only runs when article2 exists, so a layout without that view also
        // accepts a one-article group.
        article = itemView.findViewById(R.id.article2);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(1).article,
                    articleGroup.articles.get(1).position);
        }
    }
}
