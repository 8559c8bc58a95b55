/*
 * Wraps the page-set REST endpoints. Each method builds one RestRequest against the given service
 * and returns its Single without subscribing. fetchCollectionsForPageSets sends one GET per id and
 * zips the responses through CollectionsMapper into a map from id to collections. Both the
 * requests and the mapper iterate the same set, which keeps responses and ids in the same order.
 */
package app.service2;

import app.analytics.config.JsonConverters;
import json.JsonHelper;
import content.PageSet;
import io.reactivex.internal.operators.single.SingleZipIterable;
import io.reactivex.Single;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PageSetRequests {
    public static Single<JsonElement> fetchCollections(String pageSetId, Service service, JsonObject payload) {
        final RestRequest restRequest = new RestRequest(service, String.format("v1/pagesets/%s/collections/", pageSetId));
        // Sent with PUT, with the payload's JSON text as the body.
        restRequest.body = payload.toString();
        return restRequest.put();
    }

    /** Puts the collections of a page set: the same request as fetchCollections. */
    public static Single<JsonElement> updatePageSetCollections(String pageSetId, Service service, JsonObject payload) {
        return fetchCollections(pageSetId, service, payload);
    }

    public static Single<String> saveIssuePages(Service service, String issueId, Set<Integer> pageNumbers) {
        RestRequest restRequest = new RestRequest(service, "v1/pagesets/");
        JsonHelper.JsonResponseBuilder builder = new JsonHelper.JsonResponseBuilder();
        builder.json.addProperty("issue", issueId);
        builder.json.add("pages", JsonHelper.toJsonArray(pageNumbers));
        restRequest.setBody(builder.json);
        // idParser turns the POST response into the new page set's id; the raw cast only restates
        // the result type.
        return (Single) restRequest.post().map(JsonConverters.idParser);
    }

    /** Creates a page set of the issue's pages: the same request as saveIssuePages; gives its id. */
    public static Single<String> createPageSet(Service service, String issueId, Set<Integer> pageNumbers) {
        return saveIssuePages(service, issueId, pageNumbers);
    }

    public static Single<JsonElement> fetchDirectLink(String pageSetId, Service service) {
        return new RestRequest(service, String.format("v1/pagesets/%s/directlink/", pageSetId)).get();
    }

    public static Single<JsonElement> fetchPageSet(Service service, String pageSetId) {
        return new RestRequest(service, String.format("v1/pagesets/%s", pageSetId)).get();
    }

    public static Single<HashMap<String, Set<PageSet>>> fetchCollectionsForPageSets(Service service, Set<String> set) {
        // An empty set yields an empty map at once, with no requests.
        if (set.isEmpty()) {
            return Single.just(new HashMap());
        }
        // LinkedHashSet keeps insertion order, so the i-th request matches the i-th id that
        // CollectionsMapper reads from the same set.
        Set linkedHashSet = new LinkedHashSet(set.size());
        for (String pageSetId : set) {
            linkedHashSet.add(new RestRequest(service, String.format("v1/pagesets/%s/collections/", pageSetId)).get());
        }
        // The requests run when the zip is subscribed, and if any of them fails, the whole Single
        // fails.
        return new SingleZipIterable<>(linkedHashSet, new CollectionsMapper(set));
    }
}
