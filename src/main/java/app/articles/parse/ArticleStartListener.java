/*
 * Starts a new article for each article element in the layout XML. It builds an Article from the
 * element's attributes and makes it the current article in the shared ArticleXmlState, where the
 * child listeners and ArticleEndListener use it. It also registers the article in the layout's
 * name cache and points the image parser at it.
 */
package app.articles.parse;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import app.catalog.Article;
import app.catalog.CatalogItem;
import app.catalog.IssueLayout;

import logging.Logger;

import java.text.NumberFormat;
import java.util.Locale;

import org.xml.sax.Attributes;

public final class ArticleStartListener implements StartElementListener {
    public final ArticleXmlState state;

    public final IssueLayout session;

    public final CatalogItem.CatalogItemParser imageHolder;

    public ArticleStartListener(ArticleXmlState state, IssueLayout session, CatalogItem.CatalogItemParser imageHolder) {
        this.state = state;
        this.session = session;
        this.imageHolder = imageHolder;
    }

    @Override
    public final void start(Attributes attributes) {
        ArticleXmlState articleXmlState = this.state;
        IssueLayout session = this.session;
        CatalogItem.CatalogItemParser parser = this.imageHolder;

        Article article = new Article();
        articleXmlState.article = article;
        article.issueLayout = session;
        // The page comes from the state and must be set before this element starts, because its
        // section names the feed section below.
        article.page = articleXmlState.page;
        article.slug = attributes.getValue("AID");
        articleXmlState.article.title = attributes.getValue("region-id");
        articleXmlState.article.articleId = attributes.getValue("article-key");

        articleXmlState.article.source = session.getMetadata();
        articleXmlState.article.setFeedSection(new HomeFeedSection(articleXmlState.page.section));
        String string = attributes.getValue("article-rate");
        if (string != null && string.length() > 0) {
            try {
                // Rate is parsed with the Canadian number format, so "4.5" gives 4.5. A parse
                // failure is logged and rate keeps its default.
                articleXmlState.article.rate = NumberFormat.getInstance(Locale.CANADA).parse(string).doubleValue();
            } catch (Exception e2) {
                Logger.log(e2);
            }
        }
        // The article is cached under its AID text, so a missing AID gives the key "null".
        session.cacheByName.put(String.valueOf(article.slug), articleXmlState.article);
        parser.layoutRef = articleXmlState.article;
    }
}
