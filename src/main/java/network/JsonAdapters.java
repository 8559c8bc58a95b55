/*
 * A stateless singleton: adapterFor asks the shared MoshiAdapters.moshi for an adapter of the
 * given class on each call and caches nothing itself.
 */
package network;

import app.article.MoshiAdapters;

import com.squareup.moshi.JsonAdapter;

/** Moshi adapters for the response models, from the app's shared Moshi instance. */
public final class JsonAdapters {
    public static final JsonAdapters INSTANCE = new JsonAdapters();

    private JsonAdapters() {
    }

    public final <T> JsonAdapter<T> adapterFor(Class<T> type) {
        return MoshiAdapters.moshi.adapter(type);
    }
}
