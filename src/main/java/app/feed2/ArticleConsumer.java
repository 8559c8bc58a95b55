/*
 * Callback that receives articles one at a time through onArticle.
 */
package app.feed2;

import app.catalog.Article;

public interface ArticleConsumer {
    public abstract void onArticle(Article article);
}
