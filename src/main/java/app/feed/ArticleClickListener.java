/*
 * Click handler for sharing a fixed article: each click on the bound view calls the feed
 * listener's share callback with the article captured at construction.
 */
package app.feed;

import android.view.View;

import app.feed4.FeedActionListener;
import app.catalog.Article;

public final class ArticleClickListener implements View.OnClickListener {
    public final FeedActionListener listener;
    public final Article article;

    public ArticleClickListener(FeedActionListener feedActionListener, Article article) {
        this.listener = feedActionListener;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        FeedActionListener feedActionListener = this.listener;
        Article article = this.article;
        feedActionListener.onArticleShare(article);
    }
}
