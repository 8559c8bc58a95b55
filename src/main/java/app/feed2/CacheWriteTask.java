/*
 * Callable that passes a JSON array to the provider's notifyCallback with cache type 0, then
 * returns the same array. On HomeFeedProvider, that call merges the array into homefeed_cache,
 * with pageType as the operation.
 */
package app.feed2;

import com.google.gson.JsonArray;

import java.util.concurrent.Callable;

public final class CacheWriteTask
        implements Callable {

    @Override
    public final Object call()
    {
        HomeFeedProvider homefeedprovider = provider;
        homefeedprovider.notifyCallback(array, pageType, 0);
        return array;
    }

    public final HomeFeedProvider provider;
    public final JsonArray array;
    public final int pageType;


    public CacheWriteTask(HomeFeedProvider homefeedprovider, JsonArray jsonarray, int i) {
        provider = homefeedprovider;
        array = jsonarray;
        pageType = i;
    }
}
