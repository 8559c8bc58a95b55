/*
 * Binds a three-slot article card. The feed item is cast to an article group, and entries 0 to 2
 * each go with their config to TapAction.bindArticle for the views article1 to article3. Slot
 * views are looked up on every bind, and a missing one is skipped.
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

public final class ThreeArticleBasicHolder extends CardViewHolder {
    public static final Companion COMPANION = new Companion();

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // The cast throws ClassCastException for any other item type.
        ArticleGroupItem groupItem = (ArticleGroupItem) data;
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");
        ViewGroup group = (ViewGroup) this.itemView.findViewById(R.id.article1);
        if (group != null) {
            // An entry is read only when its view exists, so with all three slots present the list
            // needs three entries.
            TapAction.INSTANCE.bindArticle(listener, group, groupItem.articles.get(0).article, groupItem.articles.get(0).config);
        }

        ViewGroup group1 = (ViewGroup) this.itemView.findViewById(R.id.article2);
        if (group1 != null) {
            TapAction.INSTANCE.bindArticle(listener, group1, groupItem.articles.get(1).article, groupItem.articles.get(1).config);
        }

        ViewGroup group2 = (ViewGroup) this.itemView.findViewById(R.id.article3);
        if (group2 != null) {
            // Final slot: index 2 maps to article3.
            TapAction.INSTANCE.bindArticle(listener, group2, groupItem.articles.get(2).article, groupItem.articles.get(2).config);
        }

    }

    public ThreeArticleBasicHolder(View itemView) {
        super(itemView);
    }

    public static final class Companion {}
}
