/*
 * Binds a four-article grid card. The feed item is cast to an article group, and each of its first
 * four entries, with its config, goes through TapAction.bindArticle to the slot views article1 to
 * article4. Slots are found by id on each bind, and any slot view missing from the layout is
 * skipped.
 */
package app.articlepreview;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import app.articlemenu.ArticleSource2;
import app.feed.CardViewHolder;
import app.feed.TapAction;
import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import pages.PageStore;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import homefeed.ArticleGroupItem;
import homefeed.Item;

public final class FourArticleGridHolder extends CardViewHolder {
    public static final Companion COMPANION = new Companion();

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // Only an ArticleGroupItem is accepted; anything else throws ClassCastException at this
        // cast.
        ArticleGroupItem groupItem = (ArticleGroupItem) data;
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");
        ViewGroup group = (ViewGroup) this.itemView.findViewById(R.id.article1);
        if (group != null) {
            // get(0) runs only when article1 exists, so an entry is required only for the slots
            // the layout actually contains.
            TapAction.INSTANCE.bindArticle(listener, group, groupItem.articles.get(0).article, groupItem.articles.get(0).config);
        }

        ViewGroup group1 = (ViewGroup) this.itemView.findViewById(R.id.article2);
        if (group1 != null) {
            TapAction.INSTANCE.bindArticle(listener, group1, groupItem.articles.get(1).article, groupItem.articles.get(1).config);
        }

        ViewGroup group2 = (ViewGroup) this.itemView.findViewById(R.id.article3);
        if (group2 != null) {
            TapAction.INSTANCE.bindArticle(listener, group2, groupItem.articles.get(2).article, groupItem.articles.get(2).config);
        }

        ViewGroup group3 = (ViewGroup) this.itemView.findViewById(R.id.article4);
        if (group3 != null) {
            // Fourth and final slot; the list needs four or more entries when all four views are
            // present.
            TapAction.INSTANCE.bindArticle(listener, group3, groupItem.articles.get(3).article, groupItem.articles.get(3).config);
        }

    }

    public FourArticleGridHolder(View itemView) {
        super(itemView);
    }

    public static final class Companion {}
}
