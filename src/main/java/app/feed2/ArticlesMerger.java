/*
 * Fills in missing article payloads of home feed items from a batch of loaded articles, then hands
 * the items to the provider's cache callback. apply reads the "Articles" array from the response
 * and indexes it by "Id". It copies each match into the "data" field of type-1 items that lack it,
 * and returns the same item array it was built with, now changed in place.
 */
package app.feed2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

import io.reactivex.functions.Function;

public final class ArticlesMerger
        implements Function {

    @Override
    public final Object apply(Object obj)
    {
        JsonElement element = (JsonElement) obj;
        JsonElement articlesElement = element.getAsJsonObject().get("Articles");
        if (articlesElement.isJsonArray()) {
            JsonArray loaded = articlesElement.getAsJsonArray();
            if (loaded.size() > 0) {
                // The map makes each item lookup constant time; a later article with the same Id
                // replaces an earlier one.
                HashMap map = new HashMap<>(loaded.size());
                for (JsonElement article : loaded) {
                    map.put(article.getAsJsonObject().get("Id").getAsString(), article);
                }
                // fill in the missing data of article items from the loaded articles
                for (JsonElement item : articles) {
                    JsonObject itemObject = item.getAsJsonObject();
                    String id = itemObject.get("id").getAsString();
                    int type = itemObject.get("type").getAsInt();
                    JsonElement data = itemObject.get("data");
                    // Only type-1 items whose data is absent or JSON null are filled. For example,
                    // item {id:"a", type:1} with loaded [{Id:"a",...}] gets that article as its
                    // data, while an item that already has data keeps it.
                    if (type == 1 && (data == null || data.isJsonNull()) && map.containsKey(id)) {
                        itemObject.add("data", (JsonElement) map.get(id));
                    }
                }
            }
        }
        // This runs even when Articles is empty or not an array. On HomeFeedProvider, cache type 0
        // writes homefeed_cache, with pageType used as the merge operation.
        provider.notifyCallback(articles, pageType, 0);
        return articles;
    }

    public final HomeFeedProvider provider;
    public final JsonArray articles;
    public final int pageType;


    public ArticlesMerger(HomeFeedProvider homefeedprovider, JsonArray jsonarray, int i) {
        provider = homefeedprovider;
        articles = jsonarray;
        pageType = i;
    }
}
