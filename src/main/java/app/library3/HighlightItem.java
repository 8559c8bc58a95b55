/*
 * An Rx Action, shared through DEFAULT, that sets the static MyLibraryCatalog.syncing flag to
 * false when run.
 */
package app.library3;

import io.reactivex.functions.Action;

/**
 * Completion of the library sync over all services: clears the syncing flag, as the error
 * callback (ResultConsumer.ON_ERROR) does on failure.
 */
public final class HighlightItem implements Action {
    public static final HighlightItem DEFAULT = new HighlightItem();

    @Override
    public final void run() {
        MyLibraryCatalog.syncing = false;
    }
}
