/*
 * Receives article-menu callbacks for one article, or for a page when article is null, and carries
 * them out on the newspaper view. Open actions go to the view or its router. Product-id and access
 * changes rewrite the matching articles in the issue layout and refresh a FlowFragment on top of
 * the router. Dismissal resets reading tracking, turns off the highlight and removes the anchor
 * view.
 */
package app.dispatch2;

import android.os.Bundle;
import android.view.View;

import app.articlemenu.ArticleSource2;
import app.catalog.Article;
import app.catalog.IssueLayout;
import app.catalog3.Publication;
import app.util.ArticleActionCallbacks;
import app.webviewer.BaseControllerFragment;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

public final class NewspaperActions extends ArticleActionCallbacks {
    public final NewspaperView view;
    public final Article article;
    /**
     * The page number, used by onOpenTextView only when article is null.
     */
    public final int page;

    public NewspaperActions(NewspaperView view, Article article, int page) {
        this.view = view;
        this.article = article;
        this.page = page;
    }

    @Override
    public void onArticleOpenInView(Article article) {
        view.openArticleInView(article);
    }

    @Override
    public void onArticleOpen(Article article) {
        view.openArticle(article);
    }

    @Override
    public void onRefresh() {
        view.loadArticles();
    }

    @Override
    public void onOpenTextView() {
        // Issue arguments are built from the current issue; the position to open at is added
        // below.
        Bundle bundle =
                view.libraryGroup.createIssueArgs(view.issue.getTitle(), view.issue.getCid(), view.issue.getIssueDate(), view.issue.getServiceName(), true);
        Article article = this.article;
        // An article opens the text view at that article by id; otherwise it opens at the
        // page number.
        if (article != null) {
            bundle.putString("issue_article_id", article.getId());
        } else {
            bundle.putInt("issue_page", page);
        }

        view.setSystemToolbarVisible(true);
        view.navigator.trackUserSync(view, view.issue);
        view.libraryGroup.showTextView(view.flowFragment, bundle, 3);
    }

    @Override
    public void onArticleClick(Article article, View sender) {
        view.dismissDialog(view.actionDialog);
        view.flowFragment.openArticle(article, null, ArticleSource2.TextView);
        view.flowFragment.getFlowState().selectedArticle = article;
        view.setSystemToolbarVisible(true);
    }

    @Override
    public void onProductIdChanged(String token, String newProductId) {
        IssueLayout articles = view.issue.layout;
        if (articles == null) {
            return;
        }
        // Every article that matches the token gets the new product id; with no match, the adapter
        // is not refreshed.
        for (Article article1 : articles.findArticles(token)) {
            article1.productId = newProductId;
            RouterFragment flowFragment = view.flowFragment;
            if (flowFragment != null) {
                BaseControllerFragment fragment = flowFragment.getTopBaseFragment();
                // Only a FlowFragment on top of the router is refreshed; other fragments or a null
                // router are left as they are.
                if (fragment instanceof FlowFragment) {
                    ((FlowFragment) fragment).getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onAccessChanged(String articleId, int accessKey) {
        IssueLayout articles = view.issue.layout;
        if (articles == null) {
            return;
        }

        for (Article article : articles.findArticles(articleId)) {
            article.access = accessKey;
            RouterFragment flowFragment = view.flowFragment;
            if (flowFragment != null) {
                BaseControllerFragment fragment = flowFragment.getTopBaseFragment();
                if (fragment instanceof FlowFragment) {
                    ((FlowFragment) fragment).getAdapter().notifyDataSetChanged();
                }
            }
        }

        // The display box is recycled and a redraw posted even when no article matched.
        BaseRenderView currentView = view.getCurrentRenderView();
        if (currentView != null) {
            currentView.getDisplayBox().recycle();
            currentView.postInvalidate();
        }
    }

    @Override
    public void onDismiss() {
        view.readingMapTracker.reset();
        view.renderView.setHighlightCurrentArticle(
                false,
                article);
        // In single-tap-zoom mode the toolbar is hidden again on dismiss.
        if (view.settings.singleTapZoom) {
            view.setToolbarVisible(false);
        }
        if (view.anchorView != null) {
            view.windowContainer.removeView(view.anchorView);
            // Nulling the field makes a second dismiss skip the removal.
            view.anchorView = null;
        }
    }
}
