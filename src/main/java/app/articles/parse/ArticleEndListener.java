/*
 * Closes out one article element of the layout XML. When the element ends, the text and image
 * parsers that collected its children hand their results to the article that ArticleStartListener
 * placed in the shared ArticleXmlState. Each holder is cleared after its value is taken, so the
 * next article element starts from empty holders. The finished article gets a title block and the
 * issue's language, then is appended to the state's article list.
 */
package app.articles.parse;

import android.sax.EndElementListener;

import app.catalog.Article;
import app.catalog.CatalogItem;
import app.catalog.IssueLayout;
import app.catalog.TextNode;

import java.util.ArrayList;

public final class ArticleEndListener implements EndElementListener {
    public final ArticleXmlState state;
    public final TextNode.NodeParser titleHolder;

    public final TextNode.NodeParser subtitleHolder;

    public final TextNode.NodeParser copyrightHolder;

    public final TextNode.NodeParser bylineHolder;

    public final TextNode.NodeParser subsectionHolder;

    public final TextNode.NodeParser annotationHolder;

    public final CatalogItem.CatalogItemParser imageHolder;

    public final IssueLayout session;

    public ArticleEndListener(ArticleXmlState state, TextNode.NodeParser titleHolder, TextNode.NodeParser subtitleHolder, TextNode.NodeParser copyrightHolder, TextNode.NodeParser bylineHolder, TextNode.NodeParser subsectionHolder, TextNode.NodeParser annotationHolder, CatalogItem.CatalogItemParser imageHolder, IssueLayout session) {
        this.state = state;
        this.titleHolder = titleHolder;
        this.subtitleHolder = subtitleHolder;
        this.copyrightHolder = copyrightHolder;
        this.bylineHolder = bylineHolder;
        this.subsectionHolder = subsectionHolder;
        this.annotationHolder = annotationHolder;
        this.imageHolder = imageHolder;
        this.session = session;
    }

    @Override
    public final void end() {
        ArticleXmlState articleXmlState = this.state;
        TextNode.NodeParser parser = this.titleHolder;
        TextNode.NodeParser parser2 = this.subtitleHolder;
        TextNode.NodeParser parser3 = this.copyrightHolder;
        TextNode.NodeParser parser4 = this.bylineHolder;
        TextNode.NodeParser parser5 = this.subsectionHolder;
        TextNode.NodeParser parser6 = this.annotationHolder;
        CatalogItem.CatalogItemParser parser7 = this.imageHolder;
        IssueLayout session = this.session;
        // The title holder's node becomes sectionBlock. Nulling each holder after the copy stops
        // one article's text from carrying into the next article when that child element is absent
        // there.
        articleXmlState.article.sectionBlock = parser.node;
        parser.node = null;
        articleXmlState.article.subtitle = parser2.node;
        parser2.node = null;
        articleXmlState.article.copyright = parser3.node;
        parser3.node = null;
        articleXmlState.article.bylineBlock = parser4.node;
        parser4.node = null;
        // The subsection is consumed but not kept on the article
        parser5.node = null;
        articleXmlState.article.annotation = parser6.node;
        parser6.node = null;
        articleXmlState.article.images = parser7.items;
        parser7.items = null;
        // The list is created lazily, so it stays null until the first article element has ended.
        if (articleXmlState.articles == null) {
            articleXmlState.articles = new ArrayList();
        }
        Article article = articleXmlState.article;
        // An article with no title element still gets an empty TextNode, so sectionBlock is
        // non-null on every article added to the list.
        if (article.sectionBlock == null) {
            article.sectionBlock = new TextNode();
        }
        // When the metadata language is null, resolveLanguage is called before the read. Whatever
        // language is then on the metadata is copied into both sourceName and dateText.
        if (session.getMetadata().language == null) {
            session.getMetadata().resolveLanguage();
        }
        articleXmlState.article.sourceName = session.getMetadata().language;
        articleXmlState.article.dateText = session.getMetadata().language;
        articleXmlState.articles.add(articleXmlState.article);
    }
}
