/*
 * Returns the newspaper list for the all-publications filter as a Callable. The list comes from
 * the repository's recommendation cache, and the catalog is queried only when the cache has
 * nothing usable for that filter.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import cache.MemoryCache;
import app.catalog3.Category;
import logging.Logger;
import filterbuttons.FilterRepository;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CachedNewspapersLoader implements Callable {
    public static final CachedNewspapersLoader INSTANCE = new CachedNewspapersLoader();

    @Override
    public final Object call() {
        FilterRepository instance = FilterRepository.getInstance();
        // Locking the cache object makes the check, the fetch and the store one step for every
        // caller that locks the same object, so two such callers cannot both miss and fetch.
        synchronized (instance.recommendationCache) {
            MemoryCache<NewspaperFilter, List<Category>> cache = instance.recommendationCache;
            NewspaperFilter filter = FilterRepository.ALL_FILTER;
            List list = cache.get(filter);
            // An empty cached list counts as a miss, so it is fetched again.
            if (list == null || list.isEmpty()) {
                list = instance.catalog.getNewspapers(filter, null);
                try {
                    instance.recommendationCache.put(filter, list);
                } catch (IllegalStateException e) {
                    // A failed store is logged and the key dropped, but the list just fetched is
                    // still returned.
                    Logger.log(e);
                    instance.recommendationCache.remove(FilterRepository.ALL_FILTER);
                }
            }
            // A new list is returned so callers cannot change the cached one.
            return new ArrayList<>(list);
        }
    }
}
