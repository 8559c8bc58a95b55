/*
 * Feed adapter that gives the article card types, 2 and 101 to 106, an ArticleFeedViewHolder
 * inflated from the rss_article layout, and hands every other type to FeedAdapter, including its
 * placeholder, header and ad cards.
 */
package app.feed3;

import android.view.View;
import android.view.ViewGroup;

import app.feed.CardViewHolder;

import android.view.LayoutInflater;
import com.evsanor.magnoliabn2.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleFeedAdapter extends FeedAdapter {
    @Override
    public final CardViewHolder<?> createViewHolder(ViewGroup parent, int type) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        CardViewHolder holder;
        switch(type) {
            case 2:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                ArticleFeedViewHolder.Companion companion = ArticleFeedViewHolder.Companion;
                // attachToRoot is false, so the parent supplies layout params but the view is not
                // added to it here.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_article, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                ArticleFeedViewHolder articleHolder = new ArticleFeedViewHolder(view);
                holder = (CardViewHolder)articleHolder;
                // Each new article holder gets setAnyFilter before it is returned.
                holder.setAnyFilter();
                break;
            default:
                holder = super.createViewHolder(parent, type);
        }

        return holder;
    }
}
