/*
 * Bus event whose one final field is the article that failed to load.
 */
package app.events;

import app.catalog.Article;

/**
 * Posted on the event bus when an article could not be loaded.
 */
public final class ArticleFailedEvent {
    public final Article article;

    public ArticleFailedEvent(Article article) {
        this.article = article;
    }
}
