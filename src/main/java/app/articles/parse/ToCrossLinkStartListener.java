/*
 * Records the article that the current one continues into, building a locator from the
 * toCrossLinkArticle element's AID.
 */
package app.articles.parse;

import android.sax.StartElementListener;

import app.catalog.ArticleLocator;

import java.util.UUID;

import org.xml.sax.Attributes;

public final class ToCrossLinkStartListener implements StartElementListener {
    public final ArticleXmlState state;

    public ToCrossLinkStartListener(ArticleXmlState state) {
        this.state = state;
    }

    @Override
    public final void start(Attributes attributes) {
        ArticleXmlState articleXmlState = this.state;
        // The locator holds both the current article and the target id. A malformed AID makes
        // UUID.fromString throw IllegalArgumentException.
        articleXmlState.article.next = new ArticleLocator(articleXmlState.article, UUID.fromString(attributes.getValue("AID")));
    }
}
