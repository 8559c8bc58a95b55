/*
 * Keeps the context it is given for use in reaching the app's files.
 */
package storage;

import android.content.Context;

/**
 * The application's own files, over the context it was built with.
 */
public final class LocalStorage {
    public final Context context;

    public LocalStorage(Context context) {
        this.context = context;
    }
}
