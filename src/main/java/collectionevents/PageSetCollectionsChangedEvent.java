/*
 * Immutable event that pairs a page set with the set of collection ids it was saved into. ids is a
 * raw Set, so its element type is not fixed here.
 */
package collectionevents;

import java.util.Set;

import app.menu.ArticleMenuItem;

/** Posted when a page set was saved into collections; ids are the ids of those collections. */
public final class PageSetCollectionsChangedEvent {
    public final ArticleMenuItem pageSet;
    public final Set ids;

    public PageSetCollectionsChangedEvent(ArticleMenuItem pageSet, Set ids) {
        this.pageSet = pageSet;
        this.ids = ids;
    }
}
