/*
 * Binds a three-slot article card. The feed item is cast to an article group. Entry 0 goes to
 * article1 through TapAction.bindArticle, and entries 1 and 2 go to article2 and article3 through
 * bindArticleWithSize with the fixed value 5.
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

public final class ThreeArticleHolder extends CardViewHolder {
    public static final Companion COMPANION = new Companion();

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // Only an ArticleGroupItem passes this cast; other items throw ClassCastException.
        ArticleGroupItem groupItem = (ArticleGroupItem) data;
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");
        ViewGroup group = (ViewGroup) this.itemView.findViewById(R.id.article1);
        if (group != null) {
            // The first slot uses the plain binding; each entry is read only when its slot view
            // exists.
            TapAction.INSTANCE.bindArticle(listener, group, groupItem.articles.get(0).article, groupItem.articles.get(0).config);
        }

        ViewGroup group1 = (ViewGroup) this.itemView.findViewById(R.id.article2);
        if (group1 != null) {
            // The second and third slots both pass the value 5.
            TapAction.INSTANCE.bindArticleWithSize(listener, group1, groupItem.articles.get(1).article, 5, groupItem.articles.get(1).config);
        }

        ViewGroup group2 = (ViewGroup) this.itemView.findViewById(R.id.article3);
        if (group2 != null) {
            TapAction.INSTANCE.bindArticleWithSize(listener, group2, groupItem.articles.get(2).article, 5, groupItem.articles.get(2).config);
        }

    }

    public ThreeArticleHolder(View itemView) {
        super(itemView);
    }

    public static final class Companion {}
}
