/*
 * Supplies the article source for a feed section through one getter.
 */
package app.feed4;

import app.articlemenu.ArticleSource2;

public interface FeedSectionProvider {
    ArticleSource2 getFeedSection();
}
