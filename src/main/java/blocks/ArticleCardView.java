/*
 * Plain holder of one Article, set once at construction; subclasses may extend it.
 */
package blocks;

import app.catalog.Article;

/** A row of the article flow that shows one article as a card. */
public class ArticleCardView {
    public final Article article;

    public ArticleCardView(Article article) {
        this.article = article;
    }
}
