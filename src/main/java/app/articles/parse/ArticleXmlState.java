/*
 * Holds the parse state that the article listeners share and wires those listeners onto an
 * android.sax element tree. The constructor creates one parser per text child and one image
 * parser. It then attaches start, end and text listeners to the article element and its cross-link
 * children. All of them write into the article field, which ArticleStartListener replaces at each
 * article start; articles collects each finished article.
 */
package app.articles.parse;

import android.sax.Element;

import app.auth.DateListener;

import app.catalog.Article;
import app.catalog.CatalogItem;
import app.catalog.IssueLayout;
import app.catalog.IssuePage;
import app.catalog.TextNode;

import app.hotspot.TextEndListener;

import java.util.ArrayList;

public final class ArticleXmlState {
    public IssuePage page;
    public Article article;
    /**
     * Stays null until the first article ends, when ArticleEndListener creates it.
     */
    public ArrayList articles = null;

    public ArticleXmlState(IssueLayout session, Element document) {
        TextNode.NodeParser titleHolder 		= new TextNode.NodeParser(document.getChild("title"));
        TextNode.NodeParser subtitleHolder 	= new TextNode.NodeParser(document.getChild("subtitle"));
        TextNode.NodeParser copyrightHolder 	= new TextNode.NodeParser(document.getChild("copyright"));
        TextNode.NodeParser bylineHolder 	= new TextNode.NodeParser(document.getChild("byline"));
        TextNode.NodeParser subsectionHolder = new TextNode.NodeParser(document.getChild("subsection"));
        TextNode.NodeParser annotationHolder = new TextNode.NodeParser(document.getChild("annotation"));
        CatalogItem.CatalogItemParser imageHolder 	 = new CatalogItem.CatalogItemParser(document.getChild("image"));

        // The start listener sits on the article element itself, so the new article exists before
        // any child listener writes into it.
        document.setStartElementListener(new ArticleStartListener(this, session, imageHolder));

        Element textPathElement = document.getChild("text");
        textPathElement.setStartElementListener(new FileStartListener(this));

        Element rectElement = document.getChild("rect");
        // Each rect text directly under the article adds to the article's bounds list through
        // TextValueListener kind 0.
        rectElement.setEndTextElementListener(new TextValueListener(this, 0));

        Element toCrossLinkArticle = document.getChild("toCrossLinkArticle");
        toCrossLinkArticle.setStartElementListener(new ToCrossLinkStartListener(this));

        Element toCrossLinkArticleRect = toCrossLinkArticle.getChild("rect");
        toCrossLinkArticleRect.setEndTextElementListener(new TextEndListener(this, 1));

        Element fromCrossLinkArticle = document.getChild("fromCrossLinkArticle");
        fromCrossLinkArticle.setStartElementListener(new FromCrossLinkStartListener(this));

        Element fromCrossLinkArticleRect = fromCrossLinkArticle.getChild("rect");
        // The fromCrossLinkArticle start listener sets article.previous, and this rect listener
        // writes bounds into it, which works because the parent's start fires before the child's
        // text ends.
        fromCrossLinkArticleRect.setEndTextElementListener(new BooleanTextListener(this, 0));

        Element toCrossLinkPage = document.getChild("toCrossLinkPage");
        toCrossLinkPage.setStartElementListener(new PageStartListener(this));

        Element toCrossLinkPageRect = toCrossLinkPage.getChild("rect");
        toCrossLinkPageRect.setEndTextElementListener(new DateListener(this, 2));

        document.setEndElementListener(new ArticleEndListener(this, titleHolder, subtitleHolder,copyrightHolder,bylineHolder,subsectionHolder,annotationHolder,imageHolder,session));
    }
}
