/*
 * Reads every row of the "articles" table whose collection_id equals the provider's cacheFileName.
 * It returns the stored article_json values as a JsonArray in cursor order; a null cursor gives an
 * empty array.
 */
package app.feed2;

import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import app.database2.CatalogDao;
import app.database2.SqlQueries;
import app.util.Closeables;

public final class CollectionArticlesCallable
        implements Callable {

    @Override
    public final Object call()
    {
        CatalogDao catalogDao = provider.catalogDao;
        String collectionId = provider.cacheFileName;
        JsonArray array = new JsonArray();
        Cursor cursor = SqlQueries.query(catalogDao.databaseHelper.getDatabase(), "articles", null,
                "collection_id='" + collectionId + "'", null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Each stored value must parse to a JSON object; anything else throws and ends
                    // the read.
                    array.add(JsonParser.parseString(cursor.getString(cursor.getColumnIndex("article_json")))
                            .getAsJsonObject());
                }
            } catch (Throwable e1) {
                // On any failure the error is rethrown after Closeables.closeFinally has been
                // given the cursor and that error, so the caller's stream sees it. The normal path
                // closes the cursor once the loop finishes.
                try {
                    throw e1;
                } finally {
                    Closeables.closeFinally(cursor, e1);
                }
            }
            Closeables.closeFinally(cursor, null);
        }
        return array;
    }

    public final CachedFeedProvider provider;


    public CollectionArticlesCallable(CachedFeedProvider cachedfeedprovider) {
        provider = cachedfeedprovider;
    }
}
