/*
 * Immutable bus event that names the article whose bookmark state just changed.
 */
package events;

import app.catalog.Article;

/** Posted when an article has been bookmarked or its bookmark removed. */
public final class ArticleBookmarkedEvent {
    public final Article article;

    public ArticleBookmarkedEvent(Article article) {
        this.article = article;
    }
}
