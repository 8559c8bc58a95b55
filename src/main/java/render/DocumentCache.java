/*
 * Thin lookup over a PageStore: getDocument passes the page number and open flag to findPage and
 * returns its result unchanged.
 */
package render;

import ep.odyssey.PdfDocument;
import pages.PageStore;

/** The page documents of the issue a page view shows, taken from its page store. */
public final class DocumentCache {
    public final PageStore store;

    public DocumentCache(PageStore store) {
        this.store = store;
    }

    /** The document that holds the page; with open set, it is loaded when not loaded yet. */
    public PdfDocument getDocument(int page, boolean open) {
        return store.findPage(page, open);
    }
}
