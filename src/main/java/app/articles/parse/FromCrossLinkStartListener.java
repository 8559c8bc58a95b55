/*
 * Records which article the current one continues from, building a locator from the
 * fromCrossLinkArticle element's AID.
 */
package app.articles.parse;

import android.sax.StartElementListener;

import app.catalog.ArticleLocator;

import java.util.UUID;

import org.xml.sax.Attributes;

public final class FromCrossLinkStartListener implements StartElementListener {
    public final ArticleXmlState state;

    public FromCrossLinkStartListener(ArticleXmlState state) {
        this.state = state;
    }

    @Override
    public final void start(Attributes attributes) {
        ArticleXmlState articleXmlState = this.state;
        // A malformed AID makes UUID.fromString throw IllegalArgumentException.
        articleXmlState.article.previous = new ArticleLocator(articleXmlState.article, UUID.fromString(attributes.getValue("AID")));
    }
}
