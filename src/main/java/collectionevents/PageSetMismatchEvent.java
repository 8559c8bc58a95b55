/*
 * Immutable event holding the page set concerned, so listeners can act on that page set.
 */
package collectionevents;

import app.menu.ArticleMenuItem;

/** Posted when a page set no longer covers the pages selected for its collections. */
public final class PageSetMismatchEvent {
    public final ArticleMenuItem pageSet;

    public PageSetMismatchEvent(ArticleMenuItem pageSet) {
        this.pageSet = pageSet;
    }
}
