/*
 * Feed provider for search results. When online and not logged in, createSource searches by
 * relevance with a page size of 20 at the current page and hands the result to EventHandler;
 * otherwise it defers to FeedSourceCallable. parseFeed turns each hit that carries a RegionId into
 * an article reference and fetches all of them in one request, filtered through
 * ArticleMappers.SERVICE_FILTER. Requests carry the DefaultSearchParams entries and the "search"
 * section name.
 */
package app.feed2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.service2.SortOrder;
import callables.FeedSourceCallable;
import app.core.NetworkUtils;
import app.di3.AppComponent;
import homefeed.Item;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import params.AnalyticsEvent;
import app.registration.EventHandler;
import app.signin.ArticleMappers;
import app.util.ArticleSearchService;

public final class SearchFeedProvider extends FeedProvider {
    public final AnalyticsEvent params;
    /**
     * Page index passed to the search; reset puts it back to 0.
     */
    public int page;
    /**
     * Returned by hasMore; reset sets it to false.
     */
    public boolean exhausted;

    public SearchFeedProvider(Service service, AnalyticsEvent params) {
        super(service);
        this.params = params;
    }

    public static final class DefaultSearchParams extends HashMap<String, String> {
        public DefaultSearchParams() {
            put("socialInfoArticles", "");
            put("comment", "LatestByAll");
        }
    }

    @Override
    public Single<List<Item>> parseFeed(JsonArray data, HashMap<String, String> params) {
        HashSet<String> ids = new HashSet<>();
        for (JsonElement e : data) {
            JsonObject o = e.getAsJsonObject();

            // search results reference articles by region id
            if (o.get("RegionId") != null && !o.get("RegionId").isJsonNull()) {
                String regionId = o.get("RegionId").getAsString();
                // The hit is rewritten in place with Id and Type 1, the keys
                // FeedProvider.parseFeed reads; hits without a RegionId are left as they are and
                // not fetched.
                o.addProperty("Id", regionId);
                o.addProperty("Type", 1);

                ids.add(regionId);
            }
        }

        // Unlike the base parseFeed, there is no local path: fetchData is called even when no hit
        // carried a RegionId.
        return toItemList(fetchData(ids, params)
                .subscribeOn(Schedulers.io())
                .map(ArticleMappers.SERVICE_FILTER));
    }

    @Override
    public Observable<List<Item>> createSource() {
        if (NetworkUtils.isConnected() && !AppComponent.getInstance().getContent().isLoggedIn()) {
            AnalyticsEvent params = this.params;
            int currentPage = page;
            SortOrder source = SortOrder.Relevance;
            // cache() makes later subscribers share the one search call instead of starting new
            // ones.
            return ArticleSearchService.search(params, 20, currentPage, source)
                    .cache()
                    .subscribeOn(Schedulers.io())
                    .flatMapObservable(new EventHandler(this, 1));
        }
        return Observable.defer(new FeedSourceCallable(this, 1));
    }

    @Override
    public void reset() {
        exhausted = false;
        page = 0;
    }

    @Override
    protected HashMap<String, String> createParams() {
        return new DefaultSearchParams();
    }

    @Override
    protected String getSectionName() {
        return "search";
    }

    @Override
    public boolean hasMore() {
        return exhausted;
    }
}
