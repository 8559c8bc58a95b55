/*
 * Immutable bus event that carries the changed My Library article.
 */
package events;

import app.catalog.Article;

/** Posted when an article shown in My Library changed; item is that article. */
public final class ItemChangedEvent {
    public final Article item;

    public ItemChangedEvent(Article item) {
        this.item = item;
    }
}
