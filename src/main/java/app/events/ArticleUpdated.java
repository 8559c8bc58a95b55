/*
 * Carries only the article whose collections changed, set once in the constructor.
 */
package app.events;

import app.catalog.Article;

/** Posted when an article's collections have been updated. */
public final class ArticleUpdated {
    public final Article article;

    public ArticleUpdated(Article article) {
        this.article = article;
    }
}
