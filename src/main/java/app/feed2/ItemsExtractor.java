/*
 * Marks the home feed as refreshed and returns the "items" array from a response. A response
 * without that array throws from the Gson calls instead of returning.
 */
package app.feed2;

import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

public final class ItemsExtractor
        implements Callable {

    @Override
    public final Object call()
    {
        HomeFeedProvider homefeedprovider = provider;
        homefeedprovider.refreshed = true;
        return response.getAsJsonObject().get("items").getAsJsonArray();
    }

    public final HomeFeedProvider provider;
    public final JsonElement response;


    public ItemsExtractor(HomeFeedProvider homefeedprovider, JsonElement jsonelement) {
        provider = homefeedprovider;
        response = jsonelement;
    }
}
