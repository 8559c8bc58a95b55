/*
 * Immutable event holding only the page set concerned, in a final field.
 */
package collectionevents;

import app.menu.ArticleMenuItem;

/** Posted when a page set was saved with no collections. */
public final class PageSetCollectionsClearedEvent {
    public final ArticleMenuItem pageSet;

    public PageSetCollectionsClearedEvent(ArticleMenuItem pageSet) {
        this.pageSet = pageSet;
    }
}
