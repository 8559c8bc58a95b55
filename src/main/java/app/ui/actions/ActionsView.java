/*
 * Declares the action menu; implementers supply the abstract calls, and the default methods only
 * rename or route them. showArticleActions chooses between two calls depending on whether a
 * comment is given. showIssueActions forwards its six values positionally to setActionFlags, and
 * refresh forwards to update.
 */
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

    /** Sends the current actions config to the menu again. */
    void update();

    /** The names the reader screens use for the calls above. */
    default void setCallbacks(ArticleActionCallbacks listener) {
        // Pure aliases: setCallbacks, setAnchorView and getConfig add no behaviour of their own.
        setListener(listener);
    }

    default void setAnchorView(View anchor) {
        setAnchor(anchor);
    }

    default ActionsConfig getConfig() {
        return getActionsConfig();
    }

    /** The issue menu at (x, y) for the given page; the flags say what the issue offers. */
    default void showIssueActions(int x, int y, int page, boolean hasArticles, boolean hasAudio, boolean hasMultipleAudio) {
        // Values pass through by position: page becomes w, hasArticles becomes addSettings,
        // hasAudio becomes historyPage and hasMultipleAudio becomes canSelectPages. An
        // implementation therefore receives them under those names.
        setActionFlags(x, y, page, hasArticles, hasAudio, hasMultipleAudio);
    }

    /** Opens the article in the text view; at the comment, when one is given. */
    default void showArticleActions(Article article, Comment comment) {
        // With a null comment the article is opened with no selected text instead of a menu being
        // shown.
        if (comment != null) {
            showArticleMenu(article, comment);
        } else {
            openArticle(article, null);
        }
    }

    default void showArticleActionsAt(Article article, ArticleMenuItem metadata, int atX, int atY, int page) {
        // The page number is passed on as customSubmitId.
        showArticleMenuAt(article, metadata, atX, atY, page);
    }

    /** Applies a changed config (see getConfig) to the menu. */
    default void refresh() {
        update();
    }
}
