/*
 * RxJava consumer that writes each JSON element it receives to the given file through
 * CollectionsCache.writeFile, replacing what was there. It writes only when enabled was true at
 * construction.
 */
package comments;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.Objects;

public final class CollectionCacheWriter implements io.reactivex.functions.Consumer {
    public final CollectionsCache collectionsCache;
    public final boolean enabled;
    public final String fileName;

    public CollectionCacheWriter(CollectionsCache collectionsCache, boolean enabled, String fileName) {
        this.collectionsCache = collectionsCache;
        this.enabled = enabled;
        this.fileName = fileName;
    }

    @Override
    public final void accept(Object value) throws IOException {
        CollectionsCache collectionsCache = this.collectionsCache;
        boolean enabled = this.enabled;
        String fileName = this.fileName;
        JsonElement jsonElement = (JsonElement) value;
        // The null check runs before the flag, so a null cache throws even when writing is
        // disabled.
        Objects.requireNonNull(collectionsCache);
        if (enabled) {
            collectionsCache.writeFile(jsonElement, fileName);
        }
    }
}
