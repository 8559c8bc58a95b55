/*
 * Fills the "Data" field of article entries in a held JSON array from the "Articles" array of a
 * response, used as an RxJava function. apply first indexes the response articles by "Id", then
 * walks the held entries and adds the matching response article to each entry of type 1 whose data
 * is absent or JSON null. The held array is changed in place, passed to the feed's notifyCallback
 * with 1 and 0, and returned whether or not anything was merged.
 */
package app.feed2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

public final class ArticleDataMerger implements io.reactivex.functions.Function {

    public final FeedProvider feed;
    public final JsonArray articles;

    public ArticleDataMerger(FeedProvider feed, JsonArray articles) {
        this.feed = feed;
        this.articles = articles;
    }

    @Override
    public final Object apply(Object o) {
        JsonElement response = (JsonElement) o;

        // Merges the article data of the response into the items that lack it
        final JsonElement articlesElement = response.getAsJsonObject().get("Articles");
        if (articlesElement.isJsonArray()) {
            final JsonArray articlesArray = articlesElement.getAsJsonArray();
            if (articlesArray.size() > 0) {
                // The map is sized to the response count; if two response articles share an "Id",
                // the later one is kept.
                final HashMap<String, JsonElement> articleDataMap = new HashMap<>(articlesArray.size());
                for (JsonElement article : articlesArray) {
                    JsonObject articleJsonObject = article.getAsJsonObject();
                    articleDataMap.put(articleJsonObject.get("Id").getAsString(), article);
                }

                for (JsonElement itemData : articles) {
                    final JsonObject itemJsonObject = itemData.getAsJsonObject();
                    // Entries may spell their keys capitalised or lower-case; when both spellings
                    // exist, the capitalised key is used.
                    final String id = itemJsonObject.get(itemJsonObject.has("Id") ? "Id" : "id").getAsString();
                    final int type = itemJsonObject.get(itemJsonObject.has("Type") ? "Type" : "type").getAsInt();
                    // if the type is article, but the data is not available,
                    // then supply it from the response's article data if available
                    if (type == 1
                            && (!itemJsonObject.has("Data") || itemJsonObject.get("Data").isJsonNull())
                            && articleDataMap.containsKey(id)) {
                        itemJsonObject.add("Data", articleDataMap.get(id));
                    }
                }
            }
        }
        // Also reached when "Articles" is not an array or is empty, so the callback receives the
        // held array unchanged in those cases.
        feed.notifyCallback(articles, 1, 0);

        return articles;
    }
}
