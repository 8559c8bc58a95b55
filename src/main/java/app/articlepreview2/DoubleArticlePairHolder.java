/*
 * Binds an ArticleGroupItem's articles at indexes 0 and 1 into the article1 and article2 views
 * with TapAction.Binder.bindArticle. A slot is bound only when findViewById finds it. The articles
 * list is read without a size check, so each slot present needs a matching article.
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

public final class DoubleArticlePairHolder extends CardViewHolder  {

    public static final Creator CREATOR = new Creator();

    public static final class Creator {
    }

    public DoubleArticlePairHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        ViewGroup article;
        // Casting first means a wrong Item type fails with ClassCastException before the parameter
        // null checks on the next line.
        ArticleGroupItem articleGroup = (ArticleGroupItem) data;
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");

        article = itemView.findViewById(R.id.article1);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(0).article,
                    articleGroup.articles.get(0).position);
        }

        // articles.get(1) is evaluated only inside this branch, so a group of one article fails
        // only when the layout has an article2 view.
        article = itemView.findViewById(R.id.article2);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(1).article,
                    articleGroup.articles.get(1).position);
        }
    }
}
