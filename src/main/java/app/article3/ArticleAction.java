/*
 * Marker interface for article actions; the only variant here, Wrapper, just carries a
 * SimilarArticlesProvider.
 */
package app.article3;

import app.feed2.SimilarArticlesProvider;

public interface ArticleAction {

    public final class Wrapper implements ArticleAction {
        public final SimilarArticlesProvider provider;

        public Wrapper(SimilarArticlesProvider provider) {
            this.provider = provider;
        }
    }
}
