/*
 * Static wrappers over RestRequest on the default service for the search/recommendations and
 * search/history endpoints; list replies go through JsonConverters.itemsParser and are cast to
 * lists of SearchTerm.
 */
package app.service2;

import app.analytics.config.JsonConverters;
import app.core.Services;

import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/** Search terms from the server: recommendations for what is typed, and the user's search history by type. */
public final class SearchApi {
    private SearchApi() {
    }

    /**
     * Nested subclass that adds no members and only gives the term type a name inside SearchApi.
     */
    public static final class SearchTerm extends SearchSuggestions.SearchTerm {
        public SearchTerm(String text) {
            super(text);
        }
    }

    @SuppressWarnings("unchecked")
    public static Single<List<SearchTerm>> getRecommendations(String query, int limit) {
        RestRequest request = new RestRequest(Services.getDefaultService(), "search/recommendations");
        request.addParameter("query", query);
        request.addParameter("limit", limit);
        // The cast is unchecked: if itemsParser returns elements of another type, nothing fails
        // here, and the error appears later where an element is used as a SearchTerm.
        return request.get().map(json -> (List<SearchTerm>) JsonConverters.itemsParser.apply(json));
    }

    @SuppressWarnings("unchecked")
    public static Single<List<SearchTerm>> getHistory(String query, int type, int limit) {
        RestRequest request = new RestRequest(Services.getDefaultService(), "search/history");
        request.addParameter("query", query);
        request.addParameter("type", type);
        request.addParameter("limit", limit);
        return request.get().map(json -> (List<SearchTerm>) JsonConverters.itemsParser.apply(json));
    }

    /**
     * Deletes the history of one type through the same path getHistory reads; the reply body is
     * discarded and only completion or error is reported.
     */
    public static Completable removeHistory(int type) {
        RestRequest request = new RestRequest(Services.getDefaultService(), "search/history");
        request.addParameter("type", type);
        return Completable.fromSingle(request.delete());
    }
}
