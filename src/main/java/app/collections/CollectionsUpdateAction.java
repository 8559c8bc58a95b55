/*
 * Runs after a page set's collections have been saved and posts bus events describing the outcome.
 * A null or empty selection posts a cleared event. Otherwise a page set that no longer matches the
 * selected pages posts a mismatch event, and a matching one posts the new ids.
 * CollectionsChangedEvent is posted last on every path.
 */
package app.collections;

import java.util.Objects;
import java.util.Set;

import app.menu.ArticleMenuItem;

import collectionevents.CollectionsChangedEvent;
import collectionevents.PageSetCollectionsChangedEvent;
import collectionevents.PageSetCollectionsClearedEvent;
import collectionevents.PageSetMismatchEvent;

import app.bus.EventBus;

public final class CollectionsUpdateAction implements io.reactivex.functions.Action {
    public final PagesetCollectionsLoader loader;
    public final Set collections;
    public final Set ids;

    public CollectionsUpdateAction(PagesetCollectionsLoader pagesetCollectionsLoader, Set set, Set set2) {
        this.loader = pagesetCollectionsLoader;
        this.collections = set;
        this.ids = set2;
    }

    @Override
    public final void run() {
        PagesetCollectionsLoader loader = this.loader;
        Set collections = this.collections;
        Set ids = this.ids;
        Objects.requireNonNull(loader);
        if (collections != null && !collections.isEmpty()) {
            ArticleMenuItem pageSet = loader.pageSet;
            // selectedPages is the loader's copy of the pages taken at construction, checked
            // against the page set through matchesPages.
            if (pageSet != null && !pageSet.matchesPages(loader.selectedPages)) {
                EventBus.INSTANCE.post(new PageSetMismatchEvent(loader.pageSet));
            } else {
                ArticleMenuItem currentPageSet = loader.pageSet;
                // With no page set, neither the mismatch event nor the changed-ids event is
                // posted.
                if (currentPageSet != null) {
                    EventBus.INSTANCE.post(new PageSetCollectionsChangedEvent(currentPageSet, ids));
                }
            }
        } else {
            EventBus.INSTANCE.post(new PageSetCollectionsClearedEvent(loader.pageSet));
        }
        EventBus.INSTANCE.post(new CollectionsChangedEvent());
    }
}
