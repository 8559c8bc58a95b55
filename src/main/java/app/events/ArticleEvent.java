/*
 * Bus event whose only field, final and set once, is the changed article.
 */
package app.events;

import app.catalog.Article;

/** Posted when an article changed (saved, its collections loaded); article is that article. */
public final class ArticleEvent {
    public final Article article;

    public ArticleEvent(Article article) {
        this.article = article;
    }
}
