/*
 * Creates view holders for the bookmarks list, choosing a bookmarks-specific layout by view type
 * and passing unknown types to the base factory. Headers come from the shared header factory, type
 * 8 becomes a page-set bookmark card, and the article types become single-click or one-image
 * article holders. Each article holder gets setAnyFilter before it is returned; the header and
 * page-set holders do not.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.article.preview.ImageArticleHolder;
import app.article.preview.SingleClickHolder;
import com.evsanor.magnoliabn2.android.R;
import homefeed.ArticleItem;
import kotlin.jvm.internal.Intrinsics;

public final class BookmarksViewFactory extends FeedViewHolderFactory {
    @Override
    public final CardViewHolder<?> createViewHolder(ViewGroup recycler_view, int view_type2) {
        if (view_type2 == 1) {
            return SectionHeaderViewHolder.factory.create(recycler_view);
        }
        // The context starts as null and is filled from the parent only when a parent is given.
        CardViewHolder<ArticleItem> tmp;
        Context context = null;
        // Type 8 inflates the page-set bookmark layout and returns without any filter call.
        if (view_type2 == 8) {
            BookmarkViewHolder.Companion companion = BookmarkViewHolder.Companion;
            if (recycler_view != null) {
                context = recycler_view.getContext();
            }
            View view = LayoutInflater.from(context).inflate(R.layout.article_flow_bookmarks_page_set_item_view, recycler_view, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new BookmarkViewHolder(view);
        } else if (view_type2 == 2) {
            SingleClickHolder.Companion companion2 = SingleClickHolder.Companion;
            if (recycler_view != null) {
                context = recycler_view.getContext();
            }
            View view2 = LayoutInflater.from(context).inflate(R.layout.article_native_bookmarks_item_view, recycler_view, false);
            Intrinsics.checkNotNullExpressionValue(view2, "view");
            tmp = new SingleClickHolder(view2);
            tmp.setAnyFilter();
            return tmp;
        } else if (view_type2 == 104) {
            ImageArticleHolder.Companion companion3 = ImageArticleHolder.Companion;
            if (recycler_view != null) {
                context = recycler_view.getContext();
            }
            View view3 = LayoutInflater.from(context).inflate(R.layout.article_native_bookmarks_one_image_item_view, recycler_view, false);
            Intrinsics.checkNotNullExpressionValue(view3, "view");
            tmp = new ImageArticleHolder(view3);
            tmp.setAnyFilter();
            return tmp;
        } else {
            // Any type not listed here, for example 7, is built by the base factory unchanged.
            switch (view_type2) {
                case 101:
                case 102:
                case 103:
                case 105:
                case 106:
                    break;
                default:
                    return super.createViewHolder(recycler_view, view_type2);
            }
            SingleClickHolder.Companion companion4 = SingleClickHolder.Companion;
            if (recycler_view != null) {
                context = recycler_view.getContext();
            }
            View view4 = LayoutInflater.from(context).inflate(R.layout.article_native_bookmarks_item_view, recycler_view, false);
            Intrinsics.checkNotNullExpressionValue(view4, "view");
            tmp = new SingleClickHolder(view4);
            tmp.setAnyFilter();
            return tmp;
        }
    }
}
