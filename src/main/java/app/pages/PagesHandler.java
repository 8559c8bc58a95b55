package app.pages;

import android.sax.Element;

import app.catalog.IssueLayout;
import app.catalog.IssuePage;
import app.solrofen.PageParser;

import java.util.ArrayList;

/**
 * Parses the Pages element of a document info response into the issue layout: each Page child
 * becomes an IssuePage. pages stays null until the Pages element has ended with at least one page.
 */
public final class PagesHandler {
    public final IssueLayout layout;
    public ArrayList<IssuePage> pages;

    public PagesHandler(IssueLayout layout, Element pagesElement) {
        this.layout = layout;
        PageParser parser = new PageParser(layout, pagesElement.getChild("http://tempuri.org/", "Page"), false);
        pagesElement.setEndElementListener(() -> {
            pages = parser.pages;
            layout.pages = pages;
        });
    }
}
