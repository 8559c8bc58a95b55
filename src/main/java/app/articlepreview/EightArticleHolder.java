/*
 * Binds an eight-slot article card in the feed. The six-argument bind casts the feed item to an
 * article group and hands each of its first eight entries, with that entry's config, to TapAction,
 * which attaches it to the matching slot view inside itemView. Slots are looked up by id on every
 * bind rather than cached, so a layout that omits a slot simply skips that article.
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

/**
 * Holder for a card whose slot views carry the ids article1 to article8; it keeps no state beyond
 * the itemView given to the constructor.
 */
public final class EightArticleHolder extends CardViewHolder {
    public static final Companion COMPANION = new Companion();

    @Override
    public final void bind() {
    }

    @Override
    public final void bind(Service service, Item data, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // Any item that is not an ArticleGroupItem fails here with a ClassCastException, before
        // the parameter checks below run.
        ArticleGroupItem groupItem = (ArticleGroupItem) data;
        // listener, articlePreviewLayoutManager and mode must be non-null or these checks throw;
        // service and pageStore are not checked.
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");
        ViewGroup group = (ViewGroup) this.itemView.findViewById(R.id.article1);
        if (group != null) {
            // An entry is read only when its slot view exists, so the article list must hold an
            // entry for every slot present; with all eight slots in the layout, a list of seven
            // makes get(7) throw IndexOutOfBoundsException.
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
            TapAction.INSTANCE.bindArticle(listener, group3, groupItem.articles.get(3).article, groupItem.articles.get(3).config);
        }

        ViewGroup group4 = (ViewGroup) this.itemView.findViewById(R.id.article5);
        if (group4 != null) {
            TapAction.INSTANCE.bindArticle(listener, group4, groupItem.articles.get(4).article, groupItem.articles.get(4).config);
        }

        ViewGroup group5 = (ViewGroup) this.itemView.findViewById(R.id.article6);
        if (group5 != null) {
            TapAction.INSTANCE.bindArticle(listener, group5, groupItem.articles.get(5).article, groupItem.articles.get(5).config);
        }

        ViewGroup group6 = (ViewGroup) this.itemView.findViewById(R.id.article7);
        if (group6 != null) {
            TapAction.INSTANCE.bindArticle(listener, group6, groupItem.articles.get(6).article, groupItem.articles.get(6).config);
        }

        ViewGroup group7 = (ViewGroup) this.itemView.findViewById(R.id.article8);
        if (group7 != null) {
            // The last slot: entry 7 goes to article8, the list index always being one less than
            // the id suffix.
            TapAction.INSTANCE.bindArticle(listener, group7, groupItem.articles.get(7).article, groupItem.articles.get(7).config);
        }

    }

    public EightArticleHolder(View itemView) {
        super(itemView);
    }

    public static final class Companion {}
}
