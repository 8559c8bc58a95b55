/*
 * Binds a six-slot article card. The feed item is cast to an article group, and its first six
 * entries go to the views article1 to article6 through TapAction. The first two slots use
 * bindArticleWithSize with the fixed value 9 and the other four use plain bindArticle, each with
 * the entry's own config.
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

public final class SixArticleHolder extends CardViewHolder {
    public static final Companion COMPANION = new Companion();

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // Any item that is not an ArticleGroupItem throws ClassCastException here, before the null
        // checks run.
        ArticleGroupItem groupItem = (ArticleGroupItem) data;
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");
        ViewGroup group = (ViewGroup) this.itemView.findViewById(R.id.article1);
        if (group != null) {
            // The entry is read only when the slot view is found; with all six slots present the
            // list needs six entries, or get throws IndexOutOfBoundsException.
            TapAction.INSTANCE.bindArticleWithSize(listener, group, groupItem.articles.get(0).article, 9, groupItem.articles.get(0).config);
        }

        ViewGroup group1 = (ViewGroup) this.itemView.findViewById(R.id.article2);
        if (group1 != null) {
            // The second slot passes the same value 9 as the first.
            TapAction.INSTANCE.bindArticleWithSize(listener, group1, groupItem.articles.get(1).article, 9, groupItem.articles.get(1).config);
        }

        ViewGroup group2 = (ViewGroup) this.itemView.findViewById(R.id.article3);
        if (group2 != null) {
            // Slots three to six use the plain binding with no size value.
            TapAction.INSTANCE.bindArticle(listener, group2, groupItem.articles.get(2).article, groupItem.articles.get(2).config);
        }

        ViewGroup group3 = (ViewGroup) this.itemView.findViewById(R.id.article4);
        if (group3 != null) {
            TapAction.INSTANCE.bindArticle(listener, group3, groupItem.articles.get(3).article, groupItem.articles.get(3).config);
        }

        ViewGroup group4 = (ViewGroup) this.itemView.findViewById(R.id.article5);
        if (group4 != null) {
            TapAction.INSTANCE.bindArticle(listener, group4, groupItem.articles.get(4).article, groupItem.articles.get(4).config);
        }

        ViewGroup group5 = (ViewGroup) this.itemView.findViewById(R.id.article6);
        if (group5 != null) {
            // The last slot pairs index 5 with the id article6.
            TapAction.INSTANCE.bindArticle(listener, group5, groupItem.articles.get(5).article, groupItem.articles.get(5).config);
        }

    }

    public SixArticleHolder(View itemView) {
        super(itemView);
    }

    public static final class Companion {}
}
