/*
 * Gives the current article a layout slot numbered by the PageNo attribute of a toCrossLinkPage
 * element.
 */
package app.articles.parse;

import android.sax.StartElementListener;

import app.catalog.LayoutSlot;

import org.xml.sax.Attributes;

public final class PageStartListener implements StartElementListener {
    public final ArticleXmlState state;

    public PageStartListener(ArticleXmlState state) {
        this.state = state;
    }

    @Override
    public final void start(Attributes attributes) {
        ArticleXmlState articleXmlState = this.state;
        // A missing or non-numeric PageNo makes parseInt throw NumberFormatException.
        articleXmlState.article.slot = new LayoutSlot(Integer.parseInt(attributes.getValue("PageNo")));
    }
}
