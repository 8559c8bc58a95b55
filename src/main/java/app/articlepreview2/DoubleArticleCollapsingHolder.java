/*
 * Binds an ArticleGroupItem into up to two slot views of a card, showing a slot only when the
 * group has an article for it. The six-argument bind walks the slot ids in order, looks each view
 * up in itemView, binds the matching article through TapAction.Binder.bindLead and then sets its
 * visibility.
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

import app.util.Collections2;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import homefeed.ArticleGroupItem;
import homefeed.Item;

import java.util.List;

import pages.PageStore;

public final class DoubleArticleCollapsingHolder extends CardViewHolder  {

    public static final Creator CREATOR = new Creator();

    public static final class Creator {
    }

    public DoubleArticleCollapsingHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        ViewGroup article;
        List<Integer> articleIds;
        int index;
        boolean hasArticle;
        // The cast runs before the null checks, so an Item that is not an ArticleGroupItem throws
        // ClassCastException here first.
        ArticleGroupItem articleGroup = (ArticleGroupItem) data;
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");

        articleIds = Collections2.listOf(new Integer[]{R.id.article1, R.id.article2});

        int size = articleIds.size();
        for (index = 0; index < size; ++index) {
            // An id absent from this layout yields null, and that slot is skipped without any
            // binding or visibility change.
            article = itemView.findViewById(((Number) articleIds.get(index)).intValue());
            if (article != null) {
                // Example: with one article, index 0 gives 1 > 0, true, so it is bound and
                // visible; index 1 gives 1 > 1, false, so it is hidden. An empty group hides both
                // slots.
                hasArticle = articleGroup.articles.size() > index;
                if (hasArticle) {
                    // A slot that gets hidden is not rebound, so it keeps whatever it was given on
                    // an earlier bind.
                    TapAction.Binder.bindLead(listener,
                            article,
                            articleGroup.articles.get(index).article,
                            5,
                            articleGroup.articles.get(index).position);
                }
                // slots without an article stay invisible but keep their space
                article.setVisibility(hasArticle ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
