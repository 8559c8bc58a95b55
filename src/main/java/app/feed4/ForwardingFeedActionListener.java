/*
 * Passes each feed action straight to a wrapped FeedActionListener with the same arguments. Every
 * override is final, so a subclass can add members but cannot change how a call is forwarded. Some
 * methods first run Kotlin's parameter null check, which throws before the delegate is reached.
 * The remaining methods forward null arguments unchanged.
 */
package app.feed4;

import android.view.View;

import app.catalog.Article;

import app.menu.ArticleMenuItem;

import commentmodel.Comment;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import kotlin.jvm.internal.Intrinsics;

public class ForwardingFeedActionListener implements FeedActionListener {

    /**
     * Receives every forwarded call and is never replaced. A null delegate fails on the first call
     * made to this listener.
     */
    public final FeedActionListener delegate;

    public ForwardingFeedActionListener(FeedActionListener feedActionListener) {
        this.delegate = feedActionListener;
    }

    @Override
    public final void onArticleShare(Article article) {
        // No null check here, so a null article reaches the delegate as is.
        this.delegate.onArticleShare(article);
    }

    @Override
    public final void onArticleSave(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        this.delegate.onArticleSave(article);
    }

    @Override
    public final void onArticleTagged(Article article, String str) {
        // Neither the article nor the tag string is checked.
        this.delegate.onArticleTagged(article, str);
    }

    @Override
    public final void onDismiss() {
        this.delegate.onDismiss();
    }

    @Override
    public final void onArticleAction(Article article, Comment comment) {
        // The article and comment are both forwarded unchecked.
        this.delegate.onArticleAction(article, comment);
    }

    @Override
    public final void onArticleMenu(Article article, View view) {
        // Only the message differs from the other article checks; a null article still throws
        // before forwarding.
        Intrinsics.checkNotNullParameter(article, "mArticle");
        this.delegate.onArticleMenu(article, view);
    }

    @Override
    public final void onNewspaperSelected(NewspaperInfo newspaperInfo) {
        Intrinsics.checkNotNullParameter(newspaperInfo, "newspaperInfo");
        this.delegate.onNewspaperSelected(newspaperInfo);
    }

    @Override
    public final void onArticleOpened(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        this.delegate.onArticleOpened(article);
    }

    @Override
    public final void onShowPopup(ArticleMenuItem articleMenuItem, View view) {
        // Only the anchor view is checked; a null menu item is forwarded as is.
        Intrinsics.checkNotNullParameter(view, "anchor");
        this.delegate.onShowPopup(articleMenuItem, view);
    }

    @Override
    public final void onSetLoading(boolean z) {
        this.delegate.onSetLoading(z);
    }

    @Override
    public final void onArticleBookmark(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        this.delegate.onArticleBookmark(article);
    }

    @Override
    public final void onRefresh() {
        this.delegate.onRefresh();
    }

    @Override
    public final void onSectionSelected(HomeFeedSection homeFeedSection) {
        Intrinsics.checkNotNullParameter(homeFeedSection, "section");
        this.delegate.onSectionSelected(homeFeedSection);
    }
}
