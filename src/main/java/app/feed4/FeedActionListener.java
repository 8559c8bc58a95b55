/*
 * Declares the callbacks a feed raises when the user acts on an article, picks a newspaper or
 * section, refreshes, dismisses, changes loading state or opens a popup. Implementations receive
 * each action from the feed. ForwardingFeedActionListener passes every one of these calls on to
 * another implementation.
 */
package app.feed4;

import android.view.View;

import app.catalog.Article;

import app.menu.ArticleMenuItem;

import commentmodel.Comment;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

public interface FeedActionListener {
    void onArticleAction(Article article, Comment comment);

    void onArticleBookmark(Article article);

    void onArticleMenu(Article article, View view);

    void onArticleOpened(Article article);

    void onArticleSave(Article article);

    void onArticleShare(Article article);

    void onArticleTagged(Article article, String str);

    void onDismiss();

    void onNewspaperSelected(NewspaperInfo newspaperInfo);

    void onRefresh();

    void onSectionSelected(HomeFeedSection homeFeedSection);

    void onSetLoading(boolean z);

    void onShowPopup(ArticleMenuItem articleMenuItem, View view);
}
