/*
 * Task that refreshes a remembered thumbnail only if it still shows the item with the given id. It
 * is built from a weak reference, so a thumbnail that was collected or rebound to another item is
 * left alone.
 */
package app.library2;

import app.library3.IssueItem;
import app.thumbs.Thumb;

public final class RefreshIfSameItemTask
implements Runnable {
    public final LibraryPresenter.ReferenceCache.WeakItemRef ref;
    public final long messageId;

    @Override
    public final void run() {
        LibraryPresenter.ReferenceCache.WeakItemRef itemRef = ref;
        long id = messageId;
        // The weak reference may already be cleared; a null thumb makes every later check fail, so
        // nothing refreshes.
        Thumb thumb = itemRef.ref.get();
        ItemHolder itemHolder;
        if (thumb != null) {
            itemHolder = thumb.getMyLibraryGroupItem();
        } else {
            itemHolder = null;
        }
        boolean sameItem;
        if (itemHolder != null) {
            IssueItem item = itemHolder.item;
            // The item's fileSize field is compared with the id; for example, an id of 42
            // refreshes only a thumb whose item has fileSize 42.
            sameItem = item != null && item.fileSize == id;
        } else {
            sameItem = false;
        }
        if (sameItem) {
            thumb.refresh();
        }
    }

    public RefreshIfSameItemTask(LibraryPresenter.ReferenceCache.WeakItemRef itemRef, long id) {
        ref = itemRef;
        messageId = id;
    }
}
