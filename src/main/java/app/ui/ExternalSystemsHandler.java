/*
 * Treats the target as an ExternalSystemsManager and ignores the event value. Each event starts a
 * fresh bookmarks fetch, and its result goes to a ConfigPersister of case 3 built around that
 * manager.
 */
package app.ui;

import analytics.ConfigPersister;
import app.books.ExternalSystemsManager;
import app.service2.BookmarksProvider;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.BiConsumerSingleObserver;

/**
 * Event sink of the external systems manager: kind 4 (a network event that passed the manager's
 * filter) loads the external-system settings again.
 */
public final class ExternalSystemsHandler implements Consumer {
    public final Object target;
    public final int kind;

    public ExternalSystemsHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object event) {
        // The switch has only a default branch, so every kind runs the same code.
        switch (this.kind) {
            default: {
                ExternalSystemsManager manager = (ExternalSystemsManager) this.target;
                // The loaded settings reach the manager's subject the same way as the cached ones.
                BookmarksProvider.getBookmarks().subscribe(new BiConsumerSingleObserver<>(new ConfigPersister(manager, 3)));
            }
        }
    }
}
