/*
 * Article card holder that shows the article image, or in its place a description view, depending
 * on whether the bound article has a catalog image. bind lets ArticleViewHolder fill the card
 * first, then sets the visibility of imageView and of description, which the constructor looks up
 * by the id description_ontop. isImageMissing applies the same null test to the stored
 * articleItem, and getImageLayoutParams sizes the image to the full content width at a 3:2 ratio.
 * resetImage is overridden to do nothing.
 */
package app.feed3;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import app.articlemenu.ArticleSource2;
import app.catalog.Article;
import app.catalog.CatalogItem;
import app.feed.ArticleViewHolder;
import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import pages.PageStore;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import homefeed.ArticleItem;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleFeedViewHolder extends ArticleViewHolder {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }


    /**
     * Null if the inflated layout has no description_ontop view; bind checks for that before use.
     */
    public TextView description;

    @Override
    public final void bind(Service service, ArticleItem data, FeedActionListener listener, PageStore scroll, PageSizeSelector articlePreviewLayoutManager, ArticleSource2 mode) {
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");

        // Called first, so the visibility set below is the final state for this bind.
        super.bind(service, data, listener, scroll, articlePreviewLayoutManager, mode);
        // data and its article are dereferenced with no null check, so both must be non-null here.
        CatalogItem image = data.article.catalogItem;

        boolean noImage = false;
        if (image == null) {
            noImage = true;
        } else {
            noImage = false;
        }

        // Without an image the description is shown in its place
        View view = this.imageView;
        if (view != null) {
            // GONE also frees the space, so the description takes the image's place in the layout.
            view.setVisibility(noImage ? View.GONE: View.VISIBLE);
        }

        view = this.description;
        if (view != null) {
            view.setVisibility(noImage ? View.VISIBLE : View.GONE);
        }

    }

    public ArticleFeedViewHolder(View itemView) {
        super(itemView);
        View view = this.itemView;
        this.description = view.findViewById(R.id.description_ontop);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public final void resetImage() {
    }

    @Override
    public final boolean isImageMissing() {
        CatalogItem image;
        label17: {
            // A missing item or article counts as a missing image, so this returns true before
            // anything is bound.
            ArticleItem item = this.articleItem;
            if (item != null) {
                Article article = item.article;
                if (article != null) {
                    image = article.catalogItem;
                    break label17;
                }
            }

            image = null;
        }

        return image == null;
    }

    @Override
    public final ViewGroup.LayoutParams getImageLayoutParams(int square, CatalogItem bestImage) {
        Intrinsics.checkNotNullParameter(bestImage, "bestImage");
        // The square argument is replaced by the content width, for example 1080 minus 24 and 24
        // of padding gives 1032; before layout the width is 0.
        square = this.itemView.getWidth() - this.itemView.getPaddingLeft() - this.itemView.getPaddingRight();
        View view = this.imageView;
        // When the image view has params they are changed in place and returned.
        ViewGroup.LayoutParams current = view != null ? view.getLayoutParams() : null;
        ViewGroup.LayoutParams layoutParams = current;
        if (current == null) {
            // WRAP_CONTENT on both sides is only a fallback object; both values are overwritten
            // below.
            layoutParams = new ViewGroup.LayoutParams(-2, -2);
        }

        // Full content width with a 3:2 aspect ratio
        layoutParams.width = square;
        // Integer division truncates: a width of 1032 gives 688, and a width of 1000 gives 666.
        layoutParams.height = square * 2 / 3;
        return layoutParams;
    }
}
