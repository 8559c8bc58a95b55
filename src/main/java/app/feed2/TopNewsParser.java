/*
 * Turns a monitor articles response into items for MonitorFeedProvider. A non-empty "Articles"
 * array stores the response's "Token" on the provider and is parsed with parseWithDefaults. An
 * empty array sets hasMore and yields a list holding one LoadingItem. A response without an
 * Articles array becomes an IOException error.
 */
package app.feed2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

import io.reactivex.functions.Function;

import homefeed.LoadingItem;

import io.reactivex.Single;

public final class TopNewsParser
        implements Function {

    @Override
    public final Object apply(Object obj) {
        JsonElement payload = (JsonElement) obj;
        MonitorFeedProvider provider = this.provider;
        JsonObject generic = payload.getAsJsonObject();
        if (generic.has("Articles")) {
            JsonElement articles = generic.get("Articles");
            if (articles.isJsonArray()) {
                JsonArray array = articles.getAsJsonArray();
                if (array.size() == 0) {
                    provider.hasMore = true;
                    ArrayList list = new ArrayList<>();
                    list.add(new LoadingItem());
                    return Single.just(list);
                }
                // The token is stored before parsing starts, so the next createSource call asks
                // for the following page even if parsing fails.
                provider.token = generic.get("Token").getAsString();
                return provider.parseWithDefaults(array);
            }
        }
        return Single.error(new IOException("Something went wrong"));
    }

    public final MonitorFeedProvider provider;


    public TopNewsParser(MonitorFeedProvider monitorfeedprovider) {
        provider = monitorfeedprovider;
    }
}
