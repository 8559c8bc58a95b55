/*
 * The constructor hooks the parser onto the Page children. The end listener runs later, when the
 * SAX parse reaches the end of Pages. It copies the parsed list into this handler and the layout,
 * then saves it.
 */
package app.pages;

import android.sax.Element;

import app.catalog.IssueLayout;
import app.catalog.IssuePage;
import app.catalog.PageSaveListener;
import app.solrofen.PageParser;
import storage.PageBatch;

import java.util.ArrayList;

/**
 * Parses the Pages element of a document info response into the issue layout: each Page child
 * becomes an IssuePage. pages stays null until the Pages element has ended with at least one page;
 * then they are saved to the pages table of the library item.
 */
public final class PagesHandler {
    public final IssueLayout layout;
    public ArrayList<IssuePage> pages;

    public PagesHandler(IssueLayout layout, Element pagesElement) {
        this.layout = layout;
        // Page children are matched within the namespace of the response.
        PageParser parser = new PageParser(layout, pagesElement.getChild("http://tempuri.org/", "Page"), false);
        pagesElement.setEndElementListener(() -> {
            // The same list object is shared by pages, layout.pages and the batch; assigning it
            // does not copy it.
            pages = parser.pages;
            layout.pages = pages;
            // the pages are stored with the library item, where its page sizes are read from
            PageBatch batch = new PageBatch();
            batch.pages = pages;
            new PageSaveListener(batch, 1).end();
        });
    }
}
