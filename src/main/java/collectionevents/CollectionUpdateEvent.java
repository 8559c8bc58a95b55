/*
 * Immutable event carrying a single changed article in a final field.
 */
package collectionevents;

import app.catalog.Article;

/** Posted when an article shown in a bookmark collection changed; article is that article. */
public final class CollectionUpdateEvent {
    public final Article article;

    public CollectionUpdateEvent(Article article) {
        this.article = article;
    }
}
