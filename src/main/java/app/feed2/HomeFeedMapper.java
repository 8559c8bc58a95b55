/*
 * Turns one home feed response into a stream of items for HomeFeedProvider. It first updates the
 * provider's paging tokens from the "meta" object. If the "items" array has entries, type 1
 * entries without data are fetched in one request and combined by ArticlesMerger; when none are
 * missing the array goes through CacheWriteTask instead, and either result is mapped by
 * HomeFeedMapper2. An empty array yields an optional bottom section item and a LoadingItem. Mode
 * -1 always refreshes the head token, mode 1 always refreshes the tail token, and other modes only
 * fill tokens that are still null.
 */
package app.feed2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import parsing.FeedItemParser;
import app.di3.AppComponent;
import homefeed.HomeFeedSectionItem;
import homefeed.Item;
import homefeed.LoadingItem;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class HomeFeedMapper implements Function {
    private final HomeFeedProvider owner;
    private final int mode;

    public HomeFeedMapper(HomeFeedProvider owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final Object apply(Object data) {
        HomeFeedProvider owner1 = owner;
        int mode = this.mode;
        JsonElement jsonElement = (JsonElement) data;

        // Cleared for every response and mode, including when items come back empty.
        owner1.sourceId = null;
        Observable source;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        JsonObject meta = jsonObject.getAsJsonObject("meta");

        if (owner1.headToken == null || mode == -1) {
            // A missing or JSON-null token leaves the previous value in place.
            if (meta.has("firstToken") && !meta.get("firstToken").isJsonNull()) {
                owner1.headToken = meta.get("firstToken").getAsString();
            }
        }
        if (owner1.tailToken == null || mode == 1) {
            if (meta.has("lastToken") && !meta.get("lastToken").isJsonNull()) {
                owner1.tailToken = meta.get("lastToken").getAsString();
                // The tail token is also stored on the current user.
                AppComponent.getInstance().getUser().setTailToken(owner1.tailToken);
            }
        }

        JsonArray jsonArray = jsonObject.getAsJsonArray("items");
        if (jsonArray.size() > 0) {
            HashSet<String> ids = new HashSet<>();
            Iterator<JsonElement> it = jsonArray.iterator();
            Single single;

            // The loop scans every entry first; the branches that break run only once the iterator
            // is exhausted, choosing the source by whether any ids were collected.
            while (true) {
                if (it.hasNext()) {
                    JsonElement value = it.next();
                    JsonObject itemObject = value.getAsJsonObject();
                    // Unlike FeedProvider.parseFeed, only the lower-case keys "id", "type" and
                    // "data" are read, so an entry without "id" or "type" throws here.
                    String id = itemObject.get("id").getAsString();

                    int type = itemObject.get("type").getAsInt();
                    // articles without data are requested from the server
                    if (type == 1 && (itemObject.get("data") == null || itemObject.get("data").isJsonNull())) {
                        ids.add(id);
                    }
                } else if (ids.size() == 0) {
                    CacheWriteTask cacheWriteTask = new CacheWriteTask(owner1, jsonArray, mode);
                    single = Single.fromCallable(cacheWriteTask);
                    break;
                } else {
                    Single<JsonElement> fetchData = owner1.fetchData(ids, new DefaultFeedParams()).subscribeOn(Schedulers.io());
                    ArticlesMerger merger = new ArticlesMerger(owner1, jsonArray, mode);
                    single = fetchData.map(merger);
                    break;
                }
            }
            FeedItemParser collector = new FeedItemParser();
            HomeFeedMapper2 mapper = new HomeFeedMapper2(owner1, mode, collector);
            source = single.map(mapper).toObservable();
        } else {
            if (mode == 1) {
                // An empty page in mode 1 marks a pending load on the provider.
                owner1.hasPendingLoad = true;
            }
            ArrayList<Item> arrayList = new ArrayList<>();
            HomeFeedSection homeFeedSection = owner1.bottomSection;
            if (homeFeedSection != null) {
                int type = homeFeedSection.type;
                // Only bottom sections of type 0, 4, 6 or 7 get an item; for other types the list
                // holds just the LoadingItem.
                if (type == 7 || type == 6 || type == 4 ||  type == 0) {
                    arrayList.add(new HomeFeedSectionItem(homeFeedSection));
                }
            }
            arrayList.add(new LoadingItem());
            source = Observable.just(arrayList);
        }
        return source;
    }
}
