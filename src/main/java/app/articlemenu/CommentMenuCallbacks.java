/*
 * An empty subclass of ArticleActionCallbacks, handed to the comment menu wherever those callbacks
 * are expected; it overrides nothing.
 */
package app.articlemenu;

import app.util.ArticleActionCallbacks;

/**
 * Callbacks of the comment menu. The menu's actions (sharing the comment) run in the menu itself,
 * so none of the article callbacks applies and each keeps its no-op default.
 */
public final class CommentMenuCallbacks extends ArticleActionCallbacks {
    public CommentMenuCallbacks() {
    }
}
