/*
 * Callback contract: onUpdate signals a change, and getMyLibraryGroupItem names the watched group.
 */
package download;

import app.library2.ItemHolder;

/**
 * Told when the downloads of a library group change; the group is the one the callback watches.
 */
public interface DownloadCallback {
    void onUpdate();

    ItemHolder getMyLibraryGroupItem();
}
