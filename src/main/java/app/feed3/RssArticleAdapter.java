/*
 * Feed adapter that maps the article card types 2 and 101 to 106 to an RssArticleViewHolder
 * inflated from the rss_article layout; every other type, such as headers, ads and placeholders,
 * goes to FeedAdapter.
 */
package app.feed3;

import android.view.View;
import android.view.ViewGroup;

import app.feed.CardViewHolder;

import android.view.LayoutInflater;
import com.evsanor.magnoliabn2.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class RssArticleAdapter extends FeedAdapter {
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
                RssArticleViewHolder.Companion companion = RssArticleViewHolder.Companion;
                // attachToRoot is false, so the parent gives the layout params while adding the
                // view is left to the caller.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_article, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                RssArticleViewHolder articleHolder = new RssArticleViewHolder(view);
                holder = (CardViewHolder)articleHolder;
                // setAnyFilter is applied to each new article holder before it is handed back.
                holder.setAnyFilter();
                break;
            default:
                holder = super.createViewHolder(parent, type);
        }

        return holder;
    }
}
