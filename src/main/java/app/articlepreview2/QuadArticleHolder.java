/*
 * Binds four articles of an ArticleGroupItem to the article1 to article4 views, always with
 * TapAction.Binder.bindArticle. Each slot is fetched by id and bound to the article at its own
 * index, from 0 to 3. A slot missing from the layout is skipped. The list is never size-checked,
 * so the group needs an article for every slot present, four for a full layout.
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

public final class QuadArticleHolder extends CardViewHolder {

    public static final Creator CREATOR = new Creator();

    public static final class Creator {
    }

    public QuadArticleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        ViewGroup article;
        // The cast throws ClassCastException for any other Item type before listener,
        // articlePreviewLayoutManager and mode are checked for null.
        ArticleGroupItem articleGroup = (ArticleGroupItem) data;
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");

        // Slots are bound in order from 0 to 3. If a later index is out of range, the earlier
        // slots have already been bound when the failure comes.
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

        // Example: a three-article group binds article1 to article3 normally; the failure then
        // comes at article4, where get(3) is out of range.
        article = itemView.findViewById(R.id.article3);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(2).article,
                    articleGroup.articles.get(2).position);
        }

        // Index 3 is read only when article4 exists, so a layout without it accepts three
        // articles.
        article = itemView.findViewById(R.id.article4);
        if (article != null) {
            TapAction.Binder.bindArticle(listener,
                    article,
                    articleGroup.articles.get(3).article,
                    articleGroup.articles.get(3).position);
        }
    }
}
