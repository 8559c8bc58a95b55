/*
 * Holds the arguments of one ContentResolver query and runs it on request. Each call to query
 * opens a new cursor, with no selection, selection arguments or sort order, so the provider
 * decides which rows at the uri come back.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * A query of the content resolver for some columns of one content item (a picked photo); the
 * caller closes the cursor.
 */
public final class MediaQuery {
    public final Context context;
    public final Uri uri;
    public final String[] projection;

    public MediaQuery(Context context, Uri uri, String[] projection) {
        this.context = context;
        this.uri = uri;
        this.projection = projection;
    }

    /** The cursor of the item, or null when the provider gives none. */
    public Cursor query() {
        return context.getContentResolver().query(uri, projection, null, null, null);
    }
}
