/*
 * Click handler for an article card's content. Depending on the holder's state, it either asks the
 * feed listener to refresh or reports an article action together with the card's comment.
 */
package app.feed;

import android.view.View;

import app.article.ArticleJsonBuilder;
import app.catalog.Article;
import app.feed4.FeedActionListener;
import commentmodel.Comment;
import homefeed.ArticleItem;
import kotlin.jvm.internal.Intrinsics;

public final class ContentClickListener implements View.OnClickListener {
    public final ArticleViewHolder owner;
    public final FeedActionListener listener;
    public final Comment item;

    public ContentClickListener(ArticleViewHolder articleViewHolder, FeedActionListener feedActionListener, Comment comment) {
        this.owner = articleViewHolder;
        this.listener = feedActionListener;
        this.item = comment;
    }

    @Override
    public final void onClick(View view) {
        ArticleViewHolder this_run = this.owner;
        FeedActionListener listener = this.listener;
        Comment item = this.item;
        Intrinsics.checkNotNullParameter(this_run, "this$0");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // When shouldSkipAnalytics returns false for the holder's state, the click only triggers a
        // refresh and no article action is sent.
        if (!ArticleJsonBuilder.shouldSkipAnalytics(this_run.state)) {
            listener.onRefresh();
            return;
        }
        // With no bound article item, or an item without an article, the click does nothing; the
        // comment is passed on as it is, without a null check.
        ArticleItem articleItem = this_run.articleItem;
        if (articleItem != null) {
            Article article = articleItem.article;
            if (article != null) {
                listener.onArticleAction(article, item);
            }
        }
    }
}
