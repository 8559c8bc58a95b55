/*
 * Registers android.sax listeners on a page element so a later parse builds IssuePage objects.
 * PageStartListener creates the current page and stores it in page. The link listeners share type,
 * target and rects while they assemble the links. PageEndListener moves the collected links, media
 * and areas into the page and appends it to pages. The parser's fields hold the state shared
 * across those listeners.
 */
package app.solrofen;

import android.sax.Element;

import app.articles.parse.ArticleXmlState;

import app.catalog.Article2;
import app.catalog.IssueLayout;
import app.catalog.IssuePage;
import app.catalog.LinkAttrsListener;
import app.catalog.LinkEndListener;
import app.catalog.PageLink;
import app.catalog.RectCollector;

import app.core.ClickFlag;

import java.util.ArrayList;
import java.util.LinkedList;

import logging.Logger;

import kotlin.jvm.internal.Ref;

public final class PageParser {
    /**
     * Stays null until the first page with media articles ends, and then collects the media
     * articles of every page in parse order.
     */
    public LinkedList mediaRegions = null;
    /**
     * Stays null until the first page element ends.
     */
    public ArrayList pages = null;
    /**
     * Page currently being parsed. PageStartListener replaces it at each page start, and
     * PageEndListener reads it at each page end.
     */
    public IssuePage page;


    public PageParser(IssueLayout issue, Element root, boolean readMedia) {
        PageLink.LinkParser link = new PageLink.LinkParser(root.getChild("link"));

        final ClickFlag<Article2.MediaContentHolder> clickFlag =
                new ClickFlag<>();
        // media regions are only parsed when the flag is off
        if (!readMedia) {
            try {
                // Builds the media holder from the issue directory's media_content file and the
                // mediaRegion child of mediaRegions. Any exception leaves clickFlag.value unset.
                clickFlag.value = new Article2.MediaContentHolder(new java.io.File(issue.getIssue().getIssueDir(true), "media_content"),
                        root.getChild("mediaRegions").getChild("mediaRegion"));
            } catch (Exception e) {
                // If the media setup fails, the error is logged and clickFlag.holder stays null.
                // PageEndListener then treats the page as if readMedia were true.
                Logger.logError(e);
            }
        }

        ArticleXmlState article = new ArticleXmlState(issue, root.getChild("article"));

        // Mutable holders, so the listener objects created below can share the current link's type
        // and target across the events of one link element.
        final Ref.ObjectRef<String> type = new Ref.ObjectRef<>();
        type.element = "";
        final Ref.ObjectRef<String> target = new Ref.ObjectRef<>();
        target.element = "";
        final ArrayList rects = new ArrayList<>();
        link.element.setStartElementListener(new LinkAttrsListener(type, target));
        link.element.getChild("rect").setEndTextElementListener(new RectCollector(rects));

        link.element.setEndElementListener(new LinkEndListener(link, type, target, rects));
        root.setStartElementListener(new PageStartListener(this, issue, article));
        // The combined flag is true when media is switched off or the holder failed to build. That
        // guards the clickFlag.value dereference in PageEndListener.end.
        root.setEndElementListener(new PageEndListener(this, link, readMedia || clickFlag.value == null, clickFlag, article));
    }
}
