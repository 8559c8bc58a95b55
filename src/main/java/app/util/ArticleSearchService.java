/*
 * Builds one GET request against the default service's v2/search endpoint from a search event's
 * data parameters and returns the reply as a Single. Fixed parameters come first, then optional
 * filters that are sent only when non-empty, then the date range, the sort order and the paging
 * values.
 */
package app.util;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.net.RestRequest;

import app.core.Services;
import app.service2.SortOrder;
import io.reactivex.Single;
import params.AnalyticsEvent;

/** The article search: one page of v2/search for the query and filters of the search params. */
public final class ArticleSearchService {

    private ArticleSearchService() {
    }

    /** Page is sent as the continuation token; the reply is the raw search JSON. */
    public static Single<JsonElement> search(AnalyticsEvent params, int limit, int page, SortOrder sortOrder) {
        RestRequest request = new RestRequest(Services.getDefaultService(), "v2/search");
        request.addParameter("Query", params.getQuery());
        request.addParameter("DocumentsType", "1");
        request.addParameter("ArticleSearchFields", "All");
        request.addParameter("AdditionalFields", "All");
        request.addParameter("ShortTextLength", String.valueOf(200));
        // Author, Languages, Countries and HideSame are left out entirely when null or empty.
        addIfSet(request, "Author", params.getDataParameter("author"));
        String languages = params.getDataParameter("languages");
        // The text "null" is skipped just like an empty value.
        if (!"null".equals(languages)) {
            addIfSet(request, "Languages", languages);
        }
        addIfSet(request, "Countries", params.getDataParameter("countries"));
        // Either date set sends both StartDate and EndDate; with neither, Period (AllTime) is sent.
        String start = params.getDataParameter("start");
        String stop = params.getDataParameter("stop");
        if (isEmpty(start) && isEmpty(stop)) {
            // A set date parameter replaces AllTime.
            request.addParameter("Period", params.getDataParameter("date", "AllTime"));
        } else {
            // If only one date is set, the other is still sent as it is, possibly null or empty.
            request.addParameter("StartDate", start);
            request.addParameter("EndDate", stop);
        }
        addIfSet(request, "HideSame", params.getDataParameter("hideSimilar"));
        // Any order other than Relevance is sent as Date.
        request.addParameter("SortOrder", sortOrder == SortOrder.Relevance ? "Relevance" : "Date");
        // page goes out as a plain number, e.g. 2 becomes ContinuationToken=2, and limit is sent
        // the same way.
        request.addParameter("ContinuationToken", String.valueOf(page));
        request.addParameter("Limit", String.valueOf(limit));
        return request.get();
    }

    /**
     * The optional filters share this helper so that an unset value never appears as an empty
     * parameter.
     */
    private static void addIfSet(RestRequest request, String name, String value) {
        if (!isEmpty(value)) {
            request.addParameter(name, value);
        }
    }

    private static boolean isEmpty(String value) {
        // Whitespace counts as set.
        return value == null || value.length() == 0;
    }
}
