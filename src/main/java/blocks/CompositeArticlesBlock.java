/*
 * Stores the given list of cards as passed, without copying it, so later changes to that list show
 * through.
 */
package blocks;

import java.util.List;

/** A row of the article flow that shows several article cards together. */
public class CompositeArticlesBlock {
    public final List<ArticleCardView> articles;

    public CompositeArticlesBlock(List<ArticleCardView> articles) {
        this.articles = articles;
    }
}
