/*
 * Keeps the given context for the download storage.
 */
package storage;

import android.content.Context;

/**
 * The storage the downloads are written to, over the application context.
 */
public final class StorageManager {
    public final Context context;

    public StorageManager(Context context) {
        this.context = context;
    }
}
