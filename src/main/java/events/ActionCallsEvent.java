/*
 * Immutable bus event that holds the article whose action has just completed.
 */
package events;

import app.catalog.Article;

/** Posted when an action on an article (a bookmark) has run; views showing the article refresh. */
public final class ActionCallsEvent {
    public final Article article;

    public ActionCallsEvent(Article article) {
        this.article = article;
    }
}
