/*
 * Base for starting and cancelling an item's download; subclasses supply the actual work in
 * onStart and onStop.
 */
package app.library3;

import app.core.NetworkUtils;
import app.di3.AppComponent;
import app.mylibrary.MyLibraryItemDbAdapter;

public abstract class LibraryItemAction {
    public final IssueItem item;

    /**
     * Stale and running items are skipped, and so are fully downloaded ones unless forced.
     * Otherwise bit 2 is set directly when the item is selected, on Wi-Fi or the user is signed
     * out, and markDownloading is called in all other cases. onStart runs either way.
     */
    public final void start(boolean force) {
        if (item.isStale()
                || item.isRunning()
                || (item.isFullyDownloaded() && !force)) {
            return;
        }
        if (item.isSelected || NetworkUtils.isOnWifi()
                || !AppComponent.getInstance().getUser().isSignedIn()) {
            item.flags.set(item.getFlags() | 2);
        } else {
            item.markDownloading();
        }
        onStart();
    }

    /**
     * Only running items are cancelled. Bit 2 is cleared and persisted by rowId before onStop
     * runs.
     */
    public final void cancel() {
        if (!item.isRunning()) {
            return;
        }

        item.clearListener();
        item.flags.set(item.getFlags() & ~2);
        MyLibraryItemDbAdapter.updateState(item.rowId, item.getFlags());
        onStop();
    }

    public abstract void onStart();

    public abstract void onStop();

    public LibraryItemAction(IssueItem myLibraryItem) {
        item = myLibraryItem;
    }
}
