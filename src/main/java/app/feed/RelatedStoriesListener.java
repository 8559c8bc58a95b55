/*
 * Connects the related-stories view to the feed: menu and save actions on a related article are
 * passed straight to the matching feed action listener methods, with the clicked view passed along
 * for menus.
 */
package app.feed;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.views.RelatedStoriesView;

import app.feed4.FeedActionListener;
import app.catalog.Article;

public final class RelatedStoriesListener implements RelatedStoriesView.ArticleActionListener {
    public final FeedActionListener listener;

    public RelatedStoriesListener(FeedActionListener feedActionListener) {
        this.listener = feedActionListener;
    }

    @Override
    public void onArticleMenu(Article article, View view) {
        this.listener.onArticleMenu(article, view);
    }

    @Override
    public void onArticleSave(Article article) {
        this.listener.onArticleSave(article);
    }
}
