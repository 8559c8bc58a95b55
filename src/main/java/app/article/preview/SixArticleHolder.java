/*
 * Fills a six-slot feed card from one ArticleGroupItem. bind looks up article1 to article6 in the
 * item view. It passes each view it finds to TapAction.bindArticle, together with the article and
 * config at the matching list position. Every slot uses the plain binding. The slots are handled
 * independently and in order, so a missing view skips only its own slot.
 */
package app.article.preview;

import android.view.View;
import android.view.ViewGroup;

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

public final class SixArticleHolder extends CardViewHolder {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    /**
     * Left empty: nothing that bind sets is held in fields of this holder.
     */
    @Override
    public final void unbind() {
    }

    public SixArticleHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(Service service, Item item, FeedActionListener listener, PageStore pageStore, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        // A non-group item throws ClassCastException here. Slot n reads index n-1 only when its
        // view exists, so the list must be as long as the highest slot found. For example, a
        // layout with all six views and a five-article group throws IndexOutOfBoundsException at
        // get(5), after slots one to five are already bound.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) item;
        ViewGroup viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article1);
        if (viewGroup != null) {
            TapAction.INSTANCE.bindArticle(listener, viewGroup, articleGroupItem.articles.get(0).article, articleGroupItem.articles.get(0).config);
        }
        viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article2);
        if (viewGroup != null) {
            TapAction.INSTANCE.bindArticle(listener, viewGroup, articleGroupItem.articles.get(1).article, articleGroupItem.articles.get(1).config);
        }
        viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article3);
        if (viewGroup != null) {
            TapAction.INSTANCE.bindArticle(listener, viewGroup, articleGroupItem.articles.get(2).article, articleGroupItem.articles.get(2).config);
        }
        viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article4);
        if (viewGroup != null) {
            TapAction.INSTANCE.bindArticle(listener, viewGroup, articleGroupItem.articles.get(3).article, articleGroupItem.articles.get(3).config);
        }
        viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article5);
        if (viewGroup != null) {
            TapAction.INSTANCE.bindArticle(listener, viewGroup, articleGroupItem.articles.get(4).article, articleGroupItem.articles.get(4).config);
        }
        viewGroup = (ViewGroup) this.itemView.findViewById(R.id.article6);
        if (viewGroup != null) {
            TapAction.INSTANCE.bindArticle(listener, viewGroup, articleGroupItem.articles.get(5).article, articleGroupItem.articles.get(5).config);
        }
    }
}
