package app.ui.actions;

import android.content.Intent;
import android.view.View;

import app.catalog.Article;
import app.menu.ArticleMenuItem;
import app.util.ArticleActionCallbacks;
import commentmodel.Comment;

/**
 * The action menu shown for an article, a comment or a page: the menu helper and the text flow
 * reach the popup through this type.
 */
public interface ActionsView {
    void showArticleMenu(Article article, Comment comment);

    void showArticleMenuAt(Article article, ArticleMenuItem metadata, int atX, int atY, int customSubmitId);

    void openArticle(Article article, String selectedText);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setAnchor(View anchor);

    void setListener(ArticleActionCallbacks listener);

    ActionsConfig getActionsConfig();

    void destroy();

    void dismiss2();

    void setActionFlags(int x, int y, int w, boolean addSettings, boolean historyPage, boolean canSelectPages);

    void showMessage(String message);
}
